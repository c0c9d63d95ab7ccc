package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Routes of the stand-in server for newcomer benefits and short videos. It holds the newcomer games
 * (each with its APK as a file of the server), the rewards claimed for them, and the short videos
 * (each a file of the server).
 */
public final class NewcomerApi {
    /** Newcomer games: name, package, reward in yuan, task, id of the catalogue game (games.json). */
    private static final Object[][] GAMES = {
            {"消除大作战", "com.example.xiaochu", 1.5, "试玩到第5关", 103},
            {"拼图乐园", "com.example.pintu", 2.0, "注册并完成新手引导", 112},
            {"塔防联盟", "com.example.tafang", 3.0, "试玩满10分钟", 118},
    };
    /** Short videos: author, text (HTML), likes. */
    private static final String[][] VIDEOS = {
            {"小林", "清晨的海边 <b>#旅行</b>", "1.2w"},
            {"阿杰", "三分钟学会煎蛋 <b>#美食</b>", "8630"},
            {"木木", "猫咪的一天 <b>#萌宠</b>", "3.4w"},
            {"大鹏", "城市夜景延时 <b>#摄影</b>", "5210"},
            {"晓雨", "周末骑行路线 <b>#运动</b>", "976"},
            {"老周", "旧物改造小技巧 <b>#手工</b>", "2.1w"},
    };
    /** Videos in one answer of m/shortvedio/randomGet. */
    private static final int VIDEO_PAGE = 3;

    /** A newcomer reward taken: by whom, on which device id, for which game, when. */
    private static final class Claim {
        int userId;
        String device;
        int game;
        String created;
    }

    /** Rewards claimed so far, oldest first; each new server starts with none. */
    private static final List<Claim> claims = new ArrayList<>();

    private NewcomerApi() {
    }

    static void install(StubServer server) {
        claims.clear();
        for (Object[] game : GAMES) {
            server.putFile(game[1] + ".apk", server.file("app.apk"));
        }
        byte[] videoFile = StubServer.resource("shortvideo.mp4");
        for (int i = 0; i < VIDEOS.length; i++) {
            server.putFile("video" + i + ".mp4", videoFile);
        }
        // Each game goes to one section: rewarded to this user, taken on one of this phone's
        // device ids by someone else, or open to take part in.
        server.route("/api/task/newUser", (p, u) -> {
            Set<String> devices = deviceIds(p.getOrDefault("imeis", ""));
            List<Map<String, Object>> allowList = new ArrayList<>();
            List<Map<String, Object>> myRewards = new ArrayList<>();
            List<Map<String, Object>> forbidList = new ArrayList<>();
            for (int i = 0; i < GAMES.length; i++) {
                Map<String, Object> game = new LinkedHashMap<>();
                game.put("platformName", GAMES[i][0]);
                game.put("logoUrl", "");
                game.put("taskIncome", GAMES[i][2]);
                if (claimed(i, claim -> claim.userId == u.id)) {
                    game.put("platformId", GAMES[i][4]);
                    game.put("taskDescription", GAMES[i][3]);
                    myRewards.add(game);
                } else if (claimed(i, claim -> devices.contains(claim.device))) {
                    forbidList.add(game);
                } else {
                    game.put("taskDescription", GAMES[i][3]);
                    game.put("downloadUrl", server.url() + "/download/" + GAMES[i][1] + ".apk");
                    game.put("packageName", GAMES[i][1]);
                    // No call marks a game as played, so each open game waits to be taken part in.
                    game.put("status", 0);
                    allowList.add(game);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("allowList", allowList);
            data.put("myRewards", myRewards);
            data.put("forbidList", forbidList);
            return StubServer.ok(data);
        });
        // The ten latest rewards of all users, newest first.
        server.route("/api/reward/record/new", (p, u) -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (int i = claims.size() - 1; i >= 0 && records.size() < 10; i--) {
                Claim claim = claims.get(i);
                StubServer.User user = server.users.get(claim.userId);
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("profilePath", user.profilePath);
                record.put("name", user.name);
                record.put("platformName", GAMES[claim.game][0]);
                record.put("taskIncome", GAMES[claim.game][2]);
                record.put("created", claim.created);
                records.add(record);
            }
            return StubServer.ok(records);
        });
        // A random page of the videos held here.
        server.openRoute("/m/shortvedio/randomGet", (p, u) -> {
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < VIDEOS.length; i++) {
                order.add(i);
            }
            Collections.shuffle(order);
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i : order.subList(0, VIDEO_PAGE)) {
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("vedioSrc", server.url() + "/download/video" + i + ".mp4");
                video.put("vedioContent", VIDEOS[i][1]);
                video.put("avatar", "");
                video.put("vedioLike", VIDEOS[i][2]);
                video.put("name", VIDEOS[i][0]);
                page.add(video);
            }
            return StubServer.ok(page);
        });
    }

    /** The user takes the newcomer reward of game (an index of the list) on a phone with this device id. */
    public static void claim(StubServer.User user, String deviceId, int game) {
        Claim claim = new Claim();
        claim.userId = user.id;
        claim.device = deviceId;
        claim.game = game;
        claim.created = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        claims.add(claim);
    }

    private static boolean claimed(int game, Predicate<Claim> by) {
        for (Claim claim : claims) {
            if (claim.game == game && by.test(claim)) {
                return true;
            }
        }
        return false;
    }

    /** The values of the app's device-id JSON object (imei1, imei2, androidId, oaid). */
    private static Set<String> deviceIds(String imeis) {
        Set<String> ids = new HashSet<>();
        if (imeis.startsWith("{")) {
            JsonObject json = JsonParser.parseString(imeis).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                ids.add(entry.getValue().getAsString());
            }
        }
        return ids;
    }
}
