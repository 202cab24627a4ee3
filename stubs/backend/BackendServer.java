// Stand-in for the app's backend server: a small working replacement on
// 127.0.0.1 that keeps its state in memory, seeded from backend/seed.json on the class path.
// Only the JDK's HttpServer and Gson are used; a password reset's SMS code is checked with the
// SMSSDK stand-in (cn.smssdk), as the server would ask the SMS service. Every reply is HTTP 200
// with a JSON envelope {code, desc, serverCurrentTime}; code 0 is success.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    static final int PAGE_SIZE = 10;
    /** Items per page: PAGE_SIZE, unless a test lowers it to page through the few seeded merchants. */
    public static int pageSize = PAGE_SIZE;
    static final long DAY = 86400000L;
    /** Every sorted pairwise distance must lie this close (mm) to the stamp's. */
    static final double TOLERANCE_MM = 1.5;
    static final int PRINTING = 2, COUNT = 3, STORE = 4, INTEGRATION = 5;
    static final int ACTIVE = 4, PENDING = 5, CANCELLED = 1;
    static final String APK_PATH = "/download/zailai.apk";

    static class User {
        String uid, imei = "", phone, password, name = "", headerImg = "", cityName = "";
        int sex, claims;
        boolean registered;
        Set<Integer> shared = new TreeSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        Set<String> claimed = new HashSet<>(), readActivities = new HashSet<>();
    }

    /** A merchant offer (template) or a ticket held by a user; the keys are Ticket_Entity's. */
    static class Ticket {
        String id = "", uid = "", ownerId = "", friendId = "", friendsName = "", friendsHeaderImg = "";
        String merchantId = "", merchantName = "", ticketId = "", ticketName = "";
        int type;
        String value = "", faceValue = "", used = "", maxPrinted = "", validTime = "", haveTime = "", desc = "";
        transient int validDays = 30;
        transient String redEnvelope = "";
        transient boolean gone;
    }

    static class Merchant {
        String id, merchantName, phoneNumber, location, start, end;
        double longitude, latitude;
        boolean frozen;
        List<Ticket> offers = new ArrayList<>();
    }

    static class Stamp {
        String id, merchantId;
        boolean verify, frozen;
        double[][] points;
        transient double[] signature;
    }

    /** A message; type 1 entries without owner are the merchants' activities. */
    static class Msg {
        String id = "", typeName = "", content = "", sendTime = "", logo = "", senderId = "", targetId = "";
        String merchantName = "", activityTitle = "", desc = "";
        int type, status, readableCount;
        Map<String, Object> overTime;
        transient String owner, merchantId;
        transient int hoursAgo;
    }

    static class Rel {
        String asker, friend;
        int status;
    }

    static class Seed {
        Map<String, String> version, pages;
        List<Merchant> merchants;
        List<Stamp> stamps;
        List<User> users;
        List<Ticket> tickets;
        List<Msg> messages;
    }

    static class Reply extends LinkedHashMap<String, Object> {
        Reply with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    final Gson gson = new Gson();
    final Map<String, User> users = new LinkedHashMap<>(), byToken = new HashMap<>(), anonByImei = new HashMap<>();
    final Map<String, Merchant> merchants = new LinkedHashMap<>();
    final Map<String, Ticket> offers = new HashMap<>(), tickets = new LinkedHashMap<>();
    final Map<String, Stamp> grants = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Msg> messages = new ArrayList<>();
    final List<Rel> relations = new ArrayList<>();
    List<Stamp> stamps;
    Map<String, String> version, pages;
    int seq = 100;
    HttpServer server;
    ExecutorService pool;

    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer();
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            b.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            b.server.setExecutor(b.pool);
            b.server.createContext("/", b::handle);
            b.load();
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sets the latest version's code the server offers; null: none, so getVersion answers result null. */
    public synchronized void setLatestVersionCode(String code) {
        version.put("versionCode", code);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    void load() throws IOException {
        Gson seedGson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
        Seed s;
        try (InputStreamReader in = new InputStreamReader(
                BackendServer.class.getClassLoader().getResourceAsStream("backend/seed.json"), UTF_8)) {
            s = seedGson.fromJson(in, Seed.class);
        }
        long now = System.currentTimeMillis();
        version = s.version;
        pages = s.pages;
        stamps = s.stamps;
        for (Stamp st : stamps) st.signature = signature(st.points);
        for (Merchant m : s.merchants) {
            merchants.put(m.id, m);
            for (Ticket o : m.offers) {
                o.ticketId = o.id;
                o.merchantId = m.id;
                o.merchantName = m.merchantName;
                o.validTime = String.valueOf(now + o.validDays * DAY);
                offers.put(o.id, o);
            }
        }
        for (User u : s.users) {
            u.registered = true;
            users.put(u.uid, u);
        }
        for (Ticket t : s.tickets) {
            Ticket n = issue(users.get(t.uid), offers.get(t.ticketId));
            if (!t.value.isEmpty()) n.value = t.value;
            users.get(t.uid).claimed.add(t.ticketId);
        }
        for (Msg m : s.messages) {
            m.sendTime = String.valueOf(now - m.hoursAgo * 3600000L);
            m.logo = logo(m.merchantId == null ? "system" : m.merchantId);
            if (m.merchantId != null) m.merchantName = merchants.get(m.merchantId).merchantName;
            if (m.owner == null) {
                m.targetId = m.id;
                m.typeName = m.merchantName;
            }
            messages.add(m);
        }
    }

    // ---------------------------------------------------------------- transport

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app/")) path = path.substring(4);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String page = path.equals("/promote.html") ? "promote"
                    : path.startsWith("/webviewH5/") && path.endsWith(".html") ? path.substring(11, path.length() - 5) : null;
            if (page != null && pages.containsKey(page)) {
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page
                        + "</title></head><body>" + pages.get(page) + "</body></html>").getBytes(UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/upload/")) {
                byte[] img;
                synchronized (this) {
                    img = uploads.get(path.substring(8));
                }
                send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
            } else if (path.equals(APK_PATH)) {
                byte[] apk = new byte[4096];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + 7);
                System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                String json;
                synchronized (this) {
                    Reply r;
                    try {
                        r = api(path, ex, raw);
                    } catch (RuntimeException e) {
                        r = fail("服务器错误: " + e);
                    }
                    json = (r.containsValue(null) ? new GsonBuilder().serializeNulls().create() : gson).toJson(r);
                }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }

    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[64 * 64];
        Arrays.fill(px, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        img.setRGB(0, 0, 64, 64, px, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    Reply api(String path, HttpExchange ex, byte[] raw) {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        JsonObject body = new JsonObject();
        if (!"GET".equalsIgnoreCase(ex.getRequestMethod()) && !path.equals("/user/uploadHeaderImg.do")) {
            try {
                JsonElement e = JsonParser.parseString(new String(raw, UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: no parameters
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet())
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        }
        User me = byToken.get(String.valueOf(ex.getRequestHeaders().getFirst("accessToken")));
        switch (path) {
            case "/user/idAuth.do": return idAuth(p);
            case "/user/login.do": return login(me, p);
            case "/user/registe.do": return register(me, p);
            case "/user/resetPasswd.do": return resetPasswd(p);
            case "/version/getVersion.do":
                if (version.get("versionCode") == null) return ok("").with("result", null);
                Reply v = new Reply().with("versionCode", version.get("versionCode"))
                        .with("versionDesc", version.get("versionDesc")).with("versionUrl", baseUrl() + APK_PATH);
                return ok("").with("result", v);
        }
        if (me == null) return fail("身份认证失败，请重新打开应用");
        int pageIndex = Math.max(1, (int) orZero(num(p.get("pageIndex"))));
        switch (path) {
            case "/user/userInfo.do":
                return me.registered ? ok("").with("userInfo", userView(me)) : fail("未登录");
            case "/user/checkHasTicket.do":
                return ok("").with("backUp", !me.registered && !own(me).isEmpty() ? "1" : "0");
            case "/user/perfectUserInfo.do": return perfectUserInfo(me, p);
            case "/user/uploadHeaderImg.do": return upload(ex, raw);
            case "/user/updatePasswd.do":
                if (!me.registered) return fail("未登录");
                if (!me.password.equals(p.get("oldPassword"))) return fail("原密码错误");
                if (empty(p.get("password"))) return fail("请输入新密码");
                me.password = p.get("password");
                return ok("密码修改成功");
            case "/ticket/getTicket.do": return getTicket(me, p, body);
            case "/ticket/confirmTicket.do": return confirmTicket(me, p);
            case "/ticket/useTicket.do": return useTicket(me, p, body);
            case "/ticket/singleTicket.do": return singleTicket(me, p);
            case "/wallet/myWallet.do": return myWallet(me, p, pageIndex);
            case "/wallet/friendsWallet.do": return friendsWallet(me, p, pageIndex);
            case "/wallet/firstUse.do":
                return ok("").with("hasFriend", hasFriend(me)).with("firstTen", me.claims >= 10);
            case "/share/viewMyPermissions.do":
                List<Reply> perms = new ArrayList<>();
                for (int t = 1; t <= 7; t++)
                    perms.add(new Reply().with("ticketType", t).with("shareStatus", me.shared.contains(t) ? 1 : 0));
                return ok("").with("viewPermissions", new Reply().with("sharePermissions", perms));
            case "/share/permissions.do": return permissions(me, body);
            case "/share/myFriendShip.do": return myFriendShip(me, p, pageIndex);
            case "/share/askFriendShip.do": return askFriendShip(me, p);
            case "/share/specPersonTicket.do": return specPersonTicket(me, p, pageIndex);
            case "/msg/msgList.do": return msgList(me, pageIndex);
            case "/msg/specMsgList.do": return specMsgList(me, p, pageIndex);
            case "/msg/msgDetail.do":
                for (Msg m : activities()) if (m.id.equals(p.get("targetId"))) {
                    me.readActivities.add(m.id);
                    return ok("").with("msg", m);
                }
                return fail("消息不存在");
            case "/msg/readableCount.do":
                int unread = unreadActivities(me);
                for (Msg m : messages) if (me.uid.equals(m.owner) && m.status == 0) unread++;
                return ok("").with("readableCount", unread);
            case "/msg/handleAskRequest.do": return handleAskRequest(me, p);
            default: return fail("接口不存在: " + path);
        }
    }

    static Reply ok(String desc) {
        return new Reply().with("code", 0).with("desc", desc).with("serverCurrentTime", System.currentTimeMillis());
    }

    static Reply fail(String desc) {
        return new Reply().with("code", 1).with("desc", desc).with("serverCurrentTime", System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- users

    Reply idAuth(Map<String, String> p) {
        String imei = p.get("imei");
        if (empty(imei)) return fail("缺少设备标识");
        User u = anonByImei.get(imei);
        if (u == null) {
            u = newUser();
            u.imei = imei;
            anonByImei.put(imei, u);
        }
        return ok("认证成功").with("accessToken", token(u));
    }

    Reply login(User me, Map<String, String> p) {
        User a = byPhone(p.get("phone"));
        if (a == null) return fail("该手机号未注册");
        if (!a.password.equals(p.get("password"))) return fail("密码错误");
        if (!empty(p.get("imei"))) a.imei = p.get("imei");
        if (me != null && !me.registered) moveTickets(me, a);
        return ok("登录成功").with("accessToken", token(a)).with("userInfo", userView(a));
    }

    Reply register(User me, Map<String, String> p) {
        if (empty(p.get("phone")) || empty(p.get("password"))) return fail("请输入手机号和密码");
        if (byPhone(p.get("phone")) != null) return fail("该手机号已注册");
        User u = newUser();
        u.registered = true;
        u.phone = p.get("phone");
        u.password = p.get("password");
        u.imei = p.getOrDefault("imei", "");
        if (me != null && !me.registered) moveTickets(me, u);
        return ok("注册成功");
    }

    Reply resetPasswd(Map<String, String> p) {
        User u = byPhone(p.get("phone"));
        if (u == null) return fail("该手机号未注册");
        String code = cn.smssdk.SMSSDK.getSentCode(p.get("phone"));
        if (code == null || !code.equals(p.get("validCode"))) return fail("验证码错误");
        if (empty(p.get("password"))) return fail("请输入新密码");
        u.password = p.get("password");
        return ok("密码重置成功");
    }

    Reply perfectUserInfo(User me, Map<String, String> p) {
        if (!me.registered) return fail("未登录");
        if (p.containsKey("name")) me.name = p.get("name");
        if (p.containsKey("sex")) me.sex = (int) orZero(num(p.get("sex")));
        if (p.containsKey("headerImg")) me.headerImg = p.get("headerImg");
        return ok("保存成功");
    }

    /** Lenient multipart: each part's headers end at its first blank line (filenames may hold raw newlines). */
    Reply upload(HttpExchange ex, byte[] raw) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return fail("请上传图片");
        String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String url = null;
        for (String part : new String(raw, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n"), skip = 4;
            if (h < 0) {
                h = part.indexOf("\n\n");
                skip = 2;
            }
            if (h < 0 || !part.substring(0, h).contains("name=\"headerImages\"")) continue;
            String data = part.substring(h + skip);
            data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data.endsWith("\n") ? data.substring(0, data.length() - 1) : data;
            String id = "h" + next() + ".jpg";
            uploads.put(id, data.getBytes(ISO_8859_1));
            if (url == null) url = baseUrl() + "/upload/" + id;
        }
        return url == null ? fail("请上传图片") : ok("上传成功").with("headerImg", url);
    }

    User newUser() {
        User u = new User();
        u.uid = "u" + next();
        users.put(u.uid, u);
        return u;
    }

    String token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        byToken.put(t, u);
        return t;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.registered && u.phone.equals(phone)) return u;
        return null;
    }

    void moveTickets(User from, User to) {
        for (Ticket t : own(from)) t.uid = to.uid;
        to.claimed.addAll(from.claimed);
        if (to.cityName.isEmpty()) to.cityName = from.cityName;
    }

    Reply userView(User u) {
        return new Reply().with("uid", u.uid).with("name", u.name).with("headerImg", u.headerImg).with("phone", u.phone)
                .with("sex", u.sex).with("imei", u.imei).with("cityName", u.cityName);
    }

    // ---------------------------------------------------------------- stamps and tickets

    /** The stamp's shape: its 10 pairwise distances, sorted. */
    static double[] signature(double[][] pts) {
        double[] d = new double[10];
        int k = 0;
        for (int i = 0; i < 5; i++)
            for (int j = i + 1; j < 5; j++) d[k++] = Math.hypot(pts[i][0] - pts[j][0], pts[i][1] - pts[j][1]);
        Arrays.sort(d);
        return d;
    }

    /** The seeded stamp whose shape the five touch points (px, converted to mm) match best, or null. */
    Stamp recognise(Map<String, String> p, JsonObject body) {
        try {
            JsonArray pts = body.getAsJsonArray("coordinates");
            double w = num(p.get("width")), h = num(p.get("height")), inches = num(p.get("screemSize"));
            double ppi = w > 0 && h > 0 && inches > 0 ? Math.hypot(w, h) / inches : num(p.get("dpi"));
            if (pts == null || pts.size() != 5 || !(ppi > 0)) return null;
            double[][] mm = new double[5][2];
            for (int i = 0; i < 5; i++) {
                JsonObject o = pts.get(i).getAsJsonObject();
                mm[i][0] = o.get("x").getAsDouble() * 25.4 / ppi;
                mm[i][1] = o.get("y").getAsDouble() * 25.4 / ppi;
            }
            double[] sig = signature(mm);
            Stamp best = null;
            double bestErr = TOLERANCE_MM;
            for (Stamp s : stamps) {
                double err = 0;
                for (int k = 0; k < 10; k++) err = Math.max(err, Math.abs(sig[k] - s.signature[k]));
                if (err <= bestErr) {
                    best = s;
                    bestErr = err;
                }
            }
            return best;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 1 unknown, 5 merchant frozen, 6 stamp frozen, 0 usable. */
    int stampState(Stamp s) {
        return s == null ? 1 : merchants.get(s.merchantId).frozen ? 5 : s.frozen ? 6 : 0;
    }

    Reply getTicket(User me, Map<String, String> p, JsonObject body) {
        Stamp s = recognise(p, body);
        int result = stampState(s);
        Reply r = ok("").with("ticketList", new ArrayList<>()).with("myWallet", new ArrayList<>())
                .with("chapterId", "").with("hostName", "");
        if (result == 0 && s.verify) {
            Merchant m = merchants.get(s.merchantId);
            result = 3;
            r.with("myWallet", List.of(merchantView(m, atMerchant(own(me), m), "")));
        } else if (result == 0) {
            String host = "host" + next();
            grants.put(me.uid + "|" + host, s);
            r.with("ticketList", merchants.get(s.merchantId).offers).with("chapterId", s.id).with("hostName", host);
        }
        return r.with("validResult", result);
    }

    Reply confirmTicket(User me, Map<String, String> p) {
        String key = me.uid + "|" + p.get("hostName");
        Stamp s = grants.get(key);
        Ticket o = offers.get(p.get("ticketId"));
        if (s == null || !s.id.equals(p.get("chapterId"))) return fail("请重新盖章领取");
        if (o == null || !o.merchantId.equals(s.merchantId)) return fail("该商家没有这张卡券");
        boolean numeric = o.type == STORE || o.type == INTEGRATION || o.type == COUNT;
        double n = num(p.get("numerical"));
        if (numeric && !(n > 0 || o.type == INTEGRATION && n == 0) || o.type == COUNT && n != Math.rint(n))
            return fail("请输入正确的数量");
        grants.remove(key);
        Ticket t = null;
        for (Ticket c : own(me))
            if (c.ticketId.equals(o.id) && (numeric || o.type == PRINTING && num(c.value) < num(c.maxPrinted))) t = c;
        if (t == null) {
            t = issue(me, o);
            if (numeric || o.type == PRINTING) t.value = "0";
        }
        if (numeric) t.value = fmt(num(t.value) + n);
        if (o.type == PRINTING) t.value = fmt(num(t.value) + 1);
        int firstGet = me.claimed.add(o.id) ? 1 : 0;
        me.claims++;
        Merchant m = merchants.get(o.merchantId);
        Msg notice = message(me.uid, 4, "卡券通知", "您领取了" + m.merchantName + "的" + o.ticketName, "", logo(m.id));
        notice.targetId = m.id;
        notice.merchantName = m.merchantName;
        notice.overTime = new Reply().with("type", o.type).with("ticketId", t.id);
        return ok("领取成功").with("targetTicketId", t.id).with("firstGet", firstGet)
                .with("merchantInfo", merchantView(m, List.of(t), "")).with("imageServerUrl", baseUrl());
    }

    Reply useTicket(User me, Map<String, String> p, JsonObject body) {
        Ticket t = tickets.get(p.get("ticketId"));
        if (t == null || t.gone || !t.uid.equals(me.uid)) return fail("卡券不存在或已使用");
        Stamp s = recognise(p, body);
        int result = stampState(s);
        if (result == 0 && !s.merchantId.equals(t.merchantId)) result = 2;
        else if (result == 0 && !s.verify) result = 4;
        Reply r = ok("").with("merchantName", t.merchantName).with("recordNo", "").with("ticketName", "");
        if (result != 0) return r.with("validResult", result);
        double n = num(p.get("numerical")), v = num(t.value);
        switch (t.type) {
            case STORE:
            case INTEGRATION:
                if (!(n > 0)) return fail("请输入使用数量");
                if (n > v) return fail(t.type == STORE ? "余额不足" : "积分不足");
                t.value = fmt(v - n);
                break;
            case COUNT:
                int used = (int) orZero(num(t.used));
                if (used >= v) return fail("次数已用完");
                t.used = String.valueOf(used + 1);
                break;
            case PRINTING:
                if (v < num(t.maxPrinted)) return fail("印花还没集满");
                t.gone = true;
                break;
            default:
                t.gone = true;
        }
        Ticket o = offers.get(t.ticketId);
        return r.with("validResult", 0).with("recordNo", System.currentTimeMillis() + next())
                .with("ticketName", o == null ? "" : o.redEnvelope);
    }

    Reply singleTicket(User me, Map<String, String> p) {
        Ticket t = tickets.get(p.get("ticketId"));
        Reply r = ok("");
        if (t == null || t.gone) return r;
        Merchant m = merchants.get(t.merchantId);
        List<Ticket> there = atMerchant(visible(users.get(t.uid), me), m);
        for (Ticket c : there) if (c.id.equals(t.id)) return r.with("merchant", merchantView(m, there, ""));
        return r;
    }

    Reply myWallet(User me, Map<String, String> p, int pageIndex) {
        double lat = num(p.get("latitude")), lng = num(p.get("longitude"));
        List<Ticket> mine = own(me);
        List<Merchant> ms = merchants.values().stream()
                .filter(m -> mine.stream().anyMatch(t -> t.merchantId.equals(m.id)))
                .sorted(Comparator.comparingDouble(m -> orMax(meters(lat, lng, m)))).collect(Collectors.toList());
        List<Reply> out = new ArrayList<>();
        for (Merchant m : page(ms, pageIndex)) {
            double d = meters(lat, lng, m);
            String dist = Double.isNaN(d) ? "" : d < 1000 ? Math.round(d) + "m" : String.format(Locale.ROOT, "%.1fkm", d / 1000);
            out.add(merchantView(m, atMerchant(mine, m), dist));
        }
        return ok("").with("myWallet", out).with("hasFriend", hasFriend(me)).with("imageServerUrl", baseUrl());
    }

    Ticket issue(User u, Ticket o) {
        Ticket t = gson.fromJson(gson.toJson(o), Ticket.class);
        t.id = "k" + next();
        t.uid = u.uid;
        t.haveTime = String.valueOf(System.currentTimeMillis());
        t.validTime = String.valueOf(System.currentTimeMillis() + o.validDays * DAY);
        tickets.put(t.id, t);
        return t;
    }

    List<Ticket> own(User u) {
        return tickets.values().stream().filter(t -> !t.gone && t.uid.equals(u.uid)).collect(Collectors.toList());
    }

    static List<Ticket> atMerchant(List<Ticket> ts, Merchant m) {
        return ts.stream().filter(t -> t.merchantId.equals(m.id)).collect(Collectors.toList());
    }

    Reply merchantView(Merchant m, List<Ticket> ts, String distance) {
        return new Reply().with("id", m.id).with("merchantName", m.merchantName).with("phoneNumber", m.phoneNumber)
                .with("location", m.location).with("start", m.start).with("end", m.end).with("distance", distance)
                .with("logo", new Reply().with("url", logo(m.id))).with("tickets", ts);
    }

    String logo(String id) {
        return baseUrl() + "/img/" + id + ".png";
    }

    static double meters(double lat, double lng, Merchant m) {
        double dLat = Math.toRadians(m.latitude - lat), dLng = Math.toRadians(m.longitude - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(m.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- sharing

    Rel rel(User a, User b) {
        for (Rel r : relations)
            if (r.asker.equals(a.uid) && r.friend.equals(b.uid) || r.asker.equals(b.uid) && r.friend.equals(a.uid)) return r;
        return null;
    }

    User other(Rel r, User me) {
        return users.get(r.asker.equals(me.uid) ? r.friend : r.asker);
    }

    boolean hasFriend(User me) {
        for (Rel r : relations) if (r.status == ACTIVE && (r.asker.equals(me.uid) || r.friend.equals(me.uid))) return true;
        return false;
    }

    /** The owner's tickets the viewer may see: all to the owner; the shared types to an active friend, or to whom the owner asked. */
    List<Ticket> visible(User owner, User viewer) {
        if (owner == viewer) return own(owner);
        Rel r = rel(owner, viewer);
        boolean allowed = r != null && (r.status == ACTIVE || r.status == PENDING && r.asker.equals(owner.uid));
        return allowed ? shared(owner) : new ArrayList<>();
    }

    /** The owner's tickets of the types he shares, marked as coming from him. */
    List<Ticket> shared(User owner) {
        List<Ticket> out = new ArrayList<>();
        for (Ticket t : own(owner)) if (owner.shared.contains(t.type)) {
            Ticket c = gson.fromJson(gson.toJson(t), Ticket.class);
            c.friendId = owner.uid;
            c.friendsName = owner.name;
            c.friendsHeaderImg = owner.headerImg;
            out.add(c);
        }
        return out;
    }

    /** Registered users of the caller's city with no relation to the caller. */
    List<Reply> recommendations(User me) {
        List<Reply> out = new ArrayList<>();
        for (User u : users.values())
            if (u != me && u.registered && !me.cityName.isEmpty() && me.cityName.equals(u.cityName) && rel(me, u) == null)
                out.add(friendView(u, 0, shared(u)));
        return out;
    }

    /** One view for FriendShip_Entity (shareStatus) and FriendWallet_Entity (status). */
    static Reply friendView(User u, int status, List<Ticket> ts) {
        return new Reply().with("uid", u.uid).with("name", u.name).with("headerImg", u.headerImg).with("shareStatus", status)
                .with("status", status).with("totalCount", ts.size()).with("ownTickets", ts);
    }

    void learnCity(User me, String city) {
        if (!empty(city) && !city.equals("null")) me.cityName = city;
    }

    Reply friendsWallet(User me, Map<String, String> p, int pageIndex) {
        learnCity(me, p.get("cityName"));
        List<Reply> friends = new ArrayList<>();
        for (Rel r : relations)
            if (r.status == ACTIVE && (r.asker.equals(me.uid) || r.friend.equals(me.uid))) {
                User f = other(r, me);
                friends.add(friendView(f, ACTIVE, visible(f, me)));
            }
        return ok("").with("friendsWallet", page(friends, pageIndex))
                .with("cityRecommand", pageIndex == 1 ? recommendations(me) : new ArrayList<>()).with("imageServerUrl", baseUrl());
    }

    Reply myFriendShip(User me, Map<String, String> p, int pageIndex) {
        learnCity(me, p.get("cityName"));
        List<Reply> friends = new ArrayList<>();
        for (Rel r : relations)
            if (r.asker.equals(me.uid) || r.friend.equals(me.uid)) {
                User f = other(r, me);
                friends.add(friendView(f, r.status, visible(f, me)));
            }
        return ok("").with("friendShip", page(friends, pageIndex))
                .with("cityRecommand", friends.isEmpty() ? page(recommendations(me), pageIndex) : new ArrayList<>());
    }

    Reply askFriendShip(User me, Map<String, String> p) {
        User f = users.get(p.get("friendId"));
        if (f == null || f == me) return fail("用户不存在");
        Rel r = rel(me, f);
        switch (String.valueOf(p.get("type"))) {
            case "6":
            case "7":
                if (r != null && r.status == ACTIVE) return fail("你们已在共享卡券");
                if (r != null && r.status == PENDING) return fail("请求已发出，请等待对方处理");
                if (r == null) relations.add(r = new Rel());
                r.asker = me.uid;
                r.friend = f.uid;
                r.status = PENDING;
                String who = me.name.isEmpty() ? "一位用户" : me.name;
                Msg m = message(f.uid, 2, "共享请求", who + "请求与您共享卡券", me.uid, me.headerImg);
                m.overTime = new Reply().with("acceptResult", 0);
                return ok("请求已发送");
            case "1":
                if (r == null || r.status != ACTIVE) return fail("你们没有在共享卡券");
                r.status = CANCELLED;
                return ok("操作成功！");
            default:
                return fail("不支持的操作");
        }
    }

    Reply handleAskRequest(User me, Map<String, String> p) {
        Msg m = null;
        for (Msg c : messages) if (c.id.equals(p.get("msgId")) && me.uid.equals(c.owner) && c.type == 2) m = c;
        if (m == null) return fail("消息不存在");
        int accept = (int) orZero(num(p.get("accept")));
        if (accept != 1 && accept != 2) return fail("参数错误");
        if (((Number) m.overTime.get("acceptResult")).intValue() != 0) return fail("该请求已处理");
        User asker = users.get(m.senderId);
        Rel r = rel(me, asker);
        if (r == null || r.status != PENDING || !r.asker.equals(asker.uid)) return fail("该请求已失效");
        r.status = accept == 1 ? ACTIVE : CANCELLED;
        m.overTime.put("acceptResult", accept);
        String who = me.name.isEmpty() ? "对方" : me.name;
        Msg answer = message(asker.uid, 8, "共享结果", who + (accept == 1 ? "同意" : "拒绝") + "了您的共享请求", me.uid, me.headerImg);
        answer.overTime = new Reply().with("acceptResult", accept);
        return ok(accept == 1 ? "已同意" : "已拒绝");
    }

    Reply permissions(User me, JsonObject body) {
        Set<Integer> types = new TreeSet<>();
        if (body.has("ticketTypes") && body.get("ticketTypes").isJsonArray())
            for (JsonElement e : body.getAsJsonArray("ticketTypes")) types.add(e.getAsInt());
        if (types.isEmpty() || types.stream().anyMatch(t -> t < 1 || t > 7)) return fail("请至少选择一种卡券");
        me.shared = types;
        return ok("设置成功！");
    }

    Reply specPersonTicket(User me, Map<String, String> p, int pageIndex) {
        String fid = p.getOrDefault("friendId", "");
        User f = fid.isEmpty() ? me : users.get(fid);
        if (f == null) return fail("用户不存在");
        List<Ticket> ts = f == me ? own(me).stream().filter(t -> me.shared.contains(t.type)).collect(Collectors.toList()) : visible(f, me);
        return ok("").with("friendUserInfo", userView(f)).with("tickets", page(ts, pageIndex));
    }

    // ---------------------------------------------------------------- messages

    Msg message(String owner, int type, String typeName, String content, String senderId, String logo) {
        Msg m = new Msg();
        m.id = "g" + next();
        m.owner = owner;
        m.type = type;
        m.typeName = typeName;
        m.content = content;
        m.senderId = senderId;
        m.logo = logo;
        m.sendTime = String.valueOf(System.currentTimeMillis());
        messages.add(m);
        return m;
    }

    List<Msg> activities() {
        return messages.stream().filter(m -> m.owner == null && m.type == 1).sorted(NEWEST_FIRST).collect(Collectors.toList());
    }

    int unreadActivities(User me) {
        return (int) activities().stream().filter(m -> !me.readActivities.contains(m.id)).count();
    }

    static final Comparator<Msg> NEWEST_FIRST = Comparator.comparingLong((Msg m) -> Long.parseLong(m.sendTime)).reversed();

    /** One type-1 group entry for the activities, then the caller's own messages; delivered ones become read. */
    Reply msgList(User me, int pageIndex) {
        List<Msg> all = messages.stream().filter(m -> me.uid.equals(m.owner)).collect(Collectors.toList());
        List<Msg> acts = activities();
        if (!acts.isEmpty()) {
            Msg g = gson.fromJson(gson.toJson(acts.get(0)), Msg.class);
            g.id = "activities";
            g.typeName = "优惠来了";
            g.content = acts.get(0).activityTitle;
            g.readableCount = unreadActivities(me);
            g.status = g.readableCount > 0 ? 0 : 1;
            all.add(g);
        }
        all.sort(NEWEST_FIRST);
        List<Msg> shown = page(all, pageIndex);
        JsonElement out = gson.toJsonTree(shown);
        for (Msg m : shown) if (m.owner != null) m.status = 1;
        return ok("").with("msgList", out);
    }

    Reply specMsgList(User me, Map<String, String> p, int pageIndex) {
        boolean activity = "1".equals(p.get("type"));
        List<Msg> list = activity ? activities() : messages.stream()
                .filter(m -> me.uid.equals(m.owner) && String.valueOf(m.type).equals(p.get("type"))).sorted(NEWEST_FIRST)
                .collect(Collectors.toList());
        List<Msg> shown = page(list, pageIndex);
        JsonArray out = new JsonArray();
        for (Msg m : shown) {
            JsonObject o = gson.toJsonTree(m).getAsJsonObject();
            if (activity) o.addProperty("status", me.readActivities.add(m.id) ? 0 : 1);
            else m.status = 1;
            out.add(o);
        }
        return ok("").with("msgList", out);
    }

    // ---------------------------------------------------------------- helpers

    String next() {
        return String.valueOf(++seq);
    }

    static <T> List<T> page(List<T> all, int pageIndex) {
        int from = (pageIndex - 1) * pageSize;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** Parses "#.00"-style numbers, whose decimal separator may be ','; NaN when absent or not a number. */
    static double num(String s) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static double orZero(double d) {
        return Double.isNaN(d) ? 0 : d;
    }

    static double orMax(double d) {
        return Double.isNaN(d) ? Double.MAX_VALUE : d;
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
