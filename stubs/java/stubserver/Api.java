/*
 * Part of the API server stand-in (see StubServer): the router, the in-memory store and the
 * handlers of every endpoint, grouped by area. Replies use one envelope that both client stacks
 * read: {"state":"200","code":200,"message":..,"msg":..,"result":<payload>,"data":<payload>}; an
 * error carries its code (401 = not logged in, 400/403/404/409, 10920 = repeated move-car
 * request) in "state" and "code" and no payload; on the paths that only the loopj client calls,
 * "code" stays 200 and the refusal is in "state" and "message".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Api {
    interface H {
        Object run(StubServer.Req r);
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    static final Pattern PLATE = Pattern.compile("^[\u4e00-\u9fa5][A-Z][A-Z_0-9]{4}[A-Z_0-9_\u4e00-\u9fa5]$");
    static final Pattern MENTION = Pattern.compile("@([^\\s@]+)");
    static final long SMS_TTL = 10 * 60 * 1000L;
    static final long MOVE_REPEAT = 10 * 60 * 1000L;

    // ---- store ----
    static final class User {
        String uid, phone = "", pwd = "", chatPwd = "", wxKey = "", nickname = "", face = "", gender = "";
        String signature = "", role = "1", companyid = "", company = "";
        long balance; // fen
        long created;
        Double lat, lng;
        final Map<String, Long> follows = new LinkedHashMap<>(); // uid -> time
    }

    static final class Plate {
        String uid, number, brandId = "", seriesId = "", color = "", driver = "", bg = "";
        int searches;
    }

    static final class Car {
        String carid, uid, number, brandId, seriesId, licence = "";
        int audit; // 0 pending, 1 approved, 2 refused
    }

    static final class Topic {
        String tid, uid, type, content, device = "", touid = "", totid = "", paystatus = "0";
        boolean recommend, anonymous;
        long time;
        Double lat, lng;
        List<String> pics = new ArrayList<>();
        final Map<String, Long> likes = new LinkedHashMap<>();
        final Set<String> mentions = new LinkedHashSet<>();
        String orderno = "", paymoney = "", fee = "", totalmoney = "", orderStatus = "";
    }

    static final class ViolCar {
        String id, uid, number, category, citycode, engine, vin;
        int queries;
        final List<JsonObject> records = new ArrayList<>();
    }

    static final class Cash {
        String aid, uid, itemId, itemName, related;
        long money, time;
    }

    private final JsonObject ref;
    private final Map<String, H> routes = new HashMap<>();
    /**
     * All accounts, plates, cars, posts, tokens and wallet records live only in these in-memory
     * collections, so they are lost whenever the process stops, whereas a real backend keeps its
     * accounts and posts across restarts.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Plate> plates = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>(); // purpose:mobile -> {code, expiry}
    private final List<Car> cars = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private final List<ViolCar> violCars = new ArrayList<>();
    private final List<Cash> cash = new ArrayList<>();
    private final Map<String, Long> lastMove = new HashMap<>(); // uid:plate -> time
    private final SecureRandom random = new SecureRandom();
    private int seq = 10000, tidSeq, carSeq, wzSeq, cashSeq, moveCount;

    Api() {
        ref = loadRef();
        account();
        topics();
        moveCar();
        social();
        cars();
        violations();
        wallet();
    }

    private static JsonObject loadRef() {
        try {
            InputStream in = Api.class.getResourceAsStream("/stubserver/refdata.json");
            if (in == null) {
                in = Files.newInputStream(new File("stubs/data/stubserver/refdata.json").toPath());
            }
            try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(rd).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stubserver reference data not found", e);
        }
    }

    // ---- router and envelope ----
    /** Paths that only the loopj client calls: it reads a refusal from "state" and "message". */
    private static final Set<String> LOOPJ_ONLY = new HashSet<>(Arrays.asList("/violation/cities",
            "/violation/query", "/car/brands", "/topic/latest", "/topic/recommended", "/findowner/order"));

    synchronized Object call(String path, StubServer.Req r) {
        H h = routes.get(path);
        try {
            if (h == null) {
                throw new Fail(404, "接口不存在");
            }
            User v = viewer(r);
            Double lat = r.d("lat", "Lat"), lng = r.d("lng", "Lng");
            if (v != null && lat != null && lng != null) {
                v.lat = lat;
                v.lng = lng;
            }
            return envelope(200, "ok", h.run(r));
        } catch (Fail f) {
            Map<String, Object> m = envelope(f.code, f.getMessage(), null);
            if (LOOPJ_ONLY.contains(path)) {
                m.put("code", 200);
            }
            return m;
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object payload) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", String.valueOf(code));
        m.put("code", code);
        m.put("message", msg);
        m.put("msg", msg);
        if (payload != null) {
            m.put("result", payload);
            m.put("data", payload);
        }
        return m;
    }

    private void on(String path, H h) {
        routes.put(path, h);
    }

    /** Map from key/value pairs; null values become "" so that no String field reads null. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    private User viewer(StubServer.Req r) {
        String uid = tokens.get(r.s("access_token"));
        return uid == null ? null : users.get(uid);
    }

    private User me(StubServer.Req r) {
        User u = viewer(r);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    private User admin(StubServer.Req r) {
        User u = me(r);
        if (!"2".equals(u.role)) {
            throw new Fail(403, "没有管理权限");
        }
        return u;
    }

    private static String req(StubServer.Req r, String k, String msg) {
        String v = r.s(k);
        if (v.isEmpty()) {
            throw new Fail(400, msg);
        }
        return v;
    }

    private <T> List<T> page(List<T> all, StubServer.Req r) {
        int count = Math.max(1, Math.min(100, r.i("count", 10)));
        int from = (Math.max(1, r.i("page", 1)) - 1) * count;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String token(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        tokens.put(sb.toString(), u.uid);
        return sb.toString();
    }

    private static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t));
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static String whole(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    private static long fen(String yuan) {
        try {
            return new BigDecimal(yuan).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            throw new Fail(400, "金额格式不正确");
        }
    }

    // ---- reference data ----
    private JsonObject findIn(String listKey, String id) {
        for (JsonElement e : ref.getAsJsonArray(listKey)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject series(String brandId, String seriesId) {
        JsonObject b = findIn("brands", brandId);
        if (b != null) {
            for (JsonElement e : b.getAsJsonArray("level2")) {
                if (seriesId.equals(e.getAsJsonObject().get("id").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private String brandName(String brandId) {
        JsonObject b = findIn("brands", brandId);
        return b == null ? "" : b.get("name").getAsString();
    }

    private String seriesName(String brandId, String seriesId) {
        JsonObject s = series(brandId, seriesId);
        return s == null ? "" : s.get("name").getAsString();
    }

    /** {province, city} entries of refdata that a plate belongs to (by prefix and letter). */
    private JsonObject[] placeOf(String plate) {
        for (JsonElement p : ref.getAsJsonArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("level2")) {
                JsonObject city = c.getAsJsonObject();
                if (plate.startsWith(city.get("chepaipre").getAsString())
                        && city.get("letters").getAsString().indexOf(plate.charAt(1)) >= 0) {
                    return new JsonObject[]{p.getAsJsonObject(), city};
                }
            }
        }
        return null;
    }

    private JsonObject city(String citycode) {
        for (JsonElement p : ref.getAsJsonArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("level2")) {
                if (citycode.equals(c.getAsJsonObject().get("citycode").getAsString())) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The place of a post: the refdata city nearest to it within 100 km, else "". */
    private String place(Double lat, Double lng) {
        String best = "";
        if (lat == null || lng == null) {
            return best;
        }
        double nearest = 100_000;
        for (JsonElement p : ref.getAsJsonArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("level2")) {
                JsonObject city = c.getAsJsonObject();
                double d = dist(lat, lng, city.get("lat").getAsDouble(), city.get("lng").getAsDouble());
                if (d < nearest) {
                    nearest = d;
                    best = city.get("cityname").getAsString();
                }
            }
        }
        return best;
    }

    private List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    // ---- views ----
    private List<Car> carsOf(User u) {
        return cars.stream().filter(c -> c.uid.equals(u.uid)).collect(Collectors.toList());
    }

    private boolean validated(User u) {
        return cars.stream().anyMatch(c -> c.uid.equals(u.uid) && c.audit == 1);
    }

    private String carName(User u) {
        List<Car> mine = carsOf(u);
        mine.sort(Comparator.comparingInt(c -> c.audit == 1 ? 0 : 1));
        return mine.isEmpty() ? "" : brandName(mine.get(0).brandId) + " " + seriesName(mine.get(0).brandId, mine.get(0).seriesId);
    }

    private List<User> fans(User u) {
        List<User> out = users.values().stream().filter(x -> x.follows.containsKey(u.uid)).collect(Collectors.toList());
        out.sort(Comparator.comparingLong((User x) -> x.follows.get(u.uid)).reversed());
        return out;
    }

    private Map<String, Object> profile(User u, User viewer) {
        boolean iFollow = viewer != null && viewer.follows.containsKey(u.uid);
        boolean followsMe = viewer != null && u.follows.containsKey(viewer.uid);
        List<Object> plates = carsOf(u).stream().map(c -> m("nickname", c.number)).collect(Collectors.toList());
        long posts = topics.stream().filter(t -> t.uid.equals(u.uid) && !"reply".equals(t.type)).count();
        return m("uid", u.uid, "username", u.phone.isEmpty() ? "wx_" + u.uid : u.phone, "nickname", u.nickname,
                "face", u.face, "gender", u.gender, "signature", u.signature, "phone", u.phone,
                "role_id", u.role, "role_type", u.role, "companyid", u.companyid, "company", u.company,
                "extcredits8", yuan(u.balance), "validate", validated(u) ? "1" : "0",
                "ishavecar", plates.isEmpty() ? 0 : 1, "carname", carName(u),
                "carowner", "1".equals(u.gender) ? "男" : "2".equals(u.gender) ? "女" : "",
                "follow_count", u.follows.size(), "fans_count", fans(u).size(), "topic_count", String.valueOf(posts),
                "is_follow", iFollow ? 1 : 0, "is_follow_me", followsMe ? 1 : 0,
                "is_follow_relation", iFollow ? (followsMe ? 2 : 1) : 0, "cars", plates);
    }

    private Map<String, Object> users(List<User> list, User viewer, StubServer.Req r) {
        return m("users", list.stream().map(u -> profile(u, viewer)).collect(Collectors.toList()), "page", Math.max(1, r.i("page", 1)));
    }

    private int replies(Topic t) {
        return (int) topics.stream().filter(x -> t.tid.equals(x.totid)).count();
    }

    private Map<String, Object> topic(Topic t, User viewer) {
        User a = users.get(t.uid);
        boolean hide = t.anonymous && (viewer == null || !viewer.uid.equals(t.uid));
        List<Object> images = new ArrayList<>();
        for (int i = 0; i < t.pics.size(); i++) {
            images.add(m("id", t.tid + "_" + i, "image", t.pics.get(i), "image_big", t.pics.get(i)));
        }
        List<Object> order = new ArrayList<>();
        if ("order".equals(t.type)) {
            order.add(m("fee", t.fee, "paymoney", t.paymoney, "orderno", t.orderno, "paystatus", t.orderStatus, "totalmoney", t.totalmoney));
        }
        return m("tid", t.tid, "uid", t.uid, "type", t.type, "nickname", hide ? "匿名车主" : a.nickname,
                "face_url", hide ? "" : a.face, "gender", hide ? "" : a.gender, "carname", hide ? "" : carName(a),
                "validate", validated(a) ? "1" : "0", "content", t.content, "fromdevice", t.device, "from", t.device,
                "dateline", date(t.time), "digcounts", String.valueOf(t.likes.size()), "replys", String.valueOf(replies(t)),
                "is_dig", viewer != null && t.likes.containsKey(viewer.uid) ? 1 : 0, "recommend", t.recommend ? "1" : "0",
                "touid", t.touid, "item", t.totid, "paystatus", t.paystatus, "baidupoicon", place(t.lat, t.lng),
                "image_list", images, "order_topics", order);
    }

    private Map<String, Object> topicList(List<Topic> all, User viewer, StubServer.Req r) {
        List<Topic> pg = page(all, r);
        int count = Math.max(1, Math.min(100, r.i("count", 10)));
        int p = Math.max(1, r.i("page", 1));
        int pages = (all.size() + count - 1) / count;
        return m("topics", pg.stream().map(t -> topic(t, viewer)).collect(Collectors.toList()), "menu", new ArrayList<>(),
                "page", p, "offset", (p - 1) * count, "limit", count, "count", pg.size(), "page_previous", Math.max(1, p - 1),
                "page_next", p < pages ? p + 1 : p, "page_count", pages, "total", String.valueOf(all.size()));
    }

    private List<Topic> topicsWhere(Predicate<Topic> f) {
        List<Topic> out = topics.stream().filter(f).collect(Collectors.toList());
        Collections.reverse(out); // newest first
        return out;
    }

    private Topic topicById(String tid) {
        return topics.stream().filter(t -> t.tid.equals(tid)).findFirst()
                .orElseThrow(() -> new Fail(404, "该动态不存在"));
    }

    private User owner(Plate p) {
        return cars.stream().filter(c -> c.audit == 1 && c.number.equals(p.number)).map(c -> users.get(c.uid))
                .findFirst().orElse(null);
    }

    private Plate plate(String number, boolean create) {
        String n = number.toUpperCase(Locale.ROOT);
        for (Plate p : plates.values()) {
            if (p.number.equals(n)) {
                return p;
            }
        }
        if (!create) {
            return null;
        }
        if (!PLATE.matcher(n).matches()) {
            throw new Fail(400, "请输入正确的车牌号");
        }
        Plate p = new Plate();
        p.uid = String.valueOf(++seq);
        p.number = n;
        plates.put(p.uid, p);
        return p;
    }

    private Map<String, Object> claimCar(Plate p) {
        User o = owner(p);
        JsonObject[] place = placeOf(p.number);
        long watchers = topics.stream().filter(t -> p.uid.equals(t.touid) || t.mentions.contains(p.uid)).map(t -> t.uid).distinct().count();
        String brand = brandName(p.brandId), series = seriesName(p.brandId, p.seriesId);
        return m("uid", p.uid, "nickname", p.number, "search_new", String.valueOf(p.searches),
                "face", o == null ? "" : o.face, "username", o == null ? p.number : o.nickname,
                "cartype", series, "cartype_id", p.seriesId, "isvalidate", o == null ? "0" : "1", "totalmsgcount", (int) watchers,
                "carowner", p.driver, "carbrand", brand.isEmpty() ? "" : p.brandId + "-" + brand, "carbrand_id", p.brandId,
                "carcolor", p.color, "carversion", "", "carversion_id", "", "carcategory", "", "bg_pic", p.bg,
                "carprovince", place == null ? "" : place[0].get("cityname").getAsString(),
                "carcity", place == null ? "" : place[1].get("cityname").getAsString());
    }

    private Map<String, Object> carItem(Car c, StubServer.Req r) {
        User u = users.get(c.uid);
        Plate p = plate(c.number, false);
        JsonObject b = findIn("brands", c.brandId);
        String bg = p != null && !p.bg.isEmpty() ? p.bg : b == null ? "" : r.abs(b.get("pic").getAsString());
        return m("carid", c.carid, "uid", c.uid, "face", u.face, "face_pic", u.face, "is_audit", String.valueOf(c.audit),
                "carnumber", c.number, "carname", brandName(c.brandId) + " " + seriesName(c.brandId, c.seriesId),
                "cartype_id", c.seriesId, "carstructnumber", "", "carenginenumber", "", "validate_pic", c.licence, "bg_pic", bg);
    }

    // ---- account and profile ----
    private void account() {
        on("/user/sms_code", r -> {
            String mobile = r.s("mobile"), type = r.s("requesttype");
            if (!PHONE.matcher(mobile).matches()) {
                throw new Fail(400, "手机号码格式不正确");
            }
            boolean known = byPhone(mobile) != null;
            if ("reg".equals(type) && known) {
                throw new Fail(409, "该手机号已注册");
            } else if ("forgetpwd".equals(type) && !known) {
                throw new Fail(404, "该手机号未注册");
            } else if (!"reg".equals(type) && !"forgetpwd".equals(type)) {
                throw new Fail(400, "未知的验证码类型");
            }
            String[] s = sms.get(type + ":" + mobile);
            if (s == null || Long.parseLong(s[1]) < System.currentTimeMillis()) {
                s = new String[]{String.valueOf(100000 + random.nextInt(900000)), String.valueOf(System.currentTimeMillis() + SMS_TTL)};
                sms.put(type + ":" + mobile, s);
            }
            // The verification code is only printed to standard output and returned in the reply
            // below; no text message reaches the phone, as it would from a real SMS verification
            // service.
            System.out.println("[stubserver] SMS to " + mobile + ": " + s[0]);
            return m("msg", "验证码已发送", "authcode", Integer.parseInt(s[0]), "code", "200");
        });
        on("/user/register", r -> {
            User u = takePhone(r, this::newUser);
            u.nickname = "车友" + u.phone.substring(7);
            return login(u, false);
        });
        on("/user/login", r -> {
            User u = byPhone(r.s("loginname"));
            if (u == null || u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(r.s("loginpwd"))) {
                throw new Fail(400, "账号或密码错误");
            }
            return login(u, false);
        });
        on("/user/wechat_login", r -> {
            String key = !r.s("unionid").isEmpty() ? r.s("unionid") : r.s("openid");
            if (key.isEmpty()) {
                throw new Fail(400, "微信授权信息不完整");
            }
            User u = users.values().stream().filter(x -> key.equals(x.wxKey)).findFirst().orElse(null);
            if (u == null) {
                u = newUser();
                u.wxKey = key;
                u.chatPwd = md5(key + u.created);
                u.nickname = r.s("nickname").isEmpty() ? "微信用户" + u.uid : r.s("nickname");
                u.face = r.s("headimgurl");
                String sex = r.s("sex");
                u.gender = "1".equals(sex) || "男".equals(sex) ? "1" : "2".equals(sex) || "女".equals(sex) ? "2" : "";
            }
            return login(u, true);
        });
        on("/user/forget_pwd", r -> {
            String mobile = r.s("mobile");
            User u = byPhone(mobile);
            if (u == null) {
                throw new Fail(404, "该手机号未注册");
            }
            String pwd = req(r, "newpassword", "密码不能为空");
            if (!pwd.equalsIgnoreCase(r.s("confirmpwd"))) {
                throw new Fail(400, "两次密码输入不一致");
            }
            checkCode("forgetpwd", mobile, r.s("bindkey"));
            u.pwd = pwd.toLowerCase(Locale.ROOT);
            u.chatPwd = u.pwd;
            return m("msgcode", "200", "msg", "密码已重置");
        });
        on("/user/bind_phone", r -> {
            User me = me(r);
            if (!me.phone.isEmpty()) {
                throw new Fail(409, "已绑定手机号");
            }
            User u = takePhone(r, () -> me);
            Map<String, Object> out = profile(u, u);
            out.put("access_token", r.s("access_token"));
            out.put("easemobuid", u.uid);
            out.put("easemobpwd", u.chatPwd);
            out.put("isbind", "1");
            return out;
        });
        on("/user/edit", r -> {
            User u = me(r);
            boolean changed = false;
            if (r.file("pic") != null) {
                u.face = r.file("pic");
                changed = true;
            }
            if (r.p.containsKey("nickname")) {
                int n = r.s("nickname").codePointCount(0, r.s("nickname").length());
                if (n < 1 || n > 8) {
                    throw new Fail(400, "昵称长度为1到8个字");
                }
                u.nickname = r.s("nickname");
                changed = true;
            }
            if (r.p.containsKey("gender")) {
                if (!"1".equals(r.s("gender")) && !"2".equals(r.s("gender"))) {
                    throw new Fail(400, "性别不正确");
                }
                u.gender = r.s("gender");
                changed = true;
            }
            if (r.p.containsKey("signature")) {
                if (r.s("signature").length() > 100) {
                    throw new Fail(400, "简介不能超过100个字");
                }
                u.signature = r.s("signature");
                changed = true;
            }
            if (r.p.containsKey("newpassword")) {
                if (u.pwd.isEmpty()) {
                    throw new Fail(400, "请先绑定手机号");
                }
                if (!u.pwd.equalsIgnoreCase(md5(r.p.get("oldpassword") == null ? "" : r.p.get("oldpassword")))) {
                    throw new Fail(400, "原始密码错误");
                }
                u.pwd = req(r, "newpassword", "请输入新密码").toLowerCase(Locale.ROOT);
                u.chatPwd = u.pwd;
                changed = true;
            }
            if (!changed) {
                throw new Fail(400, "没有要修改的内容");
            }
            return profile(u, u);
        });
        on("/user/info", r -> {
            User v = viewer(r);
            String uid = r.s("uid").isEmpty() && v != null ? v.uid : r.s("uid");
            User u = users.get(uid);
            if (u == null) {
                throw new Fail(404, "该用户不存在");
            }
            return profile(u, v);
        });
        on("/app/version", r -> {
            JsonObject v = ref.getAsJsonObject("version").deepCopy();
            v.addProperty("appUrl", r.abs(v.get("appUrl").getAsString()));
            return v;
        });
        // Not a NetConfig endpoint: an admin publishes the latest app version (code, name, link, notes).
        on("/admin/version", r -> {
            admin(r);
            int code = r.i("newVerCode", 0);
            if (code <= 0) {
                throw new Fail(400, "版本号不正确");
            }
            JsonObject v = ref.getAsJsonObject("version");
            v.addProperty("newVerCode", code);
            v.addProperty("preVerCode", req(r, "preVerCode", "请填写版本名称"));
            v.addProperty("appUrl", req(r, "appUrl", "请填写下载地址"));
            v.addProperty("apkInfo", r.s("apkInfo"));
            return v;
        });
        // Not a NetConfig endpoint: an admin (a phone listed in refdata "admins") reviews a car.
        on("/admin/audit", r -> {
            admin(r);
            Car c = cars.stream().filter(x -> x.carid.equals(r.s("carid"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "车辆不存在"));
            int status = r.i("is_audit", -1);
            if (status < 0 || status > 2) {
                throw new Fail(400, "审核状态不正确");
            }
            if (status == 1) {
                Plate p = plate(c.number, true);
                User o = owner(p);
                if (o != null && !o.uid.equals(c.uid)) {
                    throw new Fail(409, "该车牌已被其他车主认证");
                }
                p.brandId = c.brandId;
                p.seriesId = c.seriesId;
            }
            c.audit = status;
            return carItem(c, r);
        });
    }

    private User byPhone(String phone) {
        return phone.isEmpty() ? null : users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private User newUser() {
        User u = new User();
        u.uid = String.valueOf(++seq);
        u.created = System.currentTimeMillis();
        users.put(u.uid, u);
        return u;
    }

    /**
     * Checks the phone (well formed, not yet registered), its password and its "reg" SMS code,
     * then gives them to the user that {@code to} makes or finds; an admin's phone makes an admin.
     */
    private User takePhone(StubServer.Req r, Supplier<User> to) {
        String mobile = r.s("mobile");
        if (!PHONE.matcher(mobile).matches()) {
            throw new Fail(400, "手机号码格式不正确");
        }
        if (byPhone(mobile) != null) {
            throw new Fail(409, "该手机号已注册");
        }
        String pwd = req(r, "password", "密码不能为空").toLowerCase(Locale.ROOT);
        checkCode("reg", mobile, r.s("bind_key"));
        User u = to.get();
        u.phone = mobile;
        u.pwd = pwd;
        u.chatPwd = pwd;
        if (strings(ref.getAsJsonArray("admins")).contains(mobile)) {
            u.role = "2";
        }
        return u;
    }

    private void checkCode(String purpose, String mobile, String code) {
        String[] s = sms.get(purpose + ":" + mobile);
        if (s == null || Long.parseLong(s[1]) < System.currentTimeMillis() || !s[0].equals(code)) {
            throw new Fail(400, "验证码错误或已过期");
        }
        sms.remove(purpose + ":" + mobile);
    }

    private Map<String, Object> login(User u, boolean withChat) {
        Map<String, Object> out = profile(u, u);
        out.put("access_token", token(u));
        out.put("expires_in", "2592000");
        if (withChat) {
            out.put("easemobuid", u.uid);
            out.put("easemobpwd", u.chatPwd);
            out.put("isbind", u.phone.isEmpty() ? "0" : "1");
        }
        return out;
    }

    // ---- home, topics and orders ----
    private void topics() {
        on("/home/banner", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : ref.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("src", r.abs(b.get("src").getAsString()));
                b.addProperty("href", r.abs(b.get("href").getAsString()));
                out.add(b);
            }
            return out;
        });
        on("/topic/recommended", r -> topicList(topicsWhere(t -> t.recommend && !"reply".equals(t.type)), viewer(r), r));
        on("/topic/latest", r -> {
            List<Topic> all = topicsWhere(t -> !"reply".equals(t.type));
            Double lat = r.d("lat"), lng = r.d("lng");
            // A device with a fix (0,0 = none yet) sees the posts within 50 km of it.
            if (lat != null && lng != null && (lat != 0 || lng != 0)) {
                all.removeIf(t -> t.lat == null || t.lng == null || dist(lat, lng, t.lat, t.lng) > 50_000);
            }
            if (!"new".equals(r.s("orderby")) && lat != null && lng != null) {
                all.sort(Comparator.comparingDouble(t -> t.lat == null ? Double.MAX_VALUE : dist(lat, lng, t.lat, t.lng)));
            }
            return topicList(all, viewer(r), r);
        });
        on("/topic/send", r -> {
            User u = me(r);
            String type = r.s("type");
            String content = req(r, "content", "还是说点什么吧");
            if (content.length() > 300) {
                throw new Fail(400, "内容不能超过300个字");
            }
            Topic t;
            if ("reply".equals(type)) {
                Topic parent = topicById(r.s("totid"));
                t = newTopic(u, "reply", content, r, r.files("pic", 3));
                t.totid = parent.tid;
            } else if ("first".equals(type)) {
                t = newTopic(u, "first", content, r, r.files("pic", 9));
            } else {
                throw new Fail(400, "未知的发布类型");
            }
            return share(t, "reply".equals(type) ? "评论成功" : "发布成功", r);
        });
        on("/topic/detail", r -> topic(topicById(r.s("id")), viewer(r)));
        on("/topic/comments", r -> {
            Topic t = topicById(r.s("id"));
            List<Topic> all = topics.stream().filter(x -> t.tid.equals(x.totid)).collect(Collectors.toList());
            User v = viewer(r);
            return m("comments", page(all, r).stream().map(x -> topic(x, v)).collect(Collectors.toList()), "page", Math.max(1, r.i("page", 1)));
        });
        on("/topic/dig_users", r -> {
            Topic t = topicById(r.s("id"));
            List<User> likers = t.likes.keySet().stream().map(users::get).collect(Collectors.toList());
            Collections.reverse(likers);
            return users(likers, viewer(r), r);
        });
        on("/topic/dig", r -> {
            User u = me(r);
            Topic t = topicById(r.s("tid"));
            t.likes.putIfAbsent(u.uid, System.currentTimeMillis());
            return m("digcounts", String.valueOf(t.likes.size()));
        });
        on("/topic/recommend_toggle", r -> {
            admin(r);
            Topic t = topicById(r.s("tid"));
            t.recommend = !t.recommend;
            return m("recommend", t.recommend ? "1" : "0");
        });
        on("/topic/delete", r -> {
            User u = me(r);
            Topic t = topicById(r.s("id"));
            if (!t.uid.equals(u.uid) && !"2".equals(u.role)) {
                throw new Fail(403, "只能删除自己的动态");
            }
            topics.removeIf(x -> x == t || t.tid.equals(x.totid));
            return m("msg", "删除成功");
        });
        on("/topic/bid", r -> {
            admin(r);
            Topic reply = topicById(r.s("tid"));
            Topic order = reply.totid.isEmpty() ? null : topicById(reply.totid);
            if (order == null || !"order".equals(order.type)) {
                throw new Fail(400, "该评论不属于付费找车主订单");
            }
            if ("3".equals(order.orderStatus)) {
                throw new Fail(409, "该订单已完成");
            }
            if (!"3".equals(r.s("status"))) {
                throw new Fail(400, "状态不正确");
            }
            reply.paystatus = "3";
            order.orderStatus = "3";
            User winner = users.get(reply.uid);
            long amount = fen(order.totalmoney);
            winner.balance += amount;
            addCash(winner, "1", "找车主赏金", amount, order.orderno);
            return m("msgcode", "200", "msg", "中标成功");
        });
        on("/topic/by_user", r -> {
            User v = viewer(r);
            String uid = r.s("uid").isEmpty() && v != null ? v.uid : r.s("uid");
            boolean self = v != null && v.uid.equals(uid);
            return topicList(topicsWhere(t -> t.uid.equals(uid) && !"reply".equals(t.type) && (self || !t.anonymous)), v, r);
        });
        on("/topic/by_plate", r -> {
            Plate p = plates.get(r.s("uid"));
            if (p == null) {
                throw new Fail(404, "该车牌不存在");
            }
            return topicList(topicsWhere(t -> !"reply".equals(t.type) && (p.uid.equals(t.touid) || t.mentions.contains(p.uid))), viewer(r), r);
        });
        on("/topic/my_movecar", r -> {
            User u = me(r);
            return topicList(topicsWhere(t -> t.uid.equals(u.uid) && "movecar".equals(t.type)), u, r);
        });
        on("/topic/my_photos", r -> {
            User u = me(r);
            return topicList(topicsWhere(t -> t.uid.equals(u.uid) && "first".equals(t.type)), u, r);
        });
        on("/order/mine", r -> {
            User u = me(r);
            return topicList(topicsWhere(t -> t.uid.equals(u.uid) && "order".equals(t.type)), u, r);
        });
        on("/order/my_bids", r -> {
            User u = me(r);
            Set<String> replied = topics.stream().filter(t -> u.uid.equals(t.uid) && "reply".equals(t.type))
                    .map(t -> t.totid).collect(Collectors.toSet());
            return topicList(topicsWhere(t -> "order".equals(t.type) && replied.contains(t.tid)), u, r);
        });
    }

    private Topic newTopic(User u, String type, String content, StubServer.Req r, List<String> pics) {
        Topic t = new Topic();
        t.tid = String.valueOf(++tidSeq);
        t.uid = u.uid;
        t.type = type;
        t.content = content;
        t.device = r.s("fromdevice");
        t.time = System.currentTimeMillis();
        t.lat = r.d("lat", "Lat");
        t.lng = r.d("lng", "Lng");
        t.pics = pics;
        Matcher m = MENTION.matcher(content);
        while (m.find()) {
            String name = m.group(1);
            String upper = name.toUpperCase(Locale.ROOT);
            if (PLATE.matcher(upper).matches()) {
                t.mentions.add(plate(upper, true).uid);
            } else {
                users.values().stream().filter(x -> name.equals(x.nickname)).findFirst().ifPresent(x -> t.mentions.add(x.uid));
            }
        }
        topics.add(t);
        return t;
    }

    private Map<String, Object> share(Topic t, String msg, StubServer.Req r) {
        String text = t.content.length() > 50 ? t.content.substring(0, 50) + "…" : t.content;
        return m("msg", msg, "tid", t.tid, "msgcode", 0, "code", 200, "sharetitle", "来自挪车的分享",
                "sharecontent", text, "shareurl", r.abs("share/" + t.tid),
                "sharepic", t.pics.isEmpty() ? r.abs("img/3d99fe.png") : t.pics.get(0));
    }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- move car and paid find-the-owner ----
    private void moveCar() {
        on("/movecar/count", r -> m("movecarcount", moveCount));
        on("/movecar/notify", r -> {
            User u = me(r);
            Plate p = plate(req(r, "tonickname", "请输入正确的车牌号"), true);
            User o = owner(p);
            if (o != null && o.uid.equals(u.uid)) {
                throw new Fail(10920, "这是您自己认证的车辆");
            }
            Long last = lastMove.get(u.uid + ":" + p.number);
            if (last != null && System.currentTimeMillis() - last < MOVE_REPEAT) {
                throw new Fail(10920, "您已通知过该车主，请10分钟后再试");
            }
            String content = r.s("content").isEmpty() ? "您的车挡住了我的车，请您挪一下车" : r.s("content");
            Topic t = newTopic(u, "movecar", "@" + p.number + " " + content, r, r.files("pic", 1));
            t.touid = p.uid;
            lastMove.put(u.uid + ":" + p.number, t.time);
            moveCount++;
            return share(t, o != null ? "已通知车主，请耐心等待" : "该车牌尚未被认领，挪车信息已发布，您也可以付费找车主", r);
        });
        on("/findowner/price", r -> m("moveprice", ref.getAsJsonObject("price")));
        on("/findowner/order", r -> {
            User u = me(r);
            Plate p = plate(req(r, "tonickname", "请输入正确的车牌号"), true);
            String content = req(r, "content", "请输入找车主原因");
            JsonObject price = ref.getAsJsonObject("price");
            long base = fen(price.getAsJsonArray("qidong").get(0).getAsString());
            long pay = fen(req(r, "paymoney", "金额不正确")), tip = fen(r.s("fee").isEmpty() ? "0" : r.s("fee"));
            long total = fen(req(r, "totalmoney", "金额不正确"));
            boolean tipOk = tip == 0 || strings(price.getAsJsonArray("step")).stream().anyMatch(s -> fen(s) == tip);
            if (pay != base || !tipOk || total != pay + tip) {
                throw new Fail(400, "金额不正确");
            }
            Topic t = r.s("orderno").isEmpty() ? null : topics.stream()
                    .filter(x -> "order".equals(x.type) && x.orderno.equals(r.s("orderno")) && x.uid.equals(u.uid)).findFirst().orElse(null);
            List<String> pics = r.files("pic", 3);
            if (t == null) {
                t = newTopic(u, "order", "@" + p.number + " " + content, r, pics);
                t.orderno = "PDC" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(t.time)) + t.tid;
            } else {
                t.content = "@" + p.number + " " + content;
                if (!pics.isEmpty()) {
                    t.pics = pics;
                }
            }
            t.touid = p.uid;
            t.anonymous = "1".equals(r.s("anonymous"));
            t.paymoney = whole(pay);
            t.fee = whole(tip);
            t.totalmoney = whole(total);
            t.orderStatus = "2";
            return m("orderno", t.orderno, "msg", "订单已提交，请完成支付");
        });
    }

    // ---- people, follows, search, customer service ----
    private void social() {
        on("/friend/home", r -> {
            User v = viewer(r);
            List<Object> groups = new ArrayList<>();
            List<User> others = users.values().stream().filter(u -> v == null || !u.uid.equals(v.uid)).collect(Collectors.toList());
            Collections.reverse(others);
            List<User> owners = others.stream().filter(this::validated).limit(6).collect(Collectors.toList());
            List<User> fresh = others.stream().limit(6).collect(Collectors.toList());
            if (!owners.isEmpty()) {
                groups.add(m("id", "1", "media_name", "认证车主", "users", owners.stream().map(u -> profile(u, v)).collect(Collectors.toList())));
            }
            if (!fresh.isEmpty()) {
                groups.add(m("id", "2", "media_name", "新加入的车友", "users", fresh.stream().map(u -> profile(u, v)).collect(Collectors.toList())));
            }
            return m("hottags", new ArrayList<>(), "recusers", groups);
        });
        on("/friend/fans", r -> {
            User v = viewer(r);
            User u = target(r, v);
            return users(page(fans(u), r), v, r);
        });
        on("/friend/follows", r -> {
            User v = viewer(r);
            User u = target(r, v);
            List<User> list = u.follows.keySet().stream().map(users::get).collect(Collectors.toList());
            Collections.reverse(list);
            return users(page(list, r), v, r);
        });
        on("/friend/same_car", r -> {
            User u = me(r);
            Set<String> series = carsOf(u).stream().map(c -> c.seriesId).collect(Collectors.toSet());
            List<User> list = users.values().stream().filter(x -> x != u && carsOf(x).stream().anyMatch(c -> series.contains(c.seriesId)))
                    .collect(Collectors.toList());
            return users(page(list, r), u, r);
        });
        on("/friend/interested", r -> {
            User v = viewer(r);
            List<User> list = users.values().stream().filter(x -> v == null || (x != v && !v.follows.containsKey(x.uid)))
                    .sorted(Comparator.comparingInt((User x) -> fans(x).size()).reversed().thenComparing(x -> -x.created))
                    .collect(Collectors.toList());
            return users(page(list, r), v, r);
        });
        on("/friend/nearby", r -> {
            User v = viewer(r);
            Double lat = r.d("lat") != null ? r.d("lat") : v == null ? null : v.lat;
            Double lng = r.d("lng") != null ? r.d("lng") : v == null ? null : v.lng;
            String self = v != null ? v.uid : r.s("uid");
            if (lat == null || lng == null) {
                return users(new ArrayList<>(), v, r);
            }
            List<User> list = users.values().stream().filter(x -> x.lat != null && !x.uid.equals(self))
                    .sorted(Comparator.comparingDouble(x -> dist(lat, lng, x.lat, x.lng))).collect(Collectors.toList());
            List<Object> out = new ArrayList<>();
            for (User x : page(list, r)) {
                Map<String, Object> p = profile(x, v);
                p.put("distance", Math.round(dist(lat, lng, x.lat, x.lng)));
                out.add(p);
            }
            return m("users", out, "page", Math.max(1, r.i("page", 1)));
        });
        on("/friend/follow", r -> {
            User u = me(r);
            User t = users.get(r.s("uid"));
            if (t == null) {
                throw new Fail(404, "该用户不存在");
            }
            if (t == u) {
                throw new Fail(400, "不能关注自己");
            }
            u.follows.putIfAbsent(t.uid, System.currentTimeMillis());
            return "已关注";
        });
        on("/friend/unfollow", r -> {
            User u = me(r);
            u.follows.remove(r.s("uid"));
            return "已取消关注";
        });
        on("/search", r -> {
            User v = viewer(r);
            String kw = req(r, "keyword", "请输入关键字");
            String up = kw.toUpperCase(Locale.ROOT);
            if (PLATE.matcher(up).matches()) {
                plate(up, true);
            }
            List<Plate> ps = plates.values().stream().filter(p -> p.number.contains(up)).collect(Collectors.toList());
            ps.forEach(p -> p.searches++);
            List<User> us = users.values().stream().filter(u -> u.nickname.toUpperCase(Locale.ROOT).contains(up) || kw.equals(u.phone))
                    .collect(Collectors.toList());
            List<Topic> ts = topicsWhere(t -> !"reply".equals(t.type) && t.content.toUpperCase(Locale.ROOT).contains(up));
            int p = Math.max(1, r.i("page", 1));
            return m("userlist", m("type", 0, "page", p, "users", page(us, r).stream().map(u -> profile(u, v)).collect(Collectors.toList())),
                    "carlist", m("type", 1, "page", p, "cars", page(ps, r).stream().map(this::claimCar).collect(Collectors.toList())),
                    "topiclist", m("type", 2, "page", p, "topics", page(ts, r).stream().map(t -> topic(t, v)).collect(Collectors.toList())));
        });
        on("/service/agents", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : ref.getAsJsonArray("agents")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("face", r.abs(a.get("face").getAsString()));
                a.addProperty("role_id", "1");
                out.add(a);
            }
            return m("kfusers", out);
        });
    }

    private User target(StubServer.Req r, User v) {
        String uid = r.s("uid").isEmpty() && v != null ? v.uid : r.s("uid");
        User u = users.get(uid);
        if (u == null) {
            throw new Fail(404, "该用户不存在");
        }
        return u;
    }

    // ---- cars and plates ----
    private void cars() {
        on("/car/mine", r -> {
            User u = me(r);
            return carsOf(u).stream().map(c -> carItem(c, r)).collect(Collectors.toList());
        });
        on("/car/delete", r -> {
            User u = me(r);
            String id = r.s("carid").isEmpty() ? r.s("id") : r.s("carid");
            if (!cars.removeIf(c -> c.carid.equals(id) && c.uid.equals(u.uid))) {
                throw new Fail(404, "车辆不存在");
            }
            return carsOf(u).stream().map(c -> carItem(c, r)).collect(Collectors.toList());
        });
        on("/car/add", r -> {
            User u = me(r);
            String brandId = r.s("chepinpai"), seriesId = r.s("chexinhao");
            if (series(brandId, seriesId) == null) {
                throw new Fail(400, "请选择车系");
            }
            Plate p = plate(r.s("chepaihao"), true);
            if (cars.stream().anyMatch(c -> c.uid.equals(u.uid) && c.number.equals(p.number))) {
                throw new Fail(409, "该车辆已添加");
            }
            User o = owner(p);
            if (o != null) {
                throw new Fail(409, "该车牌已被其他车主认证");
            }
            Car c = new Car();
            c.carid = String.valueOf(++carSeq);
            c.uid = u.uid;
            c.number = p.number;
            c.brandId = brandId;
            c.seriesId = seriesId;
            c.licence = r.file("pic") == null ? "" : r.file("pic");
            cars.add(c);
            if (p.brandId.isEmpty()) {
                p.brandId = brandId;
                p.seriesId = seriesId;
            }
            return m("msg_info", "申请成功，等待审核", "ids", c.carid, "carid", c.carid);
        });
        on("/car/update", r -> {
            User u = me(r);
            Plate p = plate(req(r, "chepaihao", "请输入正确的车牌号"), true);
            User o = owner(p);
            if (o != null && o != u) {
                throw new Fail(403, "只有车主可以修改车牌信息");
            }
            String brandId = r.s("chepinpai").isEmpty() ? p.brandId : r.s("chepinpai");
            String seriesId = r.s("chexinhao").isEmpty() ? p.seriesId : r.s("chexinhao");
            if (series(brandId, seriesId) == null) {
                throw new Fail(400, "请选择车系");
            }
            if (!r.s("cheyanse").isEmpty() && !strings(ref.getAsJsonArray("colors")).contains(r.s("cheyanse"))) {
                throw new Fail(400, "颜色不正确");
            }
            List<String> pics = r.files("pic", 3);
            if (pics.isEmpty() && p.bg.isEmpty()) {
                throw new Fail(400, "请上传图片");
            }
            p.brandId = brandId;
            p.seriesId = seriesId;
            if (!r.s("cheyanse").isEmpty()) {
                p.color = r.s("cheyanse");
            }
            if ("1".equals(r.s("chesiji")) || "2".equals(r.s("chesiji"))) {
                p.driver = "1".equals(r.s("chesiji")) ? "男" : "女";
            }
            if (!pics.isEmpty()) {
                p.bg = pics.get(0);
            }
            return m("msg_info", "车牌信息已更新", "ids", p.uid, "carid", p.uid);
        });
        on("/car/colors", r -> m("carcolor", ref.getAsJsonArray("colors")));
        on("/car/brands", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : ref.getAsJsonArray("brands")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                String pic = r.abs(b.get("pic").getAsString());
                b.addProperty("pic", pic);
                b.addProperty("upid", "0");
                for (JsonElement c : b.getAsJsonArray("level2")) {
                    c.getAsJsonObject().addProperty("upid", b.get("id").getAsString());
                    c.getAsJsonObject().addProperty("pic", pic);
                }
                out.add(b);
            }
            return out;
        });
        on("/car/info", r -> {
            Plate p = plates.get(r.s("uid"));
            if (p == null) {
                p = plate(r.s("uid"), false);
            }
            if (p == null) {
                throw new Fail(404, "该车牌不存在");
            }
            return claimCar(p);
        });
    }

    // ---- traffic violations ----
    private void violations() {
        on("/violation/cities", r -> ref.getAsJsonArray("provinces"));
        on("/violation/query", r -> {
            User u = me(r);
            String type = r.s("cartype");
            if (!"01".equals(type) && !"02".equals(type)) {
                throw new Fail(400, "请选择车型");
            }
            String number = req(r, "chepaihao", "请输入车牌号").toUpperCase(Locale.ROOT);
            if (!PLATE.matcher(number).matches()) {
                throw new Fail(400, "请输入正确的车牌号");
            }
            JsonObject city = city(r.s("shicode"));
            if (city == null) {
                throw new Fail(400, "暂不支持该城市");
            }
            if (!number.startsWith(city.get("chepaipre").getAsString()) || city.get("letters").getAsString().indexOf(number.charAt(1)) < 0) {
                throw new Fail(400, "车牌与查询城市不符");
            }
            String engine = r.s("chefadongjihao"), vin = r.s("chejiahao");
            checkTail("1".equals(city.get("engine").getAsString()), engine, city.get("enginelen").getAsString(), "发动机号");
            checkTail("1".equals(city.get("chejia").getAsString()), vin, city.get("chejialen").getAsString(), "车架号");
            ViolCar c = violCars.stream().filter(x -> x.uid.equals(u.uid) && x.number.equals(number)).findFirst().orElse(null);
            if (c == null) {
                c = new ViolCar();
                c.id = String.valueOf(++wzSeq);
                c.uid = u.uid;
                c.number = number;
                violCars.add(c);
            }
            c.category = type;
            c.citycode = city.get("citycode").getAsString();
            c.engine = engine;
            c.vin = vin;
            c.queries++;
            c.records.clear();
            int i = 0;
            // Violation records come only from the refdata "violations" entries whose plate and
            // city code match this query. No traffic authority or violation-data service is asked,
            // so an unlisted plate always gets zero records.
            for (JsonElement e : ref.getAsJsonArray("violations")) {
                JsonObject v = e.getAsJsonObject();
                if (number.equals(v.get("plate").getAsString()) && c.citycode.equals(v.get("citycode").getAsString())) {
                    String d = v.get("date").getAsString();
                    long ts;
                    try {
                        ts = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(d).getTime() / 1000;
                    } catch (java.text.ParseException ex) {
                        ts = 0;
                    }
                    JsonObject rec = new JsonObject();
                    rec.addProperty("rid", c.id + "_" + (++i));
                    rec.addProperty("wzcarid", c.id);
                    rec.addProperty("wzcarcityid", c.citycode);
                    rec.addProperty("wzdate", d);
                    rec.addProperty("wzdatetimestamp", String.valueOf(ts));
                    rec.addProperty("wzact", v.get("act").getAsString());
                    rec.addProperty("wzarea", v.get("area").getAsString());
                    rec.addProperty("wzfen", v.get("fen").getAsString());
                    rec.addProperty("wzmoney", v.get("money").getAsString());
                    rec.addProperty("wzhandle", v.get("handle").getAsString());
                    c.records.add(rec);
                }
            }
            return m("msgcode", "200", "msg", "查询到" + c.records.size() + "条违章记录");
        });
        on("/violation/cars", r -> {
            User u = me(r);
            List<Object> out = new ArrayList<>();
            for (ViolCar c : violCars) {
                if (!c.uid.equals(u.uid)) {
                    continue;
                }
                int all = 0, open = 0, allFen = 0, openFen = 0, allMoney = 0, openMoney = 0;
                for (JsonObject rec : c.records) {
                    int fen = Integer.parseInt(rec.get("wzfen").getAsString()), money = Integer.parseInt(rec.get("wzmoney").getAsString());
                    all++;
                    allFen += fen;
                    allMoney += money;
                    if ("0".equals(rec.get("wzhandle").getAsString())) {
                        open++;
                        openFen += fen;
                        openMoney += money;
                    }
                }
                Plate p = plate(c.number, false);
                out.add(m("wzcarid", c.id, "wzcarnumber", c.number, "wzcategory", c.category, "chepaiuid", p == null ? "" : p.uid,
                        "bg_pic", p == null ? "" : p.bg, "face_url", u.face, "qcount", String.valueOf(c.queries),
                        "wzcount", String.valueOf(all), "wzunhandlecount", String.valueOf(open), "wzbncount", String.valueOf(open),
                        "wztotalmoney", String.valueOf(openMoney), "wzbnmoney", String.valueOf(openMoney),
                        "wzbntotalfen", String.valueOf(openFen), "wztotalfen", String.valueOf(allFen),
                        "wzenginenumber", c.engine, "wzstructnumber", c.vin, "wzregdate", "", "wzallmoney", String.valueOf(allMoney)));
            }
            return m("cars", out);
        });
        on("/violation/detail", r -> m("wzdetails", violCar(r).records));
        on("/violation/delete", r -> {
            ViolCar c = violCar(r);
            violCars.remove(c);
            return m("msgcode", "200", "msg", "已删除");
        });
    }

    private ViolCar violCar(StubServer.Req r) {
        User u = me(r);
        return violCars.stream().filter(c -> c.id.equals(r.s("wzcarid")) && c.uid.equals(u.uid)).findFirst()
                .orElseThrow(() -> new Fail(404, "车辆不存在"));
    }

    private static void checkTail(boolean needed, String value, String len, String what) {
        int n = Integer.parseInt(len);
        if (needed && (value.isEmpty() || value.length() < n)) {
            throw new Fail(400, n > 0 ? "请输入" + what + "后" + n + "位" : "请输入" + what);
        }
    }

    // ---- wallet ----
    private void wallet() {
        on("/wallet/records", r -> {
            User u = me(r);
            List<Cash> mine = cash.stream().filter(c -> c.uid.equals(u.uid)).collect(Collectors.toList());
            Collections.reverse(mine);
            return m("accounts", page(mine, r).stream().map(c -> m("aid", c.aid, "uid", c.uid, "operate_uid", c.uid,
                    "relatedid", c.related, "payitemid", c.itemId, "payitemname", c.itemName,
                    "totalmoney", yuan(Math.abs(c.money)), "factmoney", (c.money < 0 ? "-" : "+") + yuan(Math.abs(c.money)),
                    "servicemoney", "0.00", "fee", "0.00", "paymoney", yuan(Math.abs(c.money)),
                    "createtime", String.valueOf(c.time / 1000), "dateline", date(c.time))).collect(Collectors.toList()));
        });
        on("/wallet/withdraw", r -> {
            User u = me(r);
            if (u.company.isEmpty()) {
                throw new Fail(400, "请先设置提现账户");
            }
            long amount = fen(req(r, "cash", "请输入提现金额"));
            if (amount <= 0) {
                throw new Fail(400, "提现金额必须大于0");
            }
            if (amount > u.balance) {
                throw new Fail(400, "余额不足");
            }
            u.balance -= amount;
            addCash(u, "2", "提现到" + ("1".equals(u.companyid) ? "支付宝" : "微信") + "(处理中)", -amount, u.company);
            return m("msgcode", "200", "msg", "提现申请已提交，等待处理");
        });
        on("/wallet/account", r -> {
            User u = me(r);
            String item = r.s("accountitemid");
            if (!"1".equals(item) && !"2".equals(item)) {
                throw new Fail(400, "请选择提现方式");
            }
            u.companyid = item;
            u.company = req(r, "accountname", "请输入提现账号");
            return m("msg", "保存成功", "accountitemid", Integer.parseInt(item), "accountname", u.company);
        });
    }

    private void addCash(User u, String itemId, String name, long money, String related) {
        Cash c = new Cash();
        c.aid = String.valueOf(++cashSeq);
        c.uid = u.uid;
        c.itemId = itemId;
        c.itemName = name;
        c.money = money;
        c.related = related;
        c.time = System.currentTimeMillis();
        cash.add(c);
    }

    // ---- HTML pages: a shared topic and the reference pages ----
    synchronized String html(String path) {
        String key = path.substring(path.indexOf('/', 1) + 1);
        String title, body;
        if (path.startsWith("/share/")) {
            Topic t = topics.stream().filter(x -> x.tid.equals(key)).findFirst().orElse(null);
            if (t == null) {
                return null;
            }
            title = users.get(t.uid).nickname;
            StringBuilder sb = new StringBuilder("<p>").append(esc(t.content)).append("</p>");
            t.pics.forEach(p -> sb.append("<img style=\"max-width:100%\" src=\"").append(esc(p)).append("\">"));
            body = sb.append("<p>").append(date(t.time)).append("</p>").toString();
        } else {
            JsonObject pg = ref.getAsJsonObject("pages").getAsJsonObject(key);
            if (pg == null) {
                return null;
            }
            title = pg.get("title").getAsString();
            body = "<p>" + esc(pg.get("body").getAsString()) + "</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
