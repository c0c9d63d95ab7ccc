package stubserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes of the stand-in server for the home page's sign-in and phone-binding calls.
 */
final class HomeApi {
    /** The two video sign-in entries: type, sign-ins a day, least and most coins. */
    private static final int[][] ENTRIES = {{1, 1, 300, 800}, {2, 5, 50, 200}};
    private static final SecureRandom RANDOM = new SecureRandom();

    private HomeApi() {
    }

    static void install(StubServer server) {
        // Today's sign-ins of each entry, keyed by user id and date.
        Map<String, int[]> today = new ConcurrentHashMap<>();
        server.route("/api/user/signIn/data", (p, u) -> {
            int[] signed = signed(today, u);
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < ENTRIES.length; i++) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("type", ENTRIES[i][0]);
                entry.put("limit", ENTRIES[i][1]);
                entry.put("current", signed[i]);
                entry.put("minCoin", ENTRIES[i][2]);
                entry.put("maxCoin", ENTRIES[i][3]);
                data.add(entry);
            }
            return StubServer.ok(data);
        });
        // A watched video signs the entry in and credits a random reward within its range.
        server.route("/api/user/advedio/do", (p, u) -> {
            int[] signed = signed(today, u);
            for (int i = 0; i < ENTRIES.length; i++) {
                if (String.valueOf(ENTRIES[i][0]).equals(p.get("type"))) {
                    if (signed[i] >= ENTRIES[i][1]) {
                        return StubServer.fail(1, "今日签到次数已用完");
                    }
                    signed[i]++;
                    int coin = ENTRIES[i][2] + RANDOM.nextInt(ENTRIES[i][3] - ENTRIES[i][2] + 1);
                    MoneyApi.reward(u, "视频签到", coin);
                    List<Map<String, Object>> counts = new ArrayList<>();
                    for (int current : signed) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("current", current);
                        counts.add(item);
                    }
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("coin", coin);
                    data.put("data", counts);
                    Map<String, Object> answer = StubServer.ok(data);
                    answer.put("signType", ENTRIES[i][0]);
                    return answer;
                }
            }
            return StubServer.fail(1, "签到类型错误");
        });
        // A user with no phone must bind one.
        server.route("/api/config/bind/phone", (p, u) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isBindPhone", u.phone.isEmpty());
            return StubServer.ok(data);
        });
        // No carrier stands behind this server, so no one-click token can be turned into a number.
        server.route("/api/verify/mobile", (p, u) -> StubServer.fail(1, "号码认证失败，请使用短信验证码绑定"));
    }

    private static int[] signed(Map<String, int[]> today, StubServer.User user) {
        return today.computeIfAbsent(user.id + "/" + LocalDate.now(), k -> new int[ENTRIES.length]);
    }
}
