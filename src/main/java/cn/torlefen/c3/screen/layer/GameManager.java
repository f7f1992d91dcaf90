/*
 * Static game state: the profile saved as the private file profile, the current session, the
 * chosen role and the last rank list. load must run after Engine.init, since it uses the engine's
 * context and registers on EventBus. A game ends in gameOver, which updates the statistics, saves
 * and posts 1003. The rank server calls share request, which fetches on a background thread and
 * hands the JSON to its callback on the main thread, where results are posted as 20001 to 20004.
 */
package cn.torlefen.c3.screen.layer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.stgame.engine.Engine;
import cn.stgame.engine.core.EventBus;
import cn.stgame.engine.core.EventListener;
import cn.stgame.engine.utils.Logger;
import cn.torlefen.c3.constant.Config;
import cn.torlefen.c3.vo.ORankItem;
import cn.torlefen.c3.vo.OUserStat;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Scanner;

/** 游戏管理: the saved profile, the session, the end of a game, reports and the rank calls. */
public class GameManager {

    /**
     * Pay type 4, which by PayManager's rule is role 3.
     */
    public static final int DEFAULT_PROMO_TYPE = 4;

    public static Profile profile;
    public static Session session;
    private static int selectedRole;
    private static ArrayList<ORankItem> rankItems;

    public static class Profile implements Serializable {
        public String uuid;
        public String name;
        public int bestScore;
        public int sceneId;
        public boolean hasBuyFirst;
        public ArrayList<Integer> roleIds = new ArrayList<Integer>(Arrays.asList(0));
        /**
         * Tries left for role 3 while it is unowned; startGame spends them.
         */
        public int tryRole4Num = 3;
        public OUserStat stat = new OUserStat();
    }

    public static class Session {
        /**
         * Copied from the selected role when the session starts, so a later selection does not
         * change it.
         */
        public int roleId;
        public int score;

        public int getScore() {
            return score;
        }
    }

    /** The saved profile, or a new player's; 2001 and 2004 start a new session. */
    public static void load() {
        try {
            ObjectInputStream in = new ObjectInputStream(Engine.get().context.openFileInput("profile"));
            profile = (Profile) in.readObject();
            in.close();
        } catch (Exception e) {
            // Any failure, including a missing file or a save that no longer deserializes, starts
            // a new player.
            profile = new Profile();
        }
        session = new Session();
        EventListener newSession = (eventId, data) -> {
            session = new Session();
            session.roleId = selectedRole;
        };
        EventBus.register(2001, newSession);
        EventBus.register(2004, newSession);
    }

    public static void save() {
        try {
            // Mode 0 is private, and each save overwrites the whole file.
            ObjectOutputStream out = new ObjectOutputStream(Engine.get().context.openFileOutput("profile", 0));
            out.writeObject(profile);
            out.close();
        } catch (IOException e) {
            Logger.log("save: " + e);
        }
    }

    public static void selectRole(int role) {
        selectedRole = role;
    }

    /** Playing role 3 unowned uses up a try. */
    public static void startGame() {
        // At zero tries nothing changes here. Example: with 3 tries and role 3 selected and
        // unowned, one game leaves 2.
        if (selectedRole == 3 && !profile.roleIds.contains(3) && profile.tryRole4Num > 0) {
            profile.tryRole4Num--;
            save();
        }
    }

    /** Called by the play scene at the end of a game. */
    public static void gameOver(int score, int perfect) {
        session.score = score;
        OUserStat stat = profile.stat;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // On a new day in the device's time zone, the today values restart at 0 while the totals
        // keep counting.
        if (!today.equals(stat.day)) {
            stat.day = today;
            stat.played.today = stat.bestScore.today = stat.score.today = stat.perfect.today = 0;
        }
        stat.played.add(1);
        stat.score.add(score);
        stat.perfect.add(perfect);
        // Example: on a fresh profile, games of 120 with 6 perfects and 80 with 2 on one day leave
        // played 2, score 200, perfect 8 and bestScore 120, for both today and total.
        stat.bestScore.max(score);
        profile.bestScore = Math.max(profile.bestScore, score);
        save();
        EventBus.post(1003);
    }

    public static void report(int id) {
        EventBus.post(-2002, id);
    }

    public static void refreshRank() {
        // Sends the session's score and role; the answer's percent is passed on as a Float with
        // 20001.
        request("score?score=" + session.score + "&role=" + session.roleId,
                json -> EventBus.post(20001, (float) json.getDouble("percent")));
    }

    public static void loadRank(boolean mine) {
        request("rank?mine=" + (mine ? 1 : 0), json -> {
            JSONArray items = json.getJSONArray("items");
            rankItems = new ArrayList<ORankItem>();
            for (int n = 0; n < items.length(); n++) {
                ORankItem rankItem = new ORankItem();
                for (Field field : ORankItem.class.getFields()) {
                    // Every public field of ORankItem is read from the JSON key of the same name;
                    // a missing key throws, and request reports that as 10002.
                    field.set(rankItem, items.getJSONObject(n).get(field.getName()));
                }
                rankItems.add(rankItem);
            }
            EventBus.post(20002, rankItems);
        });
    }

    public static void clearRank() {
        rankItems = null;
    }

    public static void createUser(String name) {
        request("create?name=" + Uri.encode(name), json -> {
            profile.uuid = json.getString("uuid");
            profile.name = name;
            save();
            EventBus.post(20003);
        });
    }

    public static void setPlayerName(String name) {
        request("rename?name=" + Uri.encode(name), json -> {
            profile.name = name;
            save();
            EventBus.post(20004);
        });
    }

    private interface Answer {
        void onAnswer(JSONObject json) throws Exception;
    }

    /** Off the main thread; the answer comes on it later. No connection posts 10001, an error 10002. */
    private static void request(String call, Answer answer) {
        // Example: the call rank?mine=1 with uuid u1 appends rank?mine=1&uuid=u1 to RANK_URL;
        // before createUser there is no uuid part.
        String url = Config.get("RANK_URL") + call + (profile.uuid == null ? "" : "&uuid=" + profile.uuid);
        new Thread(() -> {
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // A non-200 status gives an empty body, which fails as JSON and so is reported as
                // an error rather than as no connection.
                body = connection.getResponseCode() != 200 ? ""
                        : new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            } catch (IOException e) {
                body = null;
            }
            String answerBody = body;
            // The answer runs on the main thread, where the UI tree and EventBus are used.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    // Exceptions thrown by the callback land in the same catch, since Answer
                    // allows any exception.
                    answer.onAnswer(new JSONObject(answerBody));
                } catch (Exception e) {
                    Logger.log("rank: " + e);
                    EventBus.post(answerBody == null ? 10001 : 10002);
                }
            });
        }).start();
    }
}
