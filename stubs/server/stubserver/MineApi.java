package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes of the stand-in server for the mine page: check-in, FAQ, feedback, personal info and invite lists.
 * The state is kept per user (the server's User object), so users of another server run never share it.
 */
public final class MineApi {
    private static final int SIGN_COIN = 1388;
    private static final int WEEK_COIN = 1888;
    private static final double INVITE_REWARD = 1.0;
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Feedback each user sent, oldest first. */
    public static final Map<StubServer.User, List<String>> feedback = new ConcurrentHashMap<>();
    /** Check-in dates of each user's current 7-day round, oldest first. */
    private static final Map<StubServer.User, List<String>> signs = new ConcurrentHashMap<>();
    /** Each inviter's friends and the income they brought, newest first. */
    private static final Map<StubServer.User, List<Map<String, Object>>> friends = new ConcurrentHashMap<>();
    private static final Map<StubServer.User, List<Map<String, Object>>> rewards = new ConcurrentHashMap<>();

    private MineApi() {
    }

    /** The friend registered with the inviter's link: a row in both invite lists and the reward on the balance. */
    public static void invite(StubServer.User inviter, StubServer.User friend) {
        String now = LocalDateTime.now().format(TIME);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", friend.id);
        row.put("name", friend.name);
        row.put("regDate", now);
        friends.computeIfAbsent(inviter, k -> new ArrayList<>()).add(0, row);
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("content", "邀请好友" + friend.name + "注册");
        reward.put("changeBefore", INVITE_REWARD);
        reward.put("createTime", now);
        rewards.computeIfAbsent(inviter, k -> new ArrayList<>()).add(0, reward);
        inviter.balance += INVITE_REWARD;
    }

    static void install(StubServer server) {
        List<Map<String, Object>> questions;
        try (Reader in = new InputStreamReader(MineApi.class.getResourceAsStream("/common_questions.json"), StandardCharsets.UTF_8)) {
            questions = new Gson().fromJson(in, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.route("/api/user/sign", (p, u) -> {
            LocalDate today = LocalDate.now();
            if (!today.toString().equals(p.get("signDate"))) {
                return StubServer.fail(1, "请检查手机日期是否正确！");
            }
            List<String> round = round(u, today);
            if (round.contains(today.toString())) {
                return StubServer.fail(1, "今日已签到，明天再来吧~");
            }
            round.add(today.toString());
            MoneyApi.reward(u, "每日签到", SIGN_COIN + (round.size() == 7 ? WEEK_COIN : 0));
            return StubServer.ok(null);
        });
        // No check-in in a running round: a new round may start today.
        server.route("/api/user/sign/record", (p, u) -> {
            List<String> round = round(u, LocalDate.now());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("firstDate", round.isEmpty() ? LocalDate.now().toString() : "");
            data.put("signRecord", new ArrayList<>(round));
            return StubServer.ok(data);
        });
        server.route("/api/question/common", (p, u) -> StubServer.ok(questions));
        server.route("/api/question/feedback", (p, u) -> {
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                return StubServer.fail(1, "反馈内容不能为空");
            }
            feedback.computeIfAbsent(u, k -> new ArrayList<>()).add(content);
            return StubServer.ok(null);
        });
        server.route("/api/update/info", (p, u) -> {
            String name = p.getOrDefault("name", "").trim();
            String sex = p.getOrDefault("sex", "");
            String birth = p.getOrDefault("birth", "");
            String job = p.getOrDefault("job", "").trim();
            if (name.isEmpty() || job.isEmpty() || !sex.matches("[01]") || !birth.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return StubServer.fail(1, "资料填写不完整");
            }
            u.name = name;
            u.sex = Integer.parseInt(sex);
            u.birth = birth;
            u.job = job;
            return StubServer.ok(StubServer.personalInfo(u));
        });
        server.route("/api/user/tuiguang/shareInfo", (p, u) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("content", "一起来赚金币，用我的邀请链接注册：" + server.url() + "/invite?from=" + u.id);
            return StubServer.ok(data);
        });
        server.route("/api/user/tuiguang/info", (p, u) -> {
            double income = 0;
            for (Map<String, Object> reward : rewards.getOrDefault(u, new ArrayList<>())) {
                income += (Double) reward.get("changeBefore");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bannerUrl", "");
            data.put("userCount", friends.getOrDefault(u, new ArrayList<>()).size());
            data.put("settleMoney", income);
            data.put("message", new Gson().toJson(Arrays.asList("每邀请一位好友注册奖励" + INVITE_REWARD + "元", "奖励直接计入余额")));
            return StubServer.ok(data);
        });
        server.route("/api/user/tuiguang/reward", (p, u) -> StubServer.ok(page(rewards.get(u), p.get("page"))));
        server.route("/api/user/tuiguang/userList", (p, u) -> StubServer.ok(page(friends.get(u), p.get("page"))));
    }

    /** The user's check-ins of the round that holds today; a round lasts 7 days from its first check-in. */
    private static List<String> round(StubServer.User user, LocalDate today) {
        List<String> round = signs.computeIfAbsent(user, k -> new ArrayList<>());
        if (!round.isEmpty() && today.isAfter(LocalDate.parse(round.get(0)).plusDays(6))) {
            round.clear();
        }
        return round;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String page) {
        List<Map<String, Object>> all = rows == null ? new ArrayList<>() : rows;
        int from = Math.min(all.size(), Integer.parseInt(page) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
