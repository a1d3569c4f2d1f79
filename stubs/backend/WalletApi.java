// Part of the backend stand-in (see BackendServer): the endpoints of Mine and wallet: follows, fans, visitors, red packets, VIP, recharge, withdrawal, accounts, prices, gifts.
// Payments: vipStoreValue/goldStoreValue add an unpaid order to the user's "orders" and answer a Ping++ charge; the
// order is paid only when payNotify (Ping++'s webhook, named in the charge's notify_url) reports it paid.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class WalletApi {

    private WalletApi() {
    }

    /** {id, name, months or gold, money}: the VIP packages, recharge packages and withdrawal packages on sale. */
    static final int[][] VIP_PACKAGES = {{1, 1, 30}, {2, 3, 80}, {3, 12, 298}};
    static final int[][] GOLD_PACKAGES = {{1, 60, 6}, {2, 300, 30}, {3, 980, 98}};
    static final int[][] WITHDRAW_PACKAGES = {{1, 100, 10}, {2, 500, 50}, {3, 1000, 100}};

    static void register(BackendServer b) {
        b.handlers.put("getMineInfo", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            JSONObject info = BackendServer.chatUserInfo(u);
            info.put("bother", u.getIntValue("bother"));
            info.put("companyState", u.getIntValue("companyState"));
            info.put("visitorCount", BackendServer.list(u, "visitors").size());
            int undrawn = 0;
            for (Object o : BackendServer.list(u, "redPackets")) {
                if (((JSONObject) o).getIntValue("t_redpacket_draw") == 0) undrawn++;
            }
            info.put("redPacketCount", undrawn);
            return BackendServer.ok(info);
        });
        b.handlers.put("setBother", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            u.put("bother", BackendServer.parseInt(p.getString("bother"), 0));
            return BackendServer.ok(null);
        });
        b.handlers.put("updateHeadImg", p -> {
            JSONObject u = b.caller(p);
            if (u == null || p.getString("t_handImg") == null) return BackendServer.reply(0, "no such user", null);
            u.put("t_handImg", p.getString("t_handImg"));
            return BackendServer.ok(null);
        });

        // ------------------------------------------------ follows, fans, visitors
        b.handlers.put("getFollowList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            List<JSONObject> list = new ArrayList<>();
            for (Object id : BackendServer.list(me, "follows")) {
                JSONObject u = b.user(BackendServer.parseInt(String.valueOf(id), -1));
                if (u != null) list.add(BackendServer.nearBean(u, me));
            }
            return BackendServer.ok(BackendServer.page(list, p));
        });
        b.handlers.put("getFansList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : b.users.values()) {
                for (Object id : BackendServer.list(u, "follows")) {
                    if (String.valueOf(id).equals(me.getString("t_id"))) list.add(BackendServer.nearBean(u, me));
                }
            }
            return BackendServer.ok(BackendServer.page(list, p));
        });
        b.handlers.put("getVisitorList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            List<JSONObject> list = new ArrayList<>();
            JSONArray visits = BackendServer.list(me, "visitors");
            for (int i = visits.size() - 1; i >= 0; i--) {
                JSONObject visit = visits.getJSONObject(i);
                JSONObject u = b.user(visit.getIntValue("t_id"));
                if (u == null) continue;
                JSONObject bean = BackendServer.nearBean(u, me);
                bean.put("t_create_time", visit.get("t_create_time"));
                list.add(bean);
            }
            return BackendServer.ok(BackendServer.page(list, p));
        });

        // ------------------------------------------------ red packets received
        b.handlers.put("receiveRedPacketList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            List<JSONObject> list = new ArrayList<>();
            JSONArray packets = BackendServer.list(me, "redPackets");
            for (int i = 0; i < packets.size(); i++) {
                JSONObject packet = packets.getJSONObject(i);
                if (packet.get("t_redpacket_id") == null) packet.put("t_redpacket_id", i + 1);
                JSONObject sender = b.user(packet.getIntValue("t_hair_userId"));
                JSONObject bean = new JSONObject(true);
                bean.put("t_redpacket_id", packet.getIntValue("t_redpacket_id"));
                bean.put("t_hair_userId", packet.getIntValue("t_hair_userId"));
                bean.put("t_receive_userId", me.getIntValue("t_id"));
                bean.put("t_redpacket_content", packet.getString("t_redpacket_content"));
                bean.put("t_redpacket_gold", packet.getIntValue("gold"));
                bean.put("t_redpacket_draw", packet.getIntValue("t_redpacket_draw"));
                bean.put("t_redpacket_type", packet.getIntValue("t_redpacket_type"));
                bean.put("t_create_time", time(packet.getLongValue("t_create_time")));
                bean.put("t_nickName", sender == null ? "" : sender.getString("t_nickName"));
                list.add(bean);
            }
            return BackendServer.ok(BackendServer.page(list, p).get("data"));
        });
        b.handlers.put("receiveRedPacket", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            for (Object o : BackendServer.list(me, "redPackets")) {
                JSONObject packet = (JSONObject) o;
                if (packet.getIntValue("t_redpacket_id") != BackendServer.parseInt(p.getString("t_id"), -1)) continue;
                if (packet.getIntValue("t_redpacket_draw") == 1) return BackendServer.reply(0, "already taken", null);
                packet.put("t_redpacket_draw", 1);
                me.put("gold", me.getIntValue("gold") + packet.getIntValue("gold"));
                return BackendServer.ok(null);
            }
            return BackendServer.reply(0, "no such red packet", null);
        });

        // ------------------------------------------------ VIP and recharge, paid through Ping++
        b.handlers.put("getVIPLevelList", p -> {
            List<JSONObject> levels = new ArrayList<>();
            for (int[] v : VIP_PACKAGES) {
                JSONObject level = new JSONObject(true);
                level.put("t_viplevel_name", v[1] + " months VIP");
                level.put("t_viplevel_desc", "free dates and private albums for " + v[1] + " months");
                levels.add(level);
            }
            return BackendServer.ok(levels);
        });
        b.handlers.put("getVIPSetMealList", p -> {
            List<JSONObject> meals = new ArrayList<>();
            for (int[] v : VIP_PACKAGES) {
                JSONObject meal = new JSONObject(true);
                meal.put("t_id", v[0]);
                meal.put("t_setmeal_name", v[1] + " months");
                meal.put("t_cost_price", v[2]);
                meal.put("t_duration", v[1]);
                meal.put("t_gold", 0);
                meal.put("t_money", v[2]);
                meals.add(meal);
            }
            return BackendServer.ok(meals);
        });
        b.handlers.put("getRechargeList", p -> BackendServer.ok(packages(GOLD_PACKAGES)));
        b.handlers.put("vipStoreValue", p -> order(b, p, VIP_PACKAGES, "vip"));
        b.handlers.put("goldStoreValue", p -> order(b, p, GOLD_PACKAGES, "gold"));
        b.handlers.put("payNotify", p -> {
            JSONObject charge = p.getJSONObject("data") == null ? null : p.getJSONObject("data").getJSONObject("object");
            JSONObject order = null, u = null;
            for (JSONObject user : b.users.values()) {
                for (Object o : BackendServer.list(user, "orders")) {
                    if (charge != null && ((JSONObject) o).getString("id").equals(charge.getString("id"))) {
                        order = (JSONObject) o;
                        u = user;
                    }
                }
            }
            if (order == null || !"charge.succeeded".equals(p.getString("type"))) return BackendServer.reply(0, "no such charge", null);
            if (order.getBooleanValue("paid")) return BackendServer.ok(null);
            order.put("paid", true);
            if ("vip".equals(order.getString("kind"))) {
                u.put("t_is_vip", 0);
            } else {
                u.put("gold", u.getIntValue("gold") + order.getIntValue("gold"));
            }
            return BackendServer.ok(null);
        });
        b.handlers.put("getQueryUserBalance", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            JSONObject balance = new JSONObject();
            balance.put("amount", u.getIntValue("gold"));
            return BackendServer.ok(balance);
        });

        // ------------------------------------------------ withdrawal and its accounts
        b.handlers.put("getUsableGold", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            JSONObject bean = new JSONObject(true);
            bean.put("totalMoney", u.getIntValue("gold"));
            bean.put("data", BackendServer.list(u, "accounts"));
            return BackendServer.ok(bean);
        });
        b.handlers.put("modifyPutForwardData", p -> {
            JSONObject u = b.caller(p);
            String name = p.getString("t_real_name"), number = p.getString("t_account_number");
            if (u == null || name == null || name.isEmpty() || number == null || number.isEmpty()) {
                return BackendServer.reply(0, "account name and number are needed", null);
            }
            int type = BackendServer.parseInt(p.getString("t_type"), 0);
            JSONArray accounts = BackendServer.list(u, "accounts");
            accounts.removeIf(a -> ((JSONObject) a).getIntValue("t_type") == type);
            JSONObject account = new JSONObject(true);
            account.put("t_id", type + 1);
            account.put("t_type", type);
            account.put("t_real_name", name);
            account.put("t_account_number", number);
            account.put("t_nick_name", p.getString("t_nick_name"));
            account.put("t_head_img", "");
            accounts.add(account);
            return BackendServer.ok(null);
        });
        b.handlers.put("getWithDrawList", p -> BackendServer.ok(packages(WITHDRAW_PACKAGES)));
        b.handlers.put("applyWithDraw", p -> {
            JSONObject u = b.caller(p);
            int[] pack = find(WITHDRAW_PACKAGES, p.getString("dataId"));
            if (u == null || pack == null) return BackendServer.reply(0, "no such package", null);
            int type = BackendServer.parseInt(p.getString("t_type"), 0);
            boolean hasAccount = false;
            for (Object a : BackendServer.list(u, "accounts")) hasAccount |= ((JSONObject) a).getIntValue("t_type") == type;
            if (!hasAccount) return BackendServer.reply(0, "bind the account first", null);
            if (pack[1] > u.getIntValue("gold")) return BackendServer.reply(0, "more than the usable gold", null);
            u.put("gold", u.getIntValue("gold") - pack[1]);
            JSONObject w = new JSONObject(true);
            w.put("t_money", pack[2]);
            w.put("t_type", type);
            w.put("t_order_state", 1);
            w.put("t_create_time", System.currentTimeMillis());
            BackendServer.list(u, "withdrawals").add(w);
            return BackendServer.ok(null);
        });
        b.handlers.put("getWithDrawDetailList", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            String month = String.format("%s-%02d", p.getString("year"), BackendServer.parseInt(p.getString("month"), 0));
            List<JSONObject> list = new ArrayList<>();
            int total = 0;
            JSONArray all = BackendServer.list(u, "withdrawals");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject w = all.getJSONObject(i);
                String when = time(w.getLongValue("t_create_time"));
                if (!when.startsWith(month)) continue;
                JSONObject bean = new JSONObject(true);
                bean.putAll(w);
                bean.put("tTime", when);
                list.add(bean);
                total += w.getIntValue("t_money");
            }
            JSONObject page = BackendServer.page(list, p);
            page.put("monthTotal", total);
            return BackendServer.ok(page);
        });

        // ------------------------------------------------ my prices, received gifts
        // The prices of coverUserId (the user being called) or, without it, the caller's own.
        b.handlers.put("getUserCharge", p -> {
            JSONObject u = p.containsKey("coverUserId") ? b.user(BackendServer.parseInt(p.getString("coverUserId"), -1)) : b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            return BackendServer.ok(charge(u));
        });
        b.handlers.put("updateUserCharge", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            if (u.getIntValue("t_role") != 1) return BackendServer.reply(0, "only anchors set prices", null);
            for (String k : new String[]{"t_video_gold", "t_text_gold", "t_phone_gold", "t_weixin_gold"}) {
                u.put(k, BackendServer.parseInt(p.getString(k), 0));
            }
            return BackendServer.ok(null);
        });
        b.handlers.put("getReceiveGiftList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            List<JSONObject> list = new ArrayList<>();
            for (Object o : BackendServer.list(me, "gifts")) list.add(received((JSONObject) o, 9, b));
            for (Object o : BackendServer.list(me, "redPackets")) {
                if (((JSONObject) o).getIntValue("t_hair_userId") > 0) list.add(received((JSONObject) o, 7, b));
            }
            list.sort((x, y) -> y.getString("t_create_time").compareTo(x.getString("t_create_time")));
            return BackendServer.ok(BackendServer.page(list, p));
        });
    }

    /** What the profile shows of a user's prices (ChargeBean). */
    static JSONObject charge(JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.put("t_user_id", u.getIntValue("t_id"));
        for (String k : new String[]{"t_video_gold", "t_text_gold", "t_phone_gold", "t_weixin_gold"}) c.put(k, u.getIntValue(k));
        return c;
    }

    /** A gift (consume type 9) or a red packet (7) that another user gave, as ReceiveListBean. */
    private static JSONObject received(JSONObject given, int type, BackendServer b) {
        JSONObject giver = b.user(given.getIntValue(type == 9 ? "t_id" : "t_hair_userId"));
        JSONObject bean = new JSONObject(true);
        bean.put("t_consume_type", type);
        bean.put("t_amount", given.getIntValue("gold"));
        bean.put("t_gift_still_url", given.getString("t_gift_still_url"));
        bean.put("t_create_time", time(given.getLongValue("t_create_time")));
        bean.put("t_handImg", giver == null ? "" : giver.getString("t_handImg"));
        bean.put("t_nickName", giver == null ? "" : giver.getString("t_nickName"));
        return bean;
    }

    private static List<JSONObject> packages(int[][] table) {
        List<JSONObject> list = new ArrayList<>();
        for (int[] v : table) {
            JSONObject bean = new JSONObject(true);
            bean.put("t_id", v[0]);
            bean.put("t_gold", v[1]);
            bean.put("t_money", v[2]);
            bean.put("t_describe", "");
            list.add(bean);
        }
        return list;
    }

    private static int[] find(int[][] table, String id) {
        for (int[] v : table) if (v[0] == BackendServer.parseInt(id, -1)) return v;
        return null;
    }

    /** An unpaid order for the package, answered with the Ping++ charge that the app hands to Pingpp. */
    private static JSONObject order(BackendServer b, JSONObject p, int[][] table, String kind) {
        JSONObject u = b.caller(p);
        int[] pack = find(table, p.getString("setMealId"));
        int payType = BackendServer.parseInt(p.getString("payType"), -1);
        if (u == null || pack == null || (payType != 8 && payType != 9)) return BackendServer.reply(0, "no such package or pay way", null);
        JSONArray orders = BackendServer.list(u, "orders");
        JSONObject charge = new JSONObject(true);
        charge.put("id", "ch_" + u.getIntValue("t_id") + "_" + (orders.size() + 1));
        charge.put("object", "charge");
        charge.put("order_no", kind + (orders.size() + 1));
        charge.put("channel", payType == 8 ? "wx" : "alipay");
        charge.put("amount", pack[2] * 100);
        charge.put("currency", "cny");
        charge.put("paid", false);
        charge.put("notify_url", b.url() + "/chat/app/payNotify.html");
        JSONObject order = new JSONObject(true);
        order.put("id", charge.getString("id"));
        order.put("kind", kind);
        order.put("gold", pack[1]);
        order.put("paid", false);
        orders.add(order);
        return BackendServer.ok(charge.toJSONString());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis == 0 ? System.currentTimeMillis() : millis));
    }
}
