package rankserver;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the game's rank server (not rebuilt), on loopback, players in memory. Calls,
 * answered in JSON: create?name, rename?uuid&name, score?score&role[&uuid] (the percent of the
 * other players beaten), rank?mine[&uuid] (the top rows or those around the player, whose row has uid 0).
 */
public class RankServer {

    private static class Player {
        String uuid = UUID.randomUUID().toString();
        String name;
        int best;
        int role;
    }

    private final ArrayList<Player> players = new ArrayList<Player>();
    private final HttpServer server;

    public RankServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String add(String name, int best) {
        Player player = new Player();
        player.name = name;
        player.best = best;
        players.add(player);
        return player.uuid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            answer = answer(Uri.parse(exchange.getRequestURI().toString())).toString();
        } catch (Exception e) {
            status = 400;
            answer = e.toString();
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized JSONObject answer(Uri call) throws Exception {
        Player me = null;
        for (Player player : players) {
            me = player.uuid.equals(call.getQueryParameter("uuid")) ? player : me;
        }
        JSONObject answer = new JSONObject();
        if (call.getPath().equals("/create")) {
            answer.put("uuid", add(call.getQueryParameter("name"), 0));
        } else if (call.getPath().equals("/rename")) {
            me.name = call.getQueryParameter("name");
        } else if (call.getPath().equals("/score")) {
            int score = Integer.parseInt(call.getQueryParameter("score"));
            int beaten = 0;
            for (Player player : players) {
                beaten += player != me && player.best < score ? 1 : 0;
            }
            int others = players.size() - (me == null ? 0 : 1);
            answer.put("percent", others == 0 ? 100 : beaten * 100.0 / others);
            if (me != null && score > me.best) {
                me.best = score;
                me.role = Integer.parseInt(call.getQueryParameter("role"));
            }
        } else {
            ArrayList<Player> ranked = new ArrayList<Player>(players);
            ranked.sort((a, b) -> b.best - a.best);
            int from = "1".equals(call.getQueryParameter("mine")) ? Math.max(0, ranked.indexOf(me) - 5) : 0;
            JSONArray items = new JSONArray();
            for (int n = from; n < Math.min(ranked.size(), from + 10); n++) {
                Player player = ranked.get(n);
                items.put(new JSONObject().put("rank", n + 1).put("uid", player == me ? 0 : players.indexOf(player) + 1)
                        .put("name", player.name).put("bestScore", player.best).put("roleId", player.role));
            }
            answer.put("items", items);
        }
        return answer;
    }
}
