package rankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's rank server (not rebuilt): players in memory (uuid, name, best score,
 * role), ranked by best score, over HTTP on loopback with JSON answers. Calls:
 * create?name, rename?uuid&name, score?score&role[&uuid] (percent of other players beaten) and
 * rank?mine[&uuid] (the top rows, or the rows around the player; the player's own row has uid 0).
 */
public class RankServer {

    private static class Player {
        int uid;
        String uuid;
        String name;
        int best;
        int role;
    }

    private final List<Player> players = new ArrayList<Player>();
    private final HttpServer server;

    public RankServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a player and gives back its uuid. */
    public synchronized String add(String name, int best, int role) {
        Player player = new Player();
        player.uid = players.size() + 1;
        player.uuid = UUID.randomUUID().toString();
        player.name = name;
        player.best = best;
        player.role = role;
        players.add(player);
        return player.uuid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Map<String, String> query = new HashMap<String, String>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            answer = answer(exchange.getRequestURI().getPath(), query).toString();
        } catch (RuntimeException | JSONException e) {
            status = 400;
            answer = "{\"error\":\"" + e + "\"}";
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> query) throws JSONException {
        Player me = find(query.get("uuid"));
        JSONObject answer = new JSONObject();
        if (path.equals("/create")) {
            answer.put("uuid", add(query.get("name"), 0, 0));
        } else if (path.equals("/rename")) {
            me.name = query.get("name");
        } else if (path.equals("/score")) {
            int score = Integer.parseInt(query.get("score"));
            int others = 0;
            int beaten = 0;
            for (Player player : players) {
                if (player != me) {
                    others++;
                    beaten += player.best < score ? 1 : 0;
                }
            }
            if (me != null && score > me.best) {
                me.best = score;
                me.role = Integer.parseInt(query.get("role"));
            }
            answer.put("percent", others == 0 ? 100 : beaten * 100.0 / others);
        } else if (path.equals("/rank")) {
            List<Player> ranked = new ArrayList<Player>(players);
            ranked.sort((a, b) -> b.best - a.best);
            int from = 0;
            if ("1".equals(query.get("mine"))) {
                from = Math.max(0, ranked.indexOf(me) - 5);
            }
            JSONArray items = new JSONArray();
            for (int n = from; n < Math.min(ranked.size(), from + 10); n++) {
                Player player = ranked.get(n);
                items.put(new JSONObject().put("rank", n + 1).put("uid", player == me ? 0 : player.uid)
                        .put("name", player.name).put("bestScore", player.best).put("roleId", player.role));
            }
            answer.put("items", items);
        } else {
            throw new IllegalArgumentException("unknown call " + path);
        }
        return answer;
    }

    private Player find(String uuid) {
        for (Player player : players) {
            if (player.uuid.equals(uuid)) {
                return player;
            }
        }
        return null;
    }
}
