// Part of the backend stand-in (see BackendServer): the endpoints of the account screens: SMS login, registration, password reset, profile and phone.
// The SMS service is a sign-in service: sendSmsCode keeps the code it "sends" (BackendServer.smsCodes); sentCode reads it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AccountApi {

    private AccountApi() {
    }

    /** The code the SMS stand-in last sent to the phone (null when none is pending). */
    public static String sentCode(BackendServer b, String phone) {
        synchronized (b) {
            return b.smsCodes.get(phone);
        }
    }

    /** True when the code was sent to the phone; the code is then used up. */
    private static boolean takeCode(BackendServer b, JSONObject p) {
        String code = b.smsCodes.get(p.getString("phone"));
        if (code == null || !code.equals(p.getString("smsCode"))) return false;
        b.smsCodes.remove(p.getString("phone"));
        return true;
    }

    private static List<JSONObject> labels(String... names) {
        List<JSONObject> list = new ArrayList<>();
        for (String name : names) {
            JSONObject label = new JSONObject(true);
            label.put("t_id", list.size() + 1);
            label.put("t_label_name", name);
            list.add(label);
        }
        return list;
    }

    /** The labels named by ids "1,2," (as updatePersonalData sends them). */
    private static JSONArray picked(List<JSONObject> all, String ids) {
        JSONArray picked = new JSONArray();
        for (String id : (ids == null ? "" : ids).split(",")) {
            int i = BackendServer.parseInt(id, 0);
            if (i >= 1 && i <= all.size()) picked.add(all.get(i - 1));
        }
        return picked;
    }

    static void register(BackendServer b) {
        List<JSONObject> tags = labels("温柔", "幽默", "阳光", "文艺", "运动", "吃货");
        List<JSONObject> dateTypes = labels("看电影", "吃饭", "旅行", "唱歌", "逛街");
        b.handlers.put("sendSmsCode", p -> {
            String phone = p.getString("phone");
            if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) return BackendServer.reply(0, "wrong phone number", null);
            b.issueSmsCode(phone);
            return BackendServer.ok(null);
        });
        b.handlers.put("register", p -> {
            if (b.userByPhone(p.getString("phone")) != null) return BackendServer.reply(0, "this phone number is already registered", null);
            if (!takeCode(b, p)) return BackendServer.reply(0, "wrong verification code", null);
            return BackendServer.ok(BackendServer.chatUserInfo(b.registerUser(p.getString("phone"), p.getString("password"))));
        });
        b.handlers.put("updatePassword", p -> {
            JSONObject u = b.userByPhone(p.getString("phone"));
            if (u == null) return BackendServer.reply(0, "this phone number is not registered", null);
            if (!takeCode(b, p)) return BackendServer.reply(0, "wrong verification code", null);
            u.put("password", p.getString("password"));
            return BackendServer.ok(null);
        });
        b.handlers.put("bindPhone", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            JSONObject owner = b.userByPhone(p.getString("phone"));
            if (owner != null && owner != u) return BackendServer.reply(0, "this phone number is already registered", null);
            if (!takeCode(b, p)) return BackendServer.reply(0, "wrong verification code", null);
            u.put("phone", p.getString("phone"));
            return BackendServer.ok(null);
        });
        b.handlers.put("getLabelList", p -> BackendServer.ok(tags));
        b.handlers.put("getDateType", p -> BackendServer.ok(dateTypes));
        b.handlers.put("getNickRepeat", p -> {
            JSONObject me = b.caller(p);
            for (JSONObject u : b.users.values()) {
                if (u != me && u.getString("t_nickName").equals(p.getString("nickName"))) return BackendServer.ok(false);
            }
            return BackendServer.ok(true);
        });
        b.handlers.put("getPersonalData", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            JSONObject person = new JSONObject(true);
            for (String k : new String[]{"t_nickName", "t_handImg", "t_vocation", "t_weixin", "t_qq", "t_height", "t_age",
                    "t_weight", "t_constellation", "t_city", "t_autograph"}) {
                person.put(k, u.get(k));
            }
            person.put("t_phone", u.getString("phone"));
            person.put("lable", BackendServer.list(u, "lable"));
            person.put("dateLable", BackendServer.list(u, "dateLable"));
            person.put("coverList", BackendServer.list(u, "coverList"));
            return BackendServer.ok(person);
        });
        b.handlers.put("updatePersonalData", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            for (String k : new String[]{"t_nickName", "t_vocation", "t_weixin", "t_qq", "t_constellation", "t_city",
                    "t_autograph", "t_handImg"}) {
                u.put(k, p.getString(k) == null ? "" : p.getString(k));
            }
            u.put("t_age", BackendServer.parseInt(p.getString("t_age"), 0));
            if (p.containsKey("t_height")) u.put("t_height", BackendServer.parseInt(p.getString("t_height"), 0));
            if (p.containsKey("t_weight")) u.put("t_weight", p.getDoubleValue("t_weight"));
            if (p.getString("t_phone") != null && !p.getString("t_phone").isEmpty()) u.put("phone", p.getString("t_phone"));
            u.put("lable", picked(tags, p.getString("lables")));
            u.put("dateLable", picked(dateTypes, p.getString("dateLabels")));
            JSONArray covers = new JSONArray();
            for (String url : (p.getString("coverImg") == null ? "" : p.getString("coverImg")).split(",")) {
                if (url.isEmpty()) continue;
                JSONObject cover = new JSONObject(true);
                cover.put("t_img_url", url);
                cover.put("t_first", url.equals(p.getString("t_first")) ? 0 : 1);
                covers.add(cover);
            }
            u.put("coverList", covers);
            return BackendServer.reply(1, "修改成功", null);
        });
    }
}
