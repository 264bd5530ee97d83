// Stands in for the app's backend at https://api.<server>/: the user, SMS, expert, activity, feedback, school, qiniu
// token and IM account endpoints of the app and its kit, and the college library endpoints of three_lib, doing their
// work on in-memory data seeded from /seed.json (stubs/server-data/seed.json).
//
// Seed accounts (password / login type / state); utype 4 = 学校导师 (SCHOOL_TEACHER), 3 = 平台导师 (PLATFORM_TEACHER):
//   13800000001 / 123456 / 学校导师 / approved, full profile, school 1 (厦门第一中学)
//   13800000002 / 123456 / 平台导师 / approved, full profile (avatar, certificate, 6 tags), 120 points
//   13800000003 / 123456 / 平台导师 / no profile yet (checkExpert -> -101)
//   13800000004 / 123456 / 学校导师 / profile waiting for approval
//   13800000005 / 123456 / 平台导师 / profile refused (authentication_remarks says why)
// SMS codes are printed on the console and readable with smsCode(mobile).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Backend {

    private static final String LOGIN = "base/api/user/login";
    private static final String QINIU_TOKEN = "base/api/Qiniu/getToken";
    /** ExpertInfo fields a tutor fills in; the others are the server's. */
    private static final String[] PROFILE_FIELDS = {"experts_name", "pic_url", "answered", "counseling", "auth", "profiles",
            "sex", "field", "highest_degree", "graduate_school", "graduate_major", "tutor_certificate",
            "personal_introduction", "tenure_school", "work_number"};
    private static final int SIGN_POINTS = 5;

    private static final Map<String, Function<Map<String, String>, Object>> HANDLERS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Every token issued -> its user id; only the user's latest one is valid. */
    static final Map<String, Integer> TOKENS = new HashMap<>();
    /** mobile -> the last SMS code sent to it. */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();
    static JSONObject db;

    static {
        HANDLERS.put(LOGIN, Backend::login);
        HANDLERS.put("base/api/sms/sendCode", Backend::sendCode);
        HANDLERS.put("base/api/user/register", Backend::register);
        HANDLERS.put("base/api/user/resetPasswordV2", Backend::resetPassword);
        HANDLERS.put("student2/api/user/resetPasswordByTel", Backend::modifyPassword);
        HANDLERS.put("student2/api/user/saveMobile", Backend::saveMobile);
        HANDLERS.put("expert/api/Expert/checkExpert", p -> expertInfo(user(p)));
        HANDLERS.put("expert/api/Expert/addExpert", p -> saveExpert(p, true));
        HANDLERS.put("expert/api/Expert/saveExpert", p -> saveExpert(p, false));
        HANDLERS.put("expert/api/Expert/expertSign", Backend::sign);
        HANDLERS.put("expert/api/Expert/expertPushList", Backend::pushList);
        HANDLERS.put("expert/api/Activity/columnMerger", p -> db.getJSONObject("columns"));
        HANDLERS.put("expert/api/ActivityDetail/getBroadcast", Backend::banners);
        HANDLERS.put("expert/api/ActivityDetail/activityDetailList", Backend::activityList);
        HANDLERS.put("expert/api/ActivityDetail/articleOrderList", Backend::orderList);
        HANDLERS.put("expert/api/ActivityDetail/enroll", p -> enroll(user(p), p.get("activity_detail_id")));
        HANDLERS.put("ddzx/api/school.Feedback/getQuestionTermType", p -> rows("feedback_types",
                t -> t.getString("term_type").equals(p.get("term_type")), t -> pick(t, "id", "name")));
        HANDLERS.put("ddzx/api/school.Feedback/tutorFeedback", Backend::feedback);
        HANDLERS.put("student2/api/publics/getSchoolListV2", p -> page(rows("schools",
                s -> s.getString("sch_name").contains(p.getOrDefault("keyword", "")), s -> s), p));
        HANDLERS.put(QINIU_TOKEN, Backend::qiniuToken);
        HANDLERS.put("expert/im/chat/gettoken", Backend::imToken);
        HANDLERS.put("expert/im/chat/apiUpdateUser", Backend::imUpdate);
        Library.register(HANDLERS);
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static void load() {
        db = JSON.parseObject(new String(readSeed(), StandardCharsets.UTF_8));
        for (Map.Entry<String, Object> file : db.getJSONObject("files").entrySet()) {
            PhotoCloud.FILES.put(file.getKey(), Base64.getDecoder().decode((String) file.getValue()));
        }
    }

    private static byte[] readSeed() {
        try {
            return Server.readAll(Backend.class.getResourceAsStream("/seed.json"));
        } catch (Exception e) {
            throw new IllegalStateException("no /seed.json on the class path", e);
        }
    }

    /** The last SMS code sent to a number (what the console shows). */
    public static synchronized String smsCode(String mobile) {
        return CODES.get(mobile);
    }

    /** The reply to an api path: the envelope {code, msg, data}; qiniu's token comes bare. */
    static Object api(String path, Map<String, String> p) {
        Function<Map<String, String>, Object> handler = HANDLERS.get(path);
        try {
            if (handler == null) throw new Fail(404, "接口不存在: " + path);
            String token = p.get("token");
            if (token != null && !path.equalsIgnoreCase(LOGIN) && TOKENS.containsKey(token)
                    && !token.equals(row("users", "id", TOKENS.get(token)).getString("token"))) {
                throw new Fail(-99999, "您的账号已在其他设备登录");
            }
            Object data = handler.apply(p);
            return path.equalsIgnoreCase(QINIU_TOKEN) ? data : envelope(1, "ok", data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    // ---- users ----

    private static Object login(Map<String, String> p) {
        String name = p.getOrDefault("user_name", "");
        List<JSONObject> named = rows("users", u -> name.equals(u.getString("user_name")) || name.equals(u.getString("phone_tel")), u -> u);
        if (named.isEmpty()) throw new Fail(0, "账号不存在");
        JSONObject user = named.stream().filter(u -> u.getString("utype").equals(p.get("utype"))).findFirst()
                .orElseThrow(() -> new Fail(0, "账号类型不正确"));
        if (!md5(user.getString("password")).equalsIgnoreCase(p.get("password"))) throw new Fail(0, "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        TOKENS.put(token, user.getInteger("id"));
        JSONObject info = pick(user, "token", "user_name", "school_id", "utype", "phone_tel");
        info.put("user_id", user.getInteger("id"));
        return info;
    }

    /** The token's user: -99998 when there is no valid token. */
    static JSONObject user(Map<String, String> p) {
        Integer id = TOKENS.get(p.get("token"));
        if (id == null) throw new Fail(-99998, "登录已失效,请重新登录");
        return row("users", "id", id);
    }

    private static Object sendCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
        String code = "" + (1000 + RANDOM.nextInt(9000));
        CODES.put(mobile, code);
        System.out.println("[server] SMS code for " + mobile + ": " + code);
        return new JSONObject();
    }

    private static void checkCode(String mobile, String code) {
        if (code == null || !code.equals(CODES.get(mobile))) throw new Fail(0, "验证码错误");
        CODES.remove(mobile);
    }

    private static void checkPasswords(Map<String, String> p) {
        String password = p.getOrDefault("password", "");
        if (password.length() < 6 || password.length() > 12) throw new Fail(0, "请输入6-12位的密码");
        if (!password.equals(p.get("re_password"))) throw new Fail(0, "两次输入的密码不一致");
    }

    private static JSONObject userByPhone(String phone, String utype) {
        return rows("users", u -> u.getString("phone_tel").equals(phone) && u.getString("utype").equals(utype), u -> u)
                .stream().findFirst().orElse(null);
    }

    private static Object register(Map<String, String> p) {
        String phone = p.getOrDefault("user_name", "");
        if (userByPhone(phone, p.get("ustype")) != null) throw new Fail(0, "该手机号已注册");
        checkPasswords(p);
        checkCode(phone, p.get("code"));
        JSONObject user = new JSONObject(true);
        user.put("id", nextId("users"));
        user.put("user_name", phone);
        user.put("password", p.get("password"));
        user.put("utype", Integer.parseInt(p.get("ustype")));
        user.put("phone_tel", phone);
        user.put("school_id", 0);
        user.put("fee", 0);
        user.put("signs", new JSONArray());
        db.getJSONArray("users").add(user);
        return new JSONObject();
    }

    private static Object resetPassword(Map<String, String> p) {
        JSONObject user = userByPhone(p.getOrDefault("mobile", ""), p.get("ustype"));
        if (user == null) throw new Fail(0, "该手机号未注册");
        checkPasswords(p);
        checkCode(p.get("mobile"), p.get("code"));
        user.put("password", p.get("password"));
        return new JSONArray();
    }

    private static Object modifyPassword(Map<String, String> p) {
        JSONObject user = user(p);
        if (!user.getString("phone_tel").equals(p.get("mobile"))) throw new Fail(0, "手机号与当前账号不符");
        checkPasswords(p);
        checkCode(p.get("mobile"), p.get("code"));
        user.put("password", p.get("password"));
        return new JSONArray();
    }

    private static Object saveMobile(Map<String, String> p) {
        JSONObject user = user(p);
        String phone = p.getOrDefault("phone_tel", "");
        if (userByPhone(phone, user.getString("utype")) != null) throw new Fail(0, "该手机号已被使用");
        checkCode(phone, p.get("code"));
        user.put("phone_tel", phone);
        return new JSONArray();
    }

    // ---- the tutor's profile, sign-in, pushes ----

    private static JSONObject expertInfo(JSONObject user) {
        JSONObject profile = user.getJSONObject("profile");
        if (profile == null) throw new Fail(-101, "您的导师信息尚不完整,请完善!");
        JSONObject info = new JSONObject(true);
        info.putAll(profile);
        info.put("id", user.get("id"));
        info.put("member_id", user.get("id"));
        info.put("username", user.get("user_name"));
        info.put("mobile", user.get("phone_tel"));
        info.put("fee", user.get("fee"));
        info.put("experts_type", user.getIntValue("utype") == 3 ? 1 : 2);
        JSONObject school = row("schools", "id", profile.getIntValue("tenure_school"));
        info.put("tenure_school_name", school == null ? "" : school.getString("sch_name"));
        return info;
    }

    private static Object saveExpert(Map<String, String> p, boolean add) {
        JSONObject user = user(p);
        JSONObject profile = user.getJSONObject("profile");
        if (add && profile != null) throw new Fail(0, "导师信息已提交,请勿重复添加");
        if (!add && profile == null) throw new Fail(-101, "您的导师信息尚不完整,请完善!");
        if (profile == null) profile = new JSONObject(true);
        for (String field : PROFILE_FIELDS) {
            if (p.containsKey(field)) profile.put(field, p.get(field));
        }
        // A saved profile waits for approval again.
        profile.put("is_authentication", 0);
        profile.put("authentication_remarks", "");
        user.put("profile", profile);
        return new JSONObject();
    }

    private static Object sign(Map<String, String> p) {
        JSONObject user = user(p);
        JSONArray signs = user.getJSONArray("signs");
        LocalDate today = LocalDate.now();
        if (signs.contains(today.toString())) throw new Fail(-11, "今天已经签到过了,明天再来吧");
        signs.add(today.toString());
        user.put("fee", user.getIntValue("fee") + SIGN_POINTS);
        int days = 0;
        while (signs.contains(today.minusDays(days).toString())) days++;
        JSONObject reply = new JSONObject(true);
        reply.put("day", days);
        reply.put("message", "签到成功,积分+" + SIGN_POINTS + ",已连续签到" + days + "天");
        return reply;
    }

    private static Object pushList(Map<String, String> p) {
        int id = user(p).getIntValue("id");
        List<JSONObject> pushes = rows("push_messages", m -> m.getIntValue("user_id") == id, m -> pick(m, "id", "content", "create_time"));
        pushes.sort(Comparator.comparing((JSONObject m) -> m.getLongValue("create_time")).reversed());
        return countPage(pushes, p);
    }

    // ---- activities ----

    /** An activity as CareerActivityListPojo, with is_reg for the user. */
    static JSONObject activity(JSONObject a, JSONObject user) {
        JSONObject row = pick(a, "activity_id", "activity_detail_id", "region", "cover", "title", "activity_title",
                "type", "participants", "fee", "is_reg_end", "is_new");
        row.put("id", a.get("activity_detail_id"));
        row.put("activityDetail", pick(a, "cover_img"));
        row.put("is_reg", order(user, a.getIntValue("activity_detail_id")) != null);
        return row;
    }

    static JSONObject order(JSONObject user, int activityDetailId) {
        return rows("orders", o -> o.getIntValue("user_id") == user.getIntValue("id")
                && o.getIntValue("activity_detail_id") == activityDetailId, o -> o).stream().findFirst().orElse(null);
    }

    private static Object banners(Map<String, String> p) {
        return rows("banners", b -> true, b -> {
            JSONObject banner = pick(b, "id", "broadcast_img", "activity_detail_id");
            JSONObject a = row("activities", "activity_detail_id", b.getIntValue("activity_detail_id"));
            banner.putAll(pick(a, "activity_title", "region", "activity_id"));
            return banner;
        });
    }

    private static Object activityList(Map<String, String> p) {
        JSONObject user = user(p);
        String type = p.getOrDefault("type", "");
        return countPage(rows("activities", a -> type.equals("") || type.equals("1") && a.getBooleanValue("is_recommend")
                || type.equals("2") && a.getIntValue("fee") == 0, a -> activity(a, user)), p);
    }

    private static Object orderList(Map<String, String> p) {
        JSONObject user = user(p);
        return countPage(rows("orders", o -> o.getIntValue("user_id") == user.getIntValue("id"), o -> {
            JSONObject row = activity(row("activities", "activity_detail_id", o.getIntValue("activity_detail_id")), user);
            row.put("id", o.get("id"));
            return row;
        }), p);
    }

    /** Enrols the user in an activity or, when enrolled, takes the enrolment back; points pay the fee. */
    private static JSONObject enroll(JSONObject user, String id) {
        JSONObject a = row("activities", "activity_detail_id", id);
        if (a == null) throw new Fail(0, "活动不存在");
        int activityDetailId = a.getIntValue("activity_detail_id");
        JSONObject order = order(user, activityDetailId);
        int fee = a.getIntValue("fee");
        if (order != null) {
            db.getJSONArray("orders").remove(order);
            a.put("participants", a.getIntValue("participants") - 1);
            user.put("fee", user.getIntValue("fee") + fee);
        } else {
            if (a.getBooleanValue("is_reg_end")) throw new Fail(0, "报名已结束");
            if (user.getIntValue("fee") < fee) throw new Fail(0, "积分不足");
            order = new JSONObject(true);
            order.put("id", nextId("orders"));
            order.put("user_id", user.get("id"));
            order.put("activity_detail_id", activityDetailId);
            db.getJSONArray("orders").add(order);
            a.put("participants", a.getIntValue("participants") + 1);
            user.put("fee", user.getIntValue("fee") - fee);
        }
        return activity(a, user);
    }

    // ---- feedback, qiniu, IM ----

    private static Object feedback(Map<String, String> p) {
        JSONObject user = user(p);
        if (p.getOrDefault("content", "").trim().isEmpty()) throw new Fail(0, "请填写反馈内容");
        if (row("feedback_types", "id", p.get("type")) == null) throw new Fail(0, "请选择问题类型");
        JSONObject feedback = pick(new JSONObject(new HashMap<>(p)), "term_type", "type", "content", "contact", "telphone",
                "pic_url", "mail", "user_type");
        feedback.put("id", nextId("feedbacks"));
        feedback.put("user_id", user.get("id"));
        feedback.put("create_time", System.currentTimeMillis() / 1000);
        db.getJSONArray("feedbacks").add(feedback);
        return new JSONArray();
    }

    private static Object qiniuToken(Map<String, String> p) {
        user(p);
        JSONObject reply = new JSONObject(true);
        reply.put("uptoken", PhotoCloud.upToken());
        reply.put("url", PhotoCloud.UP_HOST);
        return reply;
    }

    private static Object imToken(Map<String, String> p) {
        JSONObject user = user(p);
        if (!user.getString("id").equals(p.get("user_id"))) throw new Fail(0, "用户不匹配");
        JSONObject reply = new JSONObject(true);
        reply.put("accid", "expert_" + user.get("id"));
        reply.put("token", md5("im:" + user.get("id") + ":" + user.get("password")));
        return reply;
    }

    private static Object imUpdate(Map<String, String> p) {
        JSONObject user = user(p);
        user.put("im_name", p.get("name"));
        user.put("im_icon", p.get("icon"));
        return new JSONObject();
    }

    // ---- data helpers ----

    static JSONObject row(String table, String field, Object value) {
        return rows(table, r -> String.valueOf(r.get(field)).equals(String.valueOf(value)), r -> r).stream().findFirst().orElse(null);
    }

    static List<JSONObject> rows(String table, Predicate<JSONObject> where, Function<JSONObject, JSONObject> as) {
        return db.getJSONArray(table).stream().map(o -> (JSONObject) o).filter(where).map(as).collect(Collectors.toList());
    }

    static JSONObject pick(JSONObject from, String... fields) {
        JSONObject to = new JSONObject(true);
        for (String field : fields) to.put(field, from.get(field));
        return to;
    }

    /** One page of a list by the params page (from 1) and pagesize. */
    static List<JSONObject> page(List<JSONObject> all, Map<String, String> p) {
        long size = Long.parseLong(p.getOrDefault("pagesize", "10"));
        long from = (Long.parseLong(p.getOrDefault("page", "1")) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    /** ApiBaseCountList's data: {list, total, pagesize}. */
    static JSONObject countPage(List<JSONObject> all, Map<String, String> p) {
        JSONObject data = new JSONObject(true);
        data.put("list", page(all, p));
        data.put("total", all.size());
        data.put("pagesize", Integer.parseInt(p.getOrDefault("pagesize", "10")));
        return data;
    }

    static int nextId(String table) {
        return db.getJSONArray(table).stream().mapToInt(o -> ((JSONObject) o).getIntValue("id")).max().orElse(0) + 1;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
