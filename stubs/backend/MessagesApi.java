// Part of the backend stand-in (see BackendServer): the endpoints of messages: categories, system messages, club notices, comment notices, private chat.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A notice is one entry of a user's "messages": {pushType, t_message_content, t_is_see, t_create_time, t_cover_user_id}.
 * A club notice (pushType 7) is an application or invite {t_message_subType "0" applying / "2" invited, t_club_id,
 * t_owner_id (the club owner or inviter), t_people_id (the applicant or invitee)}, kept by both sides, or a rejected
 * task {taskSubmitData{t_task_id, taskLaunchUserId, taskDesc, taskType, taskMedia, t_club_id, club_name}}.
 */
final class MessagesApi {

    /**
     * Registers the message endpoints as lambdas in the shared BackendServer handler map; each one
     * reads or writes the in-memory user, post and club JSON and answers through BackendServer's
     * reply, ok and page helpers. Notices live in the caller's messages array and are walked
     * newest first. Each one becomes either a club row (pushType 7), which pairs the owner's side
     * with the applicant's or invitee's side, or a system row whose t_id is its array position
     * plus one. Comment notices are built on demand from likes and comments on the caller's posts
     * and from other users' follows, then sorted newest first. Numeric times show as yyyy-MM-dd
     * HH:mm text in notice rows but stay numeric in comment rows.
     */
    private MessagesApi() {
    }

    static void register(BackendServer b) {
        b.handlers.put("setupRead", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            int type = BackendServer.parseInt(p.getString("pushType"), 0);
            for (Object o : BackendServer.list(u, "messages")) {
                if (((JSONObject) o).getIntValue("pushType") == type) ((JSONObject) o).put("t_is_see", 1);
            }
            return BackendServer.ok(null);
        });
        b.handlers.put("getMessageList", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            int type = BackendServer.parseInt(p.getString("pushType"), 0);
            List<JSONObject> rows = new ArrayList<>();
            JSONArray messages = BackendServer.list(u, "messages");
            for (int i = messages.size() - 1; i >= 0; i--) {
                JSONObject m = messages.getJSONObject(i);
                if (m.getIntValue("pushType") != type) continue;
                rows.add(type == 7 ? clubRow(b, m) : systemRow(b, m, i));
            }
            return BackendServer.ok(BackendServer.page(rows, p));
        });
        b.handlers.put("getCommentMessageList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            int myId = me.getIntValue("t_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject post : b.posts) {
                if (post.getIntValue("t_id") != myId) continue;
                for (Object liker : BackendServer.list(post, "praisedBy")) {
                    if (!Integer.valueOf(myId).equals(liker)) {
                        rows.add(commentRow(b.user((Integer) liker), post, "赞了你的动态", 0));
                    }
                }
                for (Object o : BackendServer.list(post, "comments")) {
                    JSONObject c = (JSONObject) o;
                    if (c.getIntValue("t_id") != myId) {
                        rows.add(commentRow(b.user(c.getIntValue("t_id")), post, c.getString("t_comment"), c.getLongValue("t_create_time")));
                    }
                }
            }
            for (JSONObject fan : b.users.values()) {
                if (fan != me && BackendServer.list(fan, "follows").contains(myId)) rows.add(commentRow(fan, null, "关注了你", 0));
            }
            rows.sort((x, y) -> Long.compare(y.getLongValue("t_create_time"), x.getLongValue("t_create_time")));
            return BackendServer.ok(BackendServer.page(rows, p));
        });
        b.handlers.put("getPrivateUserList", p -> {
            JSONArray data = new JSONArray();
            for (String id : String.valueOf(p.getString("userIds")).split(",")) {
                JSONObject u = b.user(BackendServer.parseInt(id, -1));
                if (u == null) continue;
                JSONObject bean = new JSONObject(true);
                for (String k : new String[]{"t_id", "t_nickName", "t_sex", "t_handImg"}) bean.put(k, u.get(k));
                data.add(bean);
            }
            JSONObject list = new JSONObject();
            list.put("data", data);
            return BackendServer.ok(list);
        });
    }

    private static String time(Object t) {
        return t instanceof Number ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((Number) t).longValue()))
                : t == null ? "" : t.toString();
    }

    private static JSONObject systemRow(BackendServer b, JSONObject m, int index) {
        JSONObject row = new JSONObject(true);
        JSONObject cover = b.user(m.getIntValue("t_cover_user_id"));
        row.put("t_id", index + 1);
        row.put("t_cover_user_id", m.getIntValue("t_cover_user_id"));
        row.put("t_message_content", m.getString("t_message_content"));
        row.put("t_is_see", m.getIntValue("t_is_see"));
        row.put("t_create_time", time(m.get("t_create_time")));
        row.put("t_nickName", cover == null ? "" : cover.getString("t_nickName"));
        row.put("title", BackendServer.MESSAGE_TYPES.get(m.getIntValue("pushType")));
        row.put("pushType", m.getIntValue("pushType"));
        return row;
    }

    /** The row as the notice list reads it: ownerData (the owner's side), peopleData (the applicant or invitee). */
    private static JSONObject clubRow(BackendServer b, JSONObject m) {
        JSONObject row = new JSONObject(true);
        if (m.get("taskSubmitData") != null) {
            row.put("taskSubmitData", m.get("taskSubmitData"));
            return row;
        }
        JSONObject club = club(b, m.getString("t_club_id"));
        JSONObject owner = b.user(m.getIntValue("t_owner_id")), people = b.user(m.getIntValue("t_people_id"));
        JSONObject ownerData = side(owner, m, club), peopleData = side(people, m, club);
        peopleData.put("t_owner_id", owner.getIntValue("t_id"));
        peopleData.put("t_owner_nickName", owner.getString("t_nickName"));
        peopleData.put("t_owner_handImg", owner.getString("t_handImg"));
        row.put("ownerData", ownerData);
        row.put("peopleData", peopleData);
        return row;
    }

    private static JSONObject side(JSONObject u, JSONObject m, JSONObject club) {
        JSONObject s = new JSONObject(true);
        for (String k : new String[]{"t_nickName", "t_handImg", "t_sex", "t_age", "t_role", "t_certification_type"}) s.put(k, u.get(k));
        s.put("t_id", String.valueOf(u.getIntValue("t_id")));
        s.put("t_club_id", m.getString("t_club_id"));
        s.put("t_club_name", club == null ? "" : club.getString("t_club_name"));
        s.put("t_message_subType", m.getString("t_message_subType"));
        s.put("t_message_content", m.getString("t_message_content"));
        s.put("t_create_time", time(m.get("t_create_time")));
        return s;
    }

    private static JSONObject club(BackendServer b, String clubId) {
        for (JSONObject club : b.clubs) {
            if (String.valueOf(club.get("t_club_id")).equals(clubId)) return club;
        }
        return null;
    }

    private static JSONObject commentRow(JSONObject who, JSONObject post, String text, long time) {
        JSONObject row = new JSONObject(true);
        row.put("t_id", who.getIntValue("t_id"));
        row.put("t_nickName", who.getString("t_nickName"));
        row.put("t_handImg", who.getString("t_handImg"));
        row.put("t_comment", text);
        row.put("t_create_time", time);
        row.put("dynamic_type", -1);
        if (post != null) {
            row.put("t_dynamic_id", post.getIntValue("dynamicId"));
            row.put("dynamic_com", post.getString("t_content"));
            JSONArray files = post.getJSONArray("dynamicFiles");
            if (files != null && !files.isEmpty()) {
                JSONObject file = files.getJSONObject(0);
                row.put("dynamic_type", file.getIntValue("t_file_type"));
                row.put("dynamic_com", file.getString("t_file_url"));
                row.put("t_cover_img_url", file.getString("t_cover_img_url"));
            }
        }
        return row;
    }
}
