// Part of the backend stand-in (see BackendServer): the endpoints of video chat and calls: quick match, one-to-one calls, rating, call log.
// A call is a room {roomId, caller, callee, state 0 calling / 1 talking / 2 over, start}; what one side does reaches the
// other side as an event in its queue, which the app's server connection (ConnectService) fetches with getCallEvents.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CallApi {

    private CallApi() {
    }

    static void register(BackendServer b) {
        Map<Integer, JSONObject> rooms = new HashMap<>();
        Map<Integer, JSONArray> events = new HashMap<>();
        List<JSONObject> gifts = new ArrayList<>();
        String[][] giftCatalog = {{"1", "玫瑰", "10"}, {"2", "跑车", "100"}, {"3", "城堡", "500"}};
        for (String[] g : giftCatalog) {
            JSONObject gift = new JSONObject(true);
            gift.put("t_gift_id", Integer.parseInt(g[0]));
            gift.put("t_gift_name", g[1]);
            gift.put("t_gift_gold", Integer.parseInt(g[2]));
            gift.put("t_gift_still_url", "");
            gift.put("t_gift_gif_url", "");
            gifts.add(gift);
        }

        b.handlers.put("getSpeedDatingRoom", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            for (JSONObject u : b.users.values()) {
                if (u == me || u.getIntValue("t_sex") == -1 || u.getIntValue("t_sex") == me.getIntValue("t_sex")
                        || busy(rooms, u) || busy(rooms, me)) continue;
                JSONObject room = newRoom(rooms, me, u);
                room.put("state", 1);
                return BackendServer.ok(room.getIntValue("roomId"));
            }
            return BackendServer.ok(0);
        });
        b.handlers.put("launchVideoChat", p -> {
            JSONObject me = b.caller(p);
            JSONObject other = b.user(BackendServer.parseInt(p.getString("coverUserId"), -1));
            if (me == null || other == null || me == other) return BackendServer.reply(0, "no such user", null);
            if (busy(rooms, other) || busy(rooms, me)) return BackendServer.reply(0, "the user is busy", null);
            JSONObject room = newRoom(rooms, me, other);
            push(events, other, "invite", room, null);
            JSONObject sign = new JSONObject(true);
            sign.put("roomId", room.getIntValue("roomId"));
            sign.put("onlineState", 1);
            return BackendServer.ok(sign);
        });
        b.handlers.put("getRoomUser", p -> {
            JSONObject me = b.caller(p);
            JSONObject room = rooms.get(BackendServer.parseInt(p.getString("roomId"), -1));
            if (me == null || room == null || other(room, me) == null) return BackendServer.reply(0, "no such room", null);
            JSONObject u = b.user(other(room, me));
            JSONObject bean = new JSONObject(true);
            bean.put("roomId", room.getIntValue("roomId"));
            for (String k : new String[]{"t_id", "t_handImg", "t_nickName", "t_autograph", "t_vocation", "t_city", "t_age"}) {
                bean.put(k, u.get(k));
            }
            bean.put("isFollow", BackendServer.list(me, "follows").contains(u.getIntValue("t_id")) ? 1 : 0);
            return BackendServer.ok(bean);
        });
        b.handlers.put("answerVideoChat", p -> {
            JSONObject me = b.caller(p);
            JSONObject room = rooms.get(BackendServer.parseInt(p.getString("roomId"), -1));
            if (me == null || room == null || room.getIntValue("state") != 0
                    || room.getIntValue("callee") != me.getIntValue("t_id")) {
                return BackendServer.reply(0, "the call has ended", null);
            }
            room.put("state", 1);
            room.put("start", System.currentTimeMillis());
            push(events, b.user(room.getIntValue("caller")), "accept", room, null);
            return BackendServer.ok(null);
        });
        b.handlers.put("breakVideoChat", p -> {
            JSONObject me = b.caller(p);
            JSONObject room = rooms.get(BackendServer.parseInt(p.getString("roomId"), -1));
            if (me == null || room == null || other(room, me) == null) return BackendServer.reply(0, "no such room", null);
            if (room.getIntValue("state") == 2) return BackendServer.ok(null);
            JSONObject caller = b.user(room.getIntValue("caller")), callee = b.user(room.getIntValue("callee"));
            int minutes = 0;
            String callerType, calleeType;
            if (room.getIntValue("state") == 1) {
                minutes = (int) Math.max(1, (System.currentTimeMillis() - room.getLongValue("start") + 59999) / 60000);
                callerType = "1";
                calleeType = "2";
            } else {
                callerType = me == caller ? "4" : "3";
                calleeType = "5";
            }
            room.put("state", 2);
            logCall(caller, callee, callerType, minutes);
            logCall(callee, caller, calleeType, minutes);
            JSONObject notice = new JSONObject(true);
            notice.put("pushType", 6);
            notice.put("t_message_content", caller.getString("t_nickName"));
            notice.put("t_is_see", 0);
            notice.put("t_create_time", now());
            BackendServer.list(callee, "messages").add(notice);
            push(events, b.user(other(room, me)), "hangup", room, null);
            return BackendServer.ok(null);
        });
        b.handlers.put("getCallEvents", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            JSONArray queue = events.remove(me.getIntValue("t_id"));
            return BackendServer.ok(queue == null ? new JSONArray() : queue);
        });
        b.handlers.put("getGiftList", p -> BackendServer.ok(gifts));
        // A gift from a profile or a video page (sendGift: userId, coverUserId, giftId).
        b.handlers.put("sendGift", p -> {
            JSONObject me = b.caller(p), other = b.user(BackendServer.parseInt(p.getString("coverUserId"), -1));
            if (me == null || other == null) return BackendServer.reply(0, "no such user", null);
            for (JSONObject gift : gifts) {
                if (gift.getIntValue("t_gift_id") != BackendServer.parseInt(p.getString("giftId"), 0)) continue;
                if (me.getIntValue("gold") < gift.getIntValue("t_gift_gold")) return BackendServer.reply(0, "not enough gold", null);
                give(me, other, gift);
                return BackendServer.ok(null);
            }
            return BackendServer.reply(0, "no such gift", null);
        });
        b.handlers.put("sendCallMessage", p -> {
            JSONObject me = b.caller(p);
            JSONObject room = rooms.get(BackendServer.parseInt(p.getString("roomId"), -1));
            if (me == null || room == null || room.getIntValue("state") != 1 || other(room, me) == null) {
                return BackendServer.reply(0, "the call has ended", null);
            }
            JSONObject other = b.user(other(room, me));
            int giftId = BackendServer.parseInt(p.getString("giftId"), 0);
            if (giftId == 0) {
                push(events, other, "text", room, p.getString("content"));
                return BackendServer.ok(null);
            }
            for (JSONObject gift : gifts) {
                if (gift.getIntValue("t_gift_id") != giftId) continue;
                int gold = gift.getIntValue("t_gift_gold");
                if (me.getIntValue("gold") < gold) return BackendServer.reply(0, "not enough gold", null);
                give(me, other, gift);
                JSONObject message = new JSONObject(true);
                message.put("gift_id", giftId);
                message.put("type", "0");
                message.put("gift_name", gift.getString("t_gift_name"));
                message.put("gift_gif_url", gift.getString("t_gift_gif_url"));
                message.put("gold_number", gold);
                push(events, other, "gift", room, null).put("gift", message);
                return BackendServer.ok(message);
            }
            return BackendServer.reply(0, "no such gift", null);
        });
        b.handlers.put("saveComment", p -> {
            JSONObject me = b.caller(p);
            JSONObject other = b.user(BackendServer.parseInt(p.getString("coverUserId"), -1));
            if (me == null || other == null) return BackendServer.reply(0, "no such user", null);
            JSONObject comment = new JSONObject(true);
            comment.put("t_user_id", me.getIntValue("t_id"));
            comment.put("t_user_nick", me.getString("t_nickName"));
            comment.put("t_user_hand", me.getString("t_handImg"));
            comment.put("t_label_name", p.getString("labels"));
            comment.put("t_score", BackendServer.parseInt(p.getString("score"), 0));
            comment.put("t_create_time", now());
            BackendServer.list(other, "comments").add(comment);
            return BackendServer.ok(null);
        });
        b.handlers.put("getCallLog", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            List<JSONObject> rows = new ArrayList<>();
            JSONArray calls = BackendServer.list(me, "calls");
            for (int i = calls.size() - 1; i >= 0; i--) {
                JSONObject row = new JSONObject(true);
                row.putAll(calls.getJSONObject(i));
                JSONObject peer = b.user(row.getIntValue("t_id"));
                row.put("t_nickName", peer.getString("t_nickName"));
                row.put("t_handImg", peer.getString("t_handImg"));
                rows.add(row);
            }
            return BackendServer.ok(BackendServer.page(rows, p));
        });
    }

    private static JSONObject newRoom(Map<Integer, JSONObject> rooms, JSONObject caller, JSONObject callee) {
        JSONObject room = new JSONObject(true);
        room.put("roomId", rooms.size() + 1);
        room.put("caller", caller.getIntValue("t_id"));
        room.put("callee", callee.getIntValue("t_id"));
        room.put("state", 0);
        room.put("start", System.currentTimeMillis());
        rooms.put(room.getIntValue("roomId"), room);
        return room;
    }

    private static boolean busy(Map<Integer, JSONObject> rooms, JSONObject u) {
        for (JSONObject room : rooms.values()) {
            if (room.getIntValue("state") < 2 && other(room, u) != null) return true;
        }
        return false;
    }

    /** The other party's id, or null when u is not in the room. */
    private static Integer other(JSONObject room, JSONObject u) {
        int id = u.getIntValue("t_id");
        if (room.getIntValue("caller") == id) return room.getIntValue("callee");
        if (room.getIntValue("callee") == id) return room.getIntValue("caller");
        return null;
    }

    private static JSONObject push(Map<Integer, JSONArray> events, JSONObject to, String type, JSONObject room, String content) {
        JSONObject event = new JSONObject(true);
        event.put("type", type);
        event.put("roomId", room.getIntValue("roomId"));
        event.put("content", content);
        events.computeIfAbsent(to.getIntValue("t_id"), k -> new JSONArray()).add(event);
        return event;
    }

    private static void logCall(JSONObject u, JSONObject peer, String callType, int minutes) {
        JSONObject row = new JSONObject(true);
        row.put("t_id", peer.getIntValue("t_id"));
        row.put("callType", callType);
        row.put("t_call_time", minutes);
        row.put("t_create_time", now());
        BackendServer.list(u, "calls").add(row);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The gift's gold goes to the receiver, and the gift joins their "gifts" (what getReceiveGiftList and the profile read). */
    private static void give(JSONObject from, JSONObject to, JSONObject gift) {
        BackendServer.spend(from, to, gift.getIntValue("t_gift_gold"), 9);
        JSONObject given = new JSONObject(true);
        given.put("t_id", from.getIntValue("t_id"));
        given.put("gold", gift.getIntValue("t_gift_gold"));
        given.put("t_gift_still_url", gift.getString("t_gift_still_url"));
        given.put("t_create_time", System.currentTimeMillis());
        BackendServer.list(to, "gifts").add(given);
    }
}
