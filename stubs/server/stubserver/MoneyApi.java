package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes of the stand-in server for withdrawals, phone binding by SMS and the money records.
 * The records are kept per user object, so every server's users start with none.
 */
public final class MoneyApi {
    private static final int PAGE_SIZE = 10;
    private static final String ALIPAY_APP_ID = "2021000000000001";
    private static final String ALIPAY_PID = "2088000000000001";
    /** Each user's withdrawals and rewards, newest first. */
    private static final Map<StubServer.User, List<Map<String, Object>>> withdrawals = new ConcurrentHashMap<>();
    private static final Map<StubServer.User, List<Map<String, Object>>> rewards = new ConcurrentHashMap<>();
    /** Users who follow the WeChat official account, so that WeChat red packets reach them. */
    private static final Set<StubServer.User> wxWebFollowers = ConcurrentHashMap.newKeySet();
    /** Alipay auth codes of the auth strings handed out, and each user's bound Alipay user id. */
    private static final Map<String, StubServer.User> alipayAuthCodes = new ConcurrentHashMap<>();
    private static final Map<StubServer.User, String> alipayUserIds = new ConcurrentHashMap<>();

    private MoneyApi() {
    }

    /** Pays the user coins for a task, with a line in the reward log. */
    public static void reward(StubServer.User user, String content, double coin) {
        user.coin += coin;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("content", content);
        item.put("createTime", now());
        item.put("money", coin / 10000);
        rewards.computeIfAbsent(user, k -> new ArrayList<>()).add(0, item);
    }

    /** What WeChat tells the server when the user follows the official account. */
    public static void followWxWeb(StubServer.User user) {
        wxWebFollowers.add(user);
    }

    static void install(StubServer server) {
        server.route("/api/user/settle/conf", (p, u) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("supportOne", !withdrawals.containsKey(u));
            return StubServer.ok(data);
        });
        server.route("/api/bindWxWeb", (p, u) -> wxWebFollowers.contains(u) ? StubServer.ok(null)
                : StubServer.fail(1001, "关注公众号后发送：提现" + u.id));
        server.route("/api/withdraw", (p, u) -> {
            double coin = Double.parseDouble(p.getOrDefault("coin", "0"));
            if (coin <= 0 || coin > u.coin) {
                return StubServer.fail(1, "余额不足");
            }
            u.coin -= coin;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderId", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            item.put("type", Integer.parseInt(p.getOrDefault("type", "0")));
            item.put("money", coin / 10000);
            item.put("status", 0);
            item.put("createTime", now());
            withdrawals.computeIfAbsent(u, k -> new ArrayList<>()).add(0, item);
            Map<String, Object> answer = StubServer.ok(null);
            answer.put("msg", "提交申请成功，请等待审核");
            return answer;
        });
        server.route("/api/withdraw/record", (p, u) -> page(withdrawals.get(u), p));
        server.route("/api/user/reward/log", (p, u) -> page(rewards.get(u), p));
        server.route("/api/bind", (p, u) -> {
            String phone = p.getOrDefault("phone", "");
            if (!server.checkCode(phone, p.get("code"))) {
                return StubServer.fail(1, "验证码错误");
            }
            u.phone = phone;
            Map<String, Object> answer = StubServer.ok(null);
            answer.put("msg", "绑定成功");
            return answer;
        });
        server.openRoute("/m/getAlipayInfo", (p, u) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("APPID", ALIPAY_APP_ID);
            data.put("PID", ALIPAY_PID);
            return StubServer.ok(data);
        });
        // The auth string the app hands to Alipay; Alipay answers it with an auth code made from it.
        server.route("/api/user/alipayAccount/getSDKAuthStr", (p, u) -> {
            if (!ALIPAY_APP_ID.equals(p.get("authorizationCode"))) {
                return StubServer.fail(1, "支付宝应用不存在");
            }
            String authInfo = "apiname=com.alipay.account.auth&app_id=" + ALIPAY_APP_ID + "&pid=" + ALIPAY_PID
                    + "&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + UUID.randomUUID();
            alipayAuthCodes.put(Integer.toHexString(authInfo.hashCode()), u);
            return StubServer.ok(authInfo);
        });
        // Turns the auth code into the user's Alipay user id and binds it.
        server.route("/api/user/pay/bind/info", (p, u) -> {
            if (alipayAuthCodes.remove(p.getOrDefault("alipayAccountId", "")) != u) {
                return StubServer.fail(1, "支付宝授权失败");
            }
            alipayUserIds.putIfAbsent(u, "2088" + String.format("%012d", u.id));
            return StubServer.ok(alipayUserIds.get(u));
        });
    }

    private static Object page(List<Map<String, Object>> items, Map<String, String> p) {
        List<Map<String, Object>> list = items == null ? new ArrayList<>() : items;
        int from = Math.min(Integer.parseInt(p.getOrDefault("page", "0")) * PAGE_SIZE, list.size());
        return StubServer.ok(new ArrayList<>(list.subList(from, Math.min(from + PAGE_SIZE, list.size()))));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
