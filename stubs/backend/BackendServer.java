// Stand-in for the app's backend server (the real one can't be had): one local HTTP server that answers the
// app's /chat/app/<name>.html endpoints from state it keeps, so that what one call writes another reads.
// A request carries one form field (or query parameter) "param" (or "parms") = util.Encoder's encoding
// (Base64 of UTF-8 JSON) of the business params; a reply is {m_istatus, m_strMessage, m_object}.
// Start alone: BackendServer.main [port] [phone:password ...] registers those users and serves until killed.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackendServer {

    /** Page size of every paged list: the app asks for the next page while a page holds 10. */
    static final int PAGE_SIZE = 10;
    /** t_state of a user: 0 normal, 1 closed by the operator (login answers -1), 2 closed for seven days (-200). */
    public static final int STATE_CLOSED = 1, STATE_SEVEN_DAYS = 2;

    private final HttpServer server;
    final Map<String, Function<JSONObject, JSONObject>> handlers = new HashMap<>();

    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    public final List<JSONObject> clubs = new ArrayList<>();
    public final List<JSONObject> posts = new ArrayList<>();
    /** The kinds of notice the message tab lists, by pushType. */
    static final Map<Integer, String> MESSAGE_TYPES = new LinkedHashMap<>();

    static {
        MESSAGE_TYPES.put(1, "系统消息");
        MESSAGE_TYPES.put(2, "关注消息");
        MESSAGE_TYPES.put(6, "通话记录");
        MESSAGE_TYPES.put(7, "俱乐部消息");
    }
    private int nextUserId = 10001;
    public String newestVersion = "1.0.0.0";
    public String serviceQQ = "";
    public String shareUrl = "";
    public String downloadUrl = "";

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        registerHandlers();
        AccountApi.register(this);
        HomeApi.register(this);
        CallApi.register(this);
        MomentsApi.register(this);
        MessagesApi.register(this);
        ClubsApi.register(this);
        WalletApi.register(this);
        MineApi.register(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's `social.backend` setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- state

    /** Makes an account (what registration does); the user chooses the gender at the first login. */
    public synchronized JSONObject registerUser(String phone, String password) {
        JSONObject user = new JSONObject(true);
        int id = nextUserId++;
        user.put("t_id", id);
        user.put("phone", phone);
        user.put("password", password);
        user.put("t_nickName", "user" + id);
        user.put("t_handImg", "");
        user.put("t_sex", -1);
        user.put("t_role", 0);
        user.put("t_is_vip", 1);
        user.put("isReal", 0);
        user.put("gold", 0);
        user.put("t_rongim_token", id + ":token");
        user.put("t_city", "");
        user.put("t_age", 0);
        user.put("t_vocation", "");
        user.put("t_autograph", "");
        user.put("t_onLine", 0);
        user.put("t_certification_type", 0);
        user.put("t_state", 0);
        user.put("isNew", true);
        user.put("t_create_time", System.currentTimeMillis());
        user.put("redPackets", new JSONArray());
        user.put("messages", new JSONArray());
        user.put("follows", new JSONArray());
        users.put(id, user);
        return user;
    }

    public synchronized JSONObject user(int id) {
        return users.get(id);
    }

    public synchronized JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone != null && phone.equals(u.getString("phone"))) return u;
        }
        return null;
    }

    /** What the SMS service would send: a fresh code for the phone, which login.html then checks. */
    public synchronized String issueSmsCode(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        smsCodes.put(phone, code);
        return code;
    }

    // ---------------------------------------------------------------- protocol

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        Map<String, String> fields = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = readAll(exchange.getRequestBody());
        boolean multipart = contentType != null && contentType.startsWith("multipart/form-data");
        if (multipart) parseMultipart(raw, contentType, fields);
        else parseForm(new String(raw, StandardCharsets.UTF_8), fields);
        String encoded = fields.containsKey("param") ? fields.get("param") : fields.get("parms");
        Function<JSONObject, JSONObject> handler = handlers.get(name);
        byte[] body;
        int code = 200;
        if (handler == null) {
            code = 404;
            System.err.println("backend stand-in: no handler for " + path);
            body = reply(0, "no such endpoint: " + name, null).toJSONString().getBytes(StandardCharsets.UTF_8);
        } else {
            JSONObject result;
            synchronized (this) {
                result = handler.apply(multipart && encoded == null ? new JSONObject(new HashMap<>(fields)) : decode(encoded));
            }
            body = result.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The inverse of util.Encoder.encode: Base64 of the UTF-8 JSON. Raw JSON and "" are taken too. */
    static JSONObject decode(String encoded) {
        if (encoded == null || encoded.isEmpty()) return new JSONObject();
        String json = encoded.trim().startsWith("{") ? encoded
                : new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        return JSON.parseObject(json);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The parts of a multipart/form-data body (the FaceID calls), each as text by its name. */
    private static void parseMultipart(byte[] raw, String contentType, Map<String, String> into) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            into.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static JSONObject reply(int status, String message, Object object) {
        JSONObject r = new JSONObject(true);
        r.put("m_istatus", status);
        r.put("m_strMessage", message);
        r.put("m_object", object);
        return r;
    }

    static JSONObject ok(Object object) {
        return reply(1, "success", object);
    }

    static JSONObject page(List<?> all, JSONObject p) {
        int page = Math.max(1, parseInt(p.getString("page"), 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        JSONObject bean = new JSONObject(true);
        bean.put("pageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        bean.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return bean;
    }

    /** The array under key, made empty on first use (what a user or club keeps a list of). */
    static JSONArray list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) o.put(key, a = new JSONArray());
        return a;
    }

    /**
     * Gold one user pays another, recorded in the payer's "spends" (what the ranks and guild earnings read);
     * category as the app's t_change_category: 1 message, 2 video call, 3 photo, 4 video, 5 phone, 6 WeChat, 9 gift.
     */
    static void spend(JSONObject from, JSONObject to, int gold, int category) {
        from.put("gold", from.getIntValue("gold") - gold);
        to.put("gold", to.getIntValue("gold") + gold);
        JSONObject record = new JSONObject(true);
        record.put("t_cover_user_id", to.getIntValue("t_id"));
        record.put("gold", gold);
        record.put("t_change_category", category);
        record.put("t_create_time", System.currentTimeMillis());
        list(from, "spends").add(record);
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The caller named by "userId"; null when the id is unknown. */
    JSONObject caller(JSONObject p) {
        return users.get(parseInt(p.getString("userId"), -1));
    }

    static JSONObject chatUserInfo(JSONObject u) {
        JSONObject info = new JSONObject(true);
        info.put("t_id", u.getIntValue("t_id"));
        info.put("nickName", u.getString("t_nickName"));
        info.put("headUrl", u.getString("t_handImg"));
        info.put("t_sex", u.getIntValue("t_sex"));
        info.put("t_role", u.getIntValue("t_role"));
        info.put("t_is_vip", u.getIntValue("t_is_vip"));
        info.put("isReal", u.getIntValue("isReal"));
        info.put("gold", u.getIntValue("gold"));
        info.put("t_rongim_token", u.getString("t_rongim_token"));
        info.put("phone", u.getString("phone"));
        return info;
    }

    /** A user as the list screens show one (NearBean's fields), seen from the caller. */
    static JSONObject nearBean(JSONObject u, JSONObject viewer) {
        JSONObject b = new JSONObject(true);
        for (String k : new String[]{"t_id", "t_nickName", "t_handImg", "t_sex", "t_role", "t_city", "t_age",
                "t_vocation", "t_autograph", "t_onLine", "t_certification_type", "t_create_time"}) {
            b.put(k, u.get(k));
        }
        b.put("distance", distanceKm(viewer, u));
        return b;
    }

    /** Great-circle distance in km between two users' uploaded coordinates, to one decimal; 0 when one is unknown. */
    static double distanceKm(JSONObject a, JSONObject b) {
        if (a == null || b == null || a.get("lat") == null || b.get("lat") == null) return 0;
        double la1 = Math.toRadians(a.getDoubleValue("lat")), la2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLa = la2 - la1, dLo = Math.toRadians(b.getDoubleValue("lng") - a.getDoubleValue("lng"));
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
    }

    // ---------------------------------------------------------------- endpoints

    private void registerHandlers() {
        handlers.put("userLogin", p -> {
            JSONObject u = userByPhone(p.getString("phone"));
            if (u == null || !u.getString("password").equals(p.getString("password"))) {
                return reply(0, "wrong phone number or password", null);
            }
            return loginReply(u);
        });
        handlers.put("login", p -> {
            String phone = p.getString("phone");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(p.getString("smsCode"))) {
                return reply(0, "wrong verification code", null);
            }
            smsCodes.remove(phone);
            JSONObject u = userByPhone(phone);
            if (u == null) u = registerUser(phone, "");
            return loginReply(u);
        });
        handlers.put("uniteUserId", p -> {
            JSONObject u = caller(p);
            if (u == null) return reply(0, "no such user", null);
            if (p.getString("promoUserId") != null && !p.getString("promoUserId").isEmpty()
                    && u.get("promoUserId") == null) {
                u.put("promoUserId", p.getString("promoUserId"));
            }
            return ok(null);
        });
        handlers.put("upChannel", p -> {
            JSONObject u = caller(p);
            if (u == null) return reply(0, "no such user", null);
            u.put("channel", p.getString("channel"));
            return ok(null);
        });
        handlers.put("getServiceQQ", p -> {
            JSONObject share = new JSONObject(true);
            share.put("qqNum", serviceQQ);
            share.put("share_url", shareUrl);
            return ok(share);
        });
        handlers.put("getDownloadUrl", p -> {
            JSONObject download = new JSONObject(true);
            download.put("t_android_download", downloadUrl);
            download.put("t_ios_download", downloadUrl);
            return ok(download);
        });
        handlers.put("getUserNew", p -> {
            JSONObject u = caller(p);
            if (u == null) return reply(0, "no such user", null);
            boolean isNew = u.getBooleanValue("isNew");
            u.put("isNew", false);
            return ok(isNew ? 1 : 0);
        });
        handlers.put("getRedPacketCount", p -> {
            JSONObject u = caller(p);
            if (u == null) return reply(0, "no such user", null);
            int undrawn = 0;
            for (Object o : u.getJSONArray("redPackets")) {
                if (((JSONObject) o).getIntValue("t_redpacket_draw") == 0) undrawn++;
            }
            JSONObject count = new JSONObject();
            count.put("total", undrawn);
            return ok(count);
        });
        handlers.put("getUnreadMessage", p -> {
            JSONObject u = caller(p);
            if (u == null) return reply(0, "no such user", null);
            int unseen = 0;
            JSONObject newest = null;
            for (Object o : u.getJSONArray("messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("t_is_see") == 0) unseen++;
                newest = m;
            }
            JSONObject data = new JSONObject(true);
            data.put("t_message_content", newest == null ? "" : newest.getString("t_message_content"));
            JSONObject bean = new JSONObject(true);
            bean.put("totalCount", unseen);
            bean.put("data", data);
            return ok(bean);
        });
        handlers.put("uploadCoordinate", p -> {
            JSONObject u = caller(p);
            if (u == null) return reply(0, "no such user", null);
            u.put("lat", p.getString("lat"));
            u.put("lng", p.getString("lng"));
            return ok(null);
        });
        handlers.put("getCityList", p -> {
            Set<String> cities = new LinkedHashSet<>();
            for (JSONObject u : users.values()) {
                String city = u.getString("t_city");
                if (city != null && !city.isEmpty()) cities.add(city);
            }
            return ok(page(new ArrayList<>(cities), p));
        });
        handlers.put("updateUserSex", p -> {
            JSONObject u = caller(p);
            int sex = parseInt(p.getString("sex"), -1);
            if (u == null || (sex != 0 && sex != 1)) return reply(0, "no such user or gender", null);
            u.put("t_sex", sex);
            return ok(null);
        });
        handlers.put("getMyClubList", p -> {
            JSONObject u = caller(p);
            if (u == null) return reply(0, "no such user", null);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject club : clubs) {
                if (!club.getJSONArray("members").contains(u.getIntValue("t_id"))) continue;
                JSONObject owner = users.get(club.getIntValue("t_clubowner_id"));
                JSONObject bean = new JSONObject(true);
                for (String k : new String[]{"t_club_id", "t_club_name", "t_club_desc", "t_clubowner_id", "t_amount", "t_create_time"}) {
                    bean.put(k, club.get(k));
                }
                bean.put("t_handImg", owner.getString("t_handImg"));
                bean.put("t_sex", owner.getIntValue("t_sex"));
                bean.put("totalCount", club.getJSONArray("members").size());
                bean.put("unReadMessageCount", 0);
                mine.add(bean);
            }
            return ok(mine);
        });
        handlers.put("getMessageTitle", p -> {
            JSONObject u = caller(p);
            if (u == null) return reply(0, "no such user", null);
            List<JSONObject> titles = new ArrayList<>();
            for (Map.Entry<Integer, String> type : MESSAGE_TYPES.entrySet()) {
                JSONObject title = new JSONObject(true);
                int unread = 0;
                String newest = "";
                for (Object o : u.getJSONArray("messages")) {
                    JSONObject m = (JSONObject) o;
                    if (m.getIntValue("pushType") != type.getKey()) continue;
                    newest = m.getString("t_message_content");
                    if (m.getIntValue("t_is_see") == 0) unread++;
                }
                title.put("pushType", type.getKey());
                title.put("title", type.getValue());
                title.put("t_message_content", newest);
                title.put("unReadCount", unread);
                titles.add(title);
            }
            return ok(page(titles, p));
        });
        handlers.put("getNearbyList", p -> nearby(p, u -> true));
        handlers.put("getVIPNearbyList", p -> nearby(p, u -> u.getIntValue("t_is_vip") == 0));
        handlers.put("getAuthNearbyList", p -> nearby(p, u -> u.getIntValue("t_certification_type") == 1));
    }

    /** The users who pass the filter, nearest first, from the caller's coordinates (sent or uploaded), in the city if one is given. */
    private JSONObject nearby(JSONObject p, java.util.function.Predicate<JSONObject> filter) {
        JSONObject me = caller(p);
        if (me == null) return reply(0, "no such user", null);
        if (p.getString("lat") != null && !p.getString("lat").isEmpty()) {
            me.put("lat", p.getString("lat"));
            me.put("lng", p.getString("lng"));
        }
        String city = p.getString("city");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (u == me || u.getIntValue("t_sex") == -1 || !filter.test(u)) continue;
            if (city != null && !city.isEmpty() && !city.equals(u.getString("t_city"))) continue;
            list.add(nearBean(u, me));
        }
        list.sort((a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
        return ok(page(list, p));
    }

    JSONObject loginReply(JSONObject u) {
        if (u.getIntValue("t_state") == STATE_CLOSED) return reply(-1, "this account has been closed", null);
        if (u.getIntValue("t_state") == STATE_SEVEN_DAYS) return reply(-200, "", null);
        return reply(1, "success", chatUserInfo(u));
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        for (int i = 1; i < args.length; i++) {
            String[] account = args[i].split(":", 2);
            JSONObject u = backend.registerUser(account[0], account[1]);
            System.out.println("user " + u.getIntValue("t_id") + ": phone " + account[0] + ", password " + account[1]);
        }
        System.out.println("backend stand-in listening on " + backend.url());
    }
}
