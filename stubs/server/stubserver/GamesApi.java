package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Routes of the stand-in server for the game lists, game details and records, and the game-task platform's API.
 * The games come from games.json; each user's game accounts and finished tasks live here. Task ids are
 * game id * 100 + 1, 2, ...; a game's rush task is game id * 100 + 99.
 */
public final class GamesApi {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final int PAGE_SIZE = 20;
    private static final long DAY = 24 * 3600 * 1000L;
    private static final Catalog CATALOG = load();
    /** user -> game id -> the user's account in that game, in the order signed up */
    private static final Map<StubServer.User, Map<Long, Account>> accounts = new ConcurrentHashMap<>();
    /** when tasks were done: every time a different one */
    private static final AtomicLong clock = new AtomicLong();

    private GamesApi() {
    }

    private static class Catalog {
        List<Game> games;
        List<Withdrawal> withdrawals;
    }

    private static class Game {
        long id;
        int platformType;
        int activityId;
        String name;
        String packageName;
        String description;
        List<String> tags;
        int sessionNumber;
        int num;
        String apkSize;
        int days;
        boolean banner;
        /** [title, money, supportCard] */
        List<List<Object>> tasks;
        Rush rush;
        long endTime;
    }

    private static class Rush {
        String title;
        List<String> content;
        /** [rank name, coin] */
        List<List<Object>> awards;
    }

    private static class Withdrawal {
        String name;
        double money;
        int minutesAgo;
    }

    private static class Account {
        String name;
        boolean otherChannel;
        /** task id -> when it was done, in the order done */
        final Map<Long, Long> done = Collections.synchronizedMap(new LinkedHashMap<>());
    }

    /** The user signs up in the game outside the app: through this app's trial channel or another one. */
    public static void signUp(StubServer.User user, long gameId, String name, boolean otherChannel) {
        Account account = new Account();
        account.name = name;
        account.otherChannel = otherChannel;
        accounts.computeIfAbsent(user, u -> Collections.synchronizedMap(new LinkedHashMap<>())).put(gameId, account);
    }

    /** The game reports a task the user has finished. */
    public static void finishTask(StubServer.User user, long gameId, long taskId) {
        accounts.get(user).get(gameId).done.put(taskId, clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
    }

    static void install(StubServer server) {
        String logo = server.url() + "/download/game-logo.png";
        server.putFile("game-logo.png", StubServer.resource("game-logo.png"));
        for (Game game : CATALOG.games) {
            byte[] apk = new byte[64 * 1024];
            new Random(game.id).nextBytes(apk);
            server.putFile(game.packageName + ".apk", apk);
        }
        server.route("/api/platform/activity/queryByTag", (p, u) -> {
            List<Object> tagged = new ArrayList<>();
            for (Game game : CATALOG.games) {
                if (game.tags.contains(p.get("tag"))) {
                    tagged.add(row(server, game, logo));
                }
            }
            int from = Math.min(tagged.size(), Integer.parseInt(p.getOrDefault("page", "0")) * PAGE_SIZE);
            return StubServer.ok(tagged.subList(from, Math.min(tagged.size(), from + PAGE_SIZE)));
        });
        server.route("/api/platform/activity/search", (p, u) -> {
            String keyword = p.getOrDefault("keyword", "").trim();
            if (keyword.isEmpty()) {
                return StubServer.fail(1, "请输入搜索内容");
            }
            List<Object> found = new ArrayList<>();
            for (Game game : CATALOG.games) {
                if (game.name.contains(keyword) || game.description.contains(keyword)) {
                    found.add(row(server, game, logo));
                }
            }
            return StubServer.ok(found);
        });
        server.route("/api/home/list", (p, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Game game : CATALOG.games) {
                rows.add(row(server, game, logo));
            }
            return StubServer.ok(rows);
        });
        server.route("/api/broadcast", (p, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Withdrawal withdrawal : CATALOG.withdrawals) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("orderId", "W" + Math.abs(withdrawal.name.hashCode()));
                row.put("type", 20);
                row.put("money", withdrawal.money);
                row.put("status", 1);
                row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - withdrawal.minutesAgo * 60000L)));
                row.put("name", withdrawal.name);
                row.put("profilePath", logo);
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // the newcomer benefits stay open until the user has finished a game task
        server.route("/api/user/fuli/hasFuli", (p, u) -> {
            boolean finished = false;
            for (Account account : of(u).values()) {
                finished |= !account.done.isEmpty();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openFuli", !finished);
            return StubServer.ok(data);
        });
        server.route("/api/platform/activity/detail", (p, u) -> {
            Game game = game(Long.parseLong(p.getOrDefault("platformId", "0")));
            if (game == null || game.platformType != Integer.parseInt(p.getOrDefault("platformType", "0"))) {
                return StubServer.fail(1, "活动不存在");
            }
            return StubServer.ok(detail(server, game, logo));
        });
        server.route("/api/platform/activity/task", (p, u) -> {
            Game game = game(Long.parseLong(p.getOrDefault("platformId", "0")));
            return game == null ? StubServer.fail(1, "活动不存在") : StubServer.ok(detail(server, game, logo));
        });
        server.route("/api/account", (p, u) -> {
            Game game = byActivity(p);
            Account account = game == null ? null : of(u).get(game.id);
            if (account == null || account.otherChannel || game.platformType != Integer.parseInt(p.getOrDefault("platformType", "0"))) {
                return StubServer.fail(1, "未找到游戏账号");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            List<String> info = new ArrayList<>();
            info.add("游戏账号：" + account.name);
            info.add("已完成任务：" + account.done.size() + " 个");
            info.add(String.format("已得奖励：%.2f 元", money(game, account)));
            data.put("accountInfo", info);
            data.put("myAwards", new ArrayList<>(account.done.keySet()));
            return StubServer.ok(data);
        });
        // an account made through another channel can be moved to this app's trial channel
        server.route("/api/platform/canChangeQudao", (p, u) -> {
            Account account = byActivity(p) == null ? null : of(u).get(byActivity(p).id);
            return StubServer.ok(account != null && account.otherChannel);
        });
        server.route("/api/platform/changeQudao", (p, u) -> {
            Account account = byActivity(p) == null ? null : of(u).get(byActivity(p).id);
            if (account == null || !account.otherChannel) {
                return StubServer.fail(1, "无法更换渠道");
            }
            account.otherChannel = false;
            return StubServer.ok(true);
        });
        server.route("/api/user/platform/list", (p, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Long, Account> entry : of(u).entrySet()) {
                Game game = game(entry.getKey());
                if (entry.getValue().otherChannel) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("platformId", game.id);
                row.put("platformType", game.platformType);
                row.put("activityId", game.activityId);
                row.put("name", game.name);
                row.put("logoUrl", logo);
                row.put("winMoney", money(game, entry.getValue()));
                row.put("endDays", (int) Math.max(0, (game.endTime - System.currentTimeMillis()) / DAY));
                row.put("taskTotalMoney", money(game, null));
                row.put("qishu", game.sessionNumber);
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // the game-task platform: signed requests, its own envelope
        server.openRoute("/duoyou/api/banners", (p, u) -> {
            if (!signed(p)) {
                return platform(403, "签名错误", null);
            }
            List<Object> rows = new ArrayList<>();
            for (Game game : CATALOG.games) {
                if (game.banner) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("image", logo);
                    row.put("title", game.name);
                    row.put("advert_id", game.id);
                    rows.add(row);
                }
            }
            return platform(200, "成功", rows);
        });
        server.openRoute("/duoyou/api/awards", (p, u) -> {
            StubServer.User user = null;
            for (StubServer.User known : server.users.values()) {
                user = String.valueOf(known.id).equals(p.get("user_id")) ? known : user;
            }
            if (!signed(p) || user == null) {
                return platform(403, "签名错误", null);
            }
            // newest first
            Map<Long, Object> byTime = new TreeMap<>(Collections.reverseOrder());
            for (Map.Entry<Long, Account> entry : of(user).entrySet()) {
                Game game = game(entry.getKey());
                for (Map.Entry<Long, Long> done : entry.getValue().done.entrySet()) {
                    Map<?, ?> task = (Map<?, ?>) tasks(game).get(done.getKey());
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("product_icon", logo);
                    row.put("title", game.name);
                    row.put("member_income", task.get("money"));
                    row.put("created", String.valueOf(done.getValue() / 1000));
                    row.put("award_content", task.get("title"));
                    row.put("period", game.sessionNumber);
                    byTime.put(done.getValue(), row);
                }
            }
            List<Object> rows = new ArrayList<>(byTime.values());
            int size = Integer.parseInt(p.getOrDefault("size", "15"));
            int from = Math.min(rows.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size);
            return platform(200, "成功", rows.subList(from, Math.min(rows.size(), from + size)));
        });
    }

    /** What the account has won in the game; with no account, what all its tasks pay. */
    private static double money(Game game, Account account) {
        double money = 0;
        for (Map.Entry<Long, Object> task : tasks(game).entrySet()) {
            money += account == null || account.done.containsKey(task.getKey()) ? (Double) ((Map<?, ?>) task.getValue()).get("money") : 0;
        }
        return money;
    }

    private static Map<Long, Account> of(StubServer.User user) {
        return accounts.getOrDefault(user, Collections.emptyMap());
    }

    private static Map<String, Object> row(StubServer server, Game game, String logo) {
        int players = 0;
        for (StubServer.User user : server.users.values()) {
            players += of(user).containsKey(game.id) ? 1 : 0;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", game.id);
        row.put("platformType", game.platformType);
        row.put("activityId", game.activityId);
        row.put("name", game.name);
        row.put("logoUrl", logo);
        row.put("description", game.description);
        row.put("taskTotalMoney", money(game, null));
        row.put("sessionNumber", game.sessionNumber);
        row.put("num", game.num + players);
        row.put("apkSize", game.apkSize);
        row.put("apkDownloadUrl", server.url() + "/download/" + game.packageName + ".apk");
        row.put("taskEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(game.endTime)));
        return row;
    }

    /** A game's task entries by id, the ordinary ones first, then its rush task. */
    private static Map<Long, Object> tasks(Game game) {
        Map<Long, Object> tasks = new LinkedHashMap<>();
        for (int i = 0; i < game.tasks.size(); i++) {
            List<Object> task = game.tasks.get(i);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", game.id * 100 + i + 1);
            entry.put("orderBy", i + 1);
            entry.put("title", task.get(0));
            entry.put("description", "");
            entry.put("supportCard", ((Double) task.get(2)).intValue());
            entry.put("hasJiacheng", false);
            entry.put("jiachengMoney", Math.round((Double) task.get(1) * 120) / 100.0);
            entry.put("money", task.get(1));
            tasks.put(game.id * 100 + i + 1, entry);
        }
        if (game.rush != null) {
            List<Object> awards = new ArrayList<>();
            for (List<Object> award : game.rush.awards) {
                Map<String, Object> rank = new LinkedHashMap<>();
                rank.put("key", award.get(0));
                rank.put("coin", award.get(1));
                awards.add(rank);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", game.id * 100 + 99);
            entry.put("orderBy", 1);
            entry.put("title", game.rush.title);
            entry.put("description", "");
            entry.put("supportCard", 0);
            entry.put("money", game.rush.awards.get(0).get(1));
            entry.put("content", new Gson().toJson(game.rush.content));
            entry.put("rankAwardInfo", awards);
            tasks.put(game.id * 100 + 99, entry);
        }
        return tasks;
    }

    private static Map<String, Object> detail(StubServer server, Game game, String logo) {
        Map<String, Object> row = row(server, game, logo);
        Map<String, Object> platform = new LinkedHashMap<>();
        for (String key : new String[]{"name", "logoUrl", "apkDownloadUrl", "apkSize", "taskTotalMoney", "taskEndTime"}) {
            platform.put(key, row.get(key));
        }
        platform.put("packageName", game.packageName);
        List<Object> ordinary = new ArrayList<>();
        List<Object> rush = new ArrayList<>();
        for (Map.Entry<Long, Object> task : tasks(game).entrySet()) {
            if (task.getKey() % 100 != 99) {
                ordinary.add(task.getValue());
                continue;
            }
            // the leaderboard: this server's players who finished the rush task, first come first
            Map<Long, String> finished = new TreeMap<>();
            for (StubServer.User user : server.users.values()) {
                Account account = of(user).get(game.id);
                if (account != null && account.done.containsKey(task.getKey())) {
                    finished.put(account.done.get(task.getKey()), account.name);
                }
            }
            List<Object> board = new ArrayList<>();
            for (Map.Entry<Long, String> entry : finished.entrySet()) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("index", board.size() + 1);
                user.put("name", entry.getValue());
                user.put("getTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(entry.getKey())));
                board.add(user);
            }
            ((Map<String, Object>) task.getValue()).put("awardUserList", board);
            rush.add(task.getValue());
        }
        List<Object> groups = new ArrayList<>();
        groups.add(group("普通任务", "按顺序完成任务，奖励自动发放", ordinary));
        if (!rush.isEmpty()) {
            groups.add(group("冲榜任务", "名次按完成先后排定", rush));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("platform", platform);
        data.put("cardName", "月卡");
        data.put("task", groups);
        return data;
    }

    private static Map<String, Object> group(String name, String description, List<Object> taskList) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", name);
        group.put("description", description);
        group.put("taskList", taskList);
        return group;
    }

    private static Game game(long id) {
        for (Game game : CATALOG.games) {
            if (game.id == id) {
                return game;
            }
        }
        return null;
    }

    private static Game byActivity(Map<String, String> p) {
        for (Game game : CATALOG.games) {
            if (String.valueOf(game.activityId).equals(p.get("activityId"))) {
                return game;
            }
        }
        return null;
    }

    /** The platform's sign: md5 of the sorted common params and the app key. */
    private static boolean signed(Map<String, String> p) throws Exception {
        Map<String, String> common = new TreeMap<>();
        for (String key : new String[]{"media_id", "user_id", "device_ids", "device_type"}) {
            common.put(key, p.getOrDefault(key, ""));
        }
        StringBuilder raw = new StringBuilder();
        for (Map.Entry<String, String> entry : common.entrySet()) {
            raw.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        raw.append("key=").append(APP_KEY);
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(raw.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b & 0xff));
        }
        return sign.toString().equals(p.get("sign"));
    }

    private static Map<String, Object> platform(int status, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status_code", status);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static Catalog load() {
        try (InputStreamReader in = new InputStreamReader(GamesApi.class.getResourceAsStream("/games.json"), StandardCharsets.UTF_8)) {
            Catalog catalog = new Gson().fromJson(in, Catalog.class);
            for (Game game : catalog.games) {
                game.endTime = System.currentTimeMillis() + game.days * DAY;
            }
            return catalog;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
