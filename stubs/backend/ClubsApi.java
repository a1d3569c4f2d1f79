// Part of the backend stand-in (see BackendServer): the endpoints of clubs: create, find, join, settings, secretaries, invite, kick, red packets, game, punishments.
// A club is a RongIM group: the server keeps the group's members in step and sends its notices
// (InformationNotificationMessage, extra = the app's InfoNotificationBean JSON) into the group.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

final class ClubsApi {

    /** A packet not taken within a minute expires ("超过1分钟未领取"); the punished have ten minutes for their task. */
    static final long PACKET_LIFE = 60_000, TASK_LIFE = 600_000;
    static final String[] TRUEWORDS = {"你最近一次心动是什么时候?", "说出你最尴尬的一件事", "你做过最疯狂的事是什么?"};
    static final String[] ADVENTURES = {"发一张自拍到群里", "唱一首歌并录下视频", "模仿一种动物叫声"};
    private static int nextTaskId = 1, nextClubId = 1;
    private static final Random RANDOM = new Random();

    private ClubsApi() {
    }

    static void register(BackendServer b) {
        b.handlers.put("registerClub", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return BackendServer.reply(0, "no such user", null);
            // Ids are new in the whole process, as the IM cloud's groups are.
            int id = nextClubId++;
            JSONObject club = new JSONObject(true);
            club.put("t_club_id", String.valueOf(id));
            club.put("t_club_name", p.getString("clubName"));
            club.put("t_club_desc", p.getString("clubDesc"));
            club.put("t_clubowner_id", u.getIntValue("t_id"));
            club.put("members", new JSONArray(new ArrayList<>(Collections.singletonList(u.getIntValue("t_id")))));
            club.put("t_amount", 0);
            club.put("t_create_time", System.currentTimeMillis());
            club.put("t_is_private", 0);
            b.clubs.add(club);
            syncGroup(club);
            JSONObject info = new JSONObject(true);
            info.put("groupId", club.getString("t_club_id"));
            info.put("groupName", club.getString("t_club_name"));
            info.put("groupDesc", club.getString("t_club_desc"));
            return BackendServer.ok(info);
        });
        b.handlers.put("getLatestClubList", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = b.clubs.size() - 1; i >= 0; i--) list.add(listBean(b, b.clubs.get(i)));
            return BackendServer.ok(BackendServer.page(list, p));
        });
        b.handlers.put("getRichestClubList", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : b.clubs) list.add(listBean(b, c));
            list.sort((x, y) -> y.getIntValue("t_amount") - x.getIntValue("t_amount"));
            return BackendServer.ok(BackendServer.page(list, p));
        });
        b.handlers.put("searchClub", p -> {
            String name = p.getString("clubName") == null ? "" : p.getString("clubName");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : b.clubs) if (c.getString("t_club_name").contains(name)) list.add(listBean(b, c));
            return BackendServer.ok(BackendServer.page(list, p));
        });
        b.handlers.put("getClubInfo", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null) return BackendServer.reply(0, "no such user or club", null);
            int me = u.getIntValue("t_id");
            JSONObject data = new JSONObject(true);
            for (String k : new String[]{"t_amount", "t_club_id", "t_club_name", "t_club_desc", "t_clubowner_id", "t_create_time", "t_is_private"}) {
                data.put(k, club.get(k));
            }
            data.put("status", isMember(club, me) ? 2 : BackendServer.list(club, "applicants").contains(me) ? 1 : 0);
            data.put("t_is_disturb", BackendServer.list(club, "disturb").contains(me) ? 1 : 0);
            JSONObject owner = b.user(club.getIntValue("t_clubowner_id"));
            JSONObject ownerData = new JSONObject(true);
            for (String k : new String[]{"t_id", "t_handImg", "t_sex", "t_nickName", "t_age", "t_city", "t_constellation",
                    "t_is_vip", "t_certification_type", "t_role", "t_vocation", "t_autograph"}) {
                ownerData.put(k, owner.get(k));
            }
            ownerData.put("t_phone", owner.getString("phone"));
            if ("".equals(owner.getString("t_handImg"))) ownerData.remove("t_handImg"); // no head: sent as none
            List<JSONObject> memberData = new ArrayList<>();
            for (Object id : club.getJSONArray("members")) {
                JSONObject m = person(b.user((Integer) id));
                m.put("isSecretary", BackendServer.list(club, "secretaries").contains(id) ? 1 : 0);
                memberData.add(m);
            }
            JSONObject info = new JSONObject(true);
            info.put("clubData", Collections.singletonList(data));
            info.put("ownerData", Collections.singletonList(ownerData));
            info.put("memberData", memberData);
            return BackendServer.ok(info);
        });
        b.handlers.put("joinClubRequest", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null) return BackendServer.reply(0, "no such user or club", null);
            int me = u.getIntValue("t_id");
            if (isMember(club, me)) return BackendServer.reply(0, "already a member", null);
            JSONArray applicants = BackendServer.list(club, "applicants");
            if (!applicants.contains(me)) applicants.add(me);
            JSONObject owner = b.user(club.getIntValue("t_clubowner_id"));
            clubNotice(b, club, owner, u, "0", p.getString("request") == null ? "" : p.getString("request"), owner, u);
            return BackendServer.ok(null);
        });
        b.handlers.put("joinClubResponse", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            JSONObject applicant = b.user(BackendServer.parseInt(p.getString("coverUserId"), -1));
            if (u == null || club == null || applicant == null || !canManage(club, u.getIntValue("t_id"))) {
                return BackendServer.reply(0, "not allowed", null);
            }
            int id = applicant.getIntValue("t_id");
            BackendServer.list(club, "applicants").remove((Integer) id);
            if ("1".equals(p.getString("agree"))) {
                updateNotices(b, club, id, "0", "1");
                join(b, club, applicant);
            }
            return BackendServer.ok(null);
        });
        b.handlers.put("inviteClubRequest", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null) return BackendServer.reply(0, "no such user or club", null);
            for (String s : p.getString("userList").split(",")) {
                JSONObject invitee = b.user(BackendServer.parseInt(s, -1));
                if (invitee == null || isMember(club, invitee.getIntValue("t_id"))) continue;
                clubNotice(b, club, u, invitee, "2", u.getString("t_nickName") + "邀请你加入" + club.getString("t_club_name"), u, invitee);
            }
            return BackendServer.ok(null);
        });
        b.handlers.put("inviteClubResponse", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null || !"1".equals(p.getString("agree")) || !updateNotices(b, club, u.getIntValue("t_id"), "2", "3")) {
                return BackendServer.reply(0, "no invitation", null);
            }
            join(b, club, u);
            return BackendServer.ok(null);
        });
        b.handlers.put("clubNameSetup", p -> ownerSets(b, p, "t_club_name", p.getString("clubName")));
        b.handlers.put("clubDescSetup", p -> ownerSets(b, p, "t_club_desc", p.getString("clubDesc")));
        b.handlers.put("clubPrivateSetup", p -> ownerSets(b, p, "t_is_private", BackendServer.parseInt(p.getString("isPrivate"), 0)));
        b.handlers.put("clubDisturbSetup", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null || !isMember(club, u.getIntValue("t_id"))) return BackendServer.reply(0, "not a member", null);
            JSONArray disturb = BackendServer.list(club, "disturb");
            disturb.remove((Integer) u.getIntValue("t_id"));
            if ("1".equals(p.getString("isDisturb"))) disturb.add(u.getIntValue("t_id"));
            return BackendServer.ok(null);
        });
        b.handlers.put("setupClubSecretary", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null || club.getIntValue("t_clubowner_id") != u.getIntValue("t_id")) {
                return BackendServer.reply(0, "only the owner appoints secretaries", null);
            }
            JSONArray secretaries = new JSONArray();
            for (String s : String.valueOf(p.getString("secretaryIds")).split(",")) {
                int id = BackendServer.parseInt(s, -1);
                if (isMember(club, id)) secretaries.add(id);
            }
            club.put("secretaries", secretaries);
            return BackendServer.ok(null);
        });
        b.handlers.put("quitClub", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null || !isMember(club, u.getIntValue("t_id"))) return BackendServer.reply(0, "not a member", null);
            leave(b, club, u, 2);
            return BackendServer.ok(null);
        });
        b.handlers.put("kickoffClub", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null || club.getIntValue("t_clubowner_id") != u.getIntValue("t_id")) {
                return BackendServer.reply(0, "only the owner removes members", null);
            }
            for (String s : p.getString("userList").split(",")) {
                JSONObject member = b.user(BackendServer.parseInt(s, -1));
                if (member == null || member == u || !isMember(club, member.getIntValue("t_id"))) continue;
                leave(b, club, member, 12);
                clubNotice(b, club, u, member, "4", "你已被移出俱乐部" + club.getString("t_club_name"), member);
            }
            return BackendServer.ok(null);
        });
        b.handlers.put("dismissClub", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null || club.getIntValue("t_clubowner_id") != u.getIntValue("t_id")) {
                return BackendServer.reply(0, "only the owner disbands the club", null);
            }
            JSONObject bean = notice(9, club, u);
            send(club, u, bean);
            b.clubs.remove(club);
            club.put("members", new JSONArray());
            syncGroup(club);
            return BackendServer.ok(null);
        });
        b.handlers.put("getTrueword", p -> catalog(p, "t_trueword_name", TRUEWORDS));
        b.handlers.put("getAdventure", p -> catalog(p, "t_adventure_name", ADVENTURES));

        // ---- red packets and the game's tasks, kept in the club's "tasks"
        b.handlers.put("clubTaskPublish", p -> {
            JSONObject u = b.caller(p);
            JSONObject club = club(b, p);
            if (u == null || club == null || !isMember(club, u.getIntValue("t_id"))) return BackendServer.reply(0, "not a member", null);
            int amount = BackendServer.parseInt(p.getString("totalAmount"), 0);
            int count = BackendServer.parseInt(p.getString("totalPerson"), 0);
            if (count < 1 || amount < 5 * count) return BackendServer.reply(0, "at least 5 gold a packet", null);
            if (u.getIntValue("gold") < amount) return BackendServer.reply(-1, "not enough gold", null);
            u.put("gold", u.getIntValue("gold") - amount);
            club.put("t_amount", club.getIntValue("t_amount") + amount);
            // Each packet holds 5 and a random share of the rest.
            JSONArray packets = new JSONArray();
            int[] shares = new int[count];
            for (int i = 0; i < amount - 5 * count; i++) shares[RANDOM.nextInt(count)]++;
            for (int share : shares) packets.add(5 + share);
            JSONObject task = new JSONObject(true);
            task.put("t_id", nextTaskId++);
            task.put("t_user_id", u.getIntValue("t_id"));
            task.put("t_task_type", BackendServer.parseInt(p.getString("taskType"), 0));
            task.put("t_task_desc", p.getString("taskDesc"));
            task.put("t_task_media", BackendServer.parseInt(p.getString("taskMedia"), 1));
            task.put("taskPunish", BackendServer.parseInt(p.getString("taskPunish"), 0));
            task.put("t_total_amount", amount);
            task.put("t_total_packet", count);
            task.put("packets", packets);
            task.put("t_task_createtime", System.currentTimeMillis());
            task.put("grabs", new JSONArray());
            BackendServer.list(club, "tasks").add(task);
            JSONObject unread = new JSONObject(true);
            unread.put("totalCount", 0);
            unread.put("data", task);
            return BackendServer.ok(unread);
        });
        b.handlers.put("getRedPacketInfo", p -> packetReply(b, p, false));
        b.handlers.put("getRedPacketList", p -> packetReply(b, p, false));
        b.handlers.put("getRedPacket", p -> packetReply(b, p, true));
        b.handlers.put("getTaskRunning", p -> {
            JSONObject club = club(b, p);
            if (b.caller(p) == null || club == null) return BackendServer.reply(0, "no such user or club", null);
            JSONObject taskData = null;
            long now = System.currentTimeMillis();
            for (Object o : BackendServer.list(club, "tasks")) {
                JSONObject task = (JSONObject) o;
                expire(b, club, task);
                if (task.getLongValue("endTime") <= now) continue;
                taskData = new JSONObject(true);
                taskData.put("taskId", task.getIntValue("t_id"));
                taskData.put("taskType", task.getIntValue("t_task_type"));
                taskData.put("taskDesc", task.getString("t_task_desc"));
                taskData.put("taskMedia", task.getIntValue("t_task_media"));
                taskData.put("ownerId", task.getIntValue("t_user_id"));
                taskData.put("clubId", club.getString("t_club_id"));
                taskData.put("type", 2);
                taskData.put("currentTime", now);
                taskData.put("endTime", task.getLongValue("endTime"));
                // The punished who still owe their task ("还剩xx人").
                List<JSONObject> punished = punished(task);
                punished.removeIf(g -> g.getIntValue("submitted") == 1);
                taskData.put("userList", punished);
                taskData.put("remain", punished.size());
            }
            JSONObject object = new JSONObject(true);
            object.put("taskData", taskData);
            return BackendServer.ok(object);
        });
        b.handlers.put("taskSubmit", p -> {
            JSONObject club = club(b, p);
            JSONObject task = club == null ? null : task(club, p);
            JSONObject grab = task == null ? null : grabOf(task, BackendServer.parseInt(p.getString("userId"), -1));
            if (grab == null || grab.getIntValue("punished") != 1 || task.getLongValue("endTime") <= System.currentTimeMillis()) {
                return BackendServer.reply(0, "no task to submit", null);
            }
            grab.put("submitted", 1);
            grab.put("rejected", 0);
            grab.put("url", p.getString("url"));
            grab.put("videoImg", p.getString("videoImg"));
            return BackendServer.ok(null);
        });
        b.handlers.put("taskReject", p -> {
            JSONObject club = club(b, p);
            JSONObject task = club == null ? null : task(club, p);
            JSONObject grab = task == null ? null : grabOf(task, BackendServer.parseInt(p.getString("userId"), -1));
            if (grab == null || grab.getIntValue("submitted") != 1) return BackendServer.reply(0, "nothing submitted", null);
            if (grab.getIntValue("rejected") == 1) return BackendServer.reply(2, "already rejected", null);
            grab.put("rejected", 1);
            JSONObject submitter = b.user(grab.getIntValue("t_user_id"));
            JSONObject bean = notice(13, club, submitter);
            bean.put("taskId", task.getIntValue("t_id"));
            bean.put("userId", submitter.getIntValue("t_id"));
            send(club, submitter, bean);
            JSONObject row = new JSONObject(true);
            row.put("t_task_id", task.getIntValue("t_id"));
            row.put("taskLaunchUserId", task.getIntValue("t_user_id"));
            row.put("taskDesc", task.getString("t_task_desc"));
            row.put("taskType", task.getIntValue("t_task_type"));
            row.put("taskMedia", task.getIntValue("t_task_media"));
            row.put("t_club_id", club.getString("t_club_id"));
            row.put("club_name", club.getString("t_club_name"));
            row.put("t_user_id", String.valueOf(submitter.getIntValue("t_id")));
            JSONObject m = message("你的任务被拒绝，请重新提交");
            m.put("taskSubmitData", row);
            BackendServer.list(submitter, "messages").add(m);
            return BackendServer.ok(null);
        });
    }

    // ---------------------------------------------------------------- clubs

    static JSONObject club(BackendServer b, JSONObject p) {
        for (JSONObject c : b.clubs) if (c.getString("t_club_id").equals(p.getString("clubId"))) return c;
        return null;
    }

    static boolean isMember(JSONObject club, int id) {
        return club.getJSONArray("members").contains(id);
    }

    static boolean canManage(JSONObject club, int id) {
        return club.getIntValue("t_clubowner_id") == id || BackendServer.list(club, "secretaries").contains(id);
    }

    static JSONObject ownerSets(BackendServer b, JSONObject p, String key, Object value) {
        JSONObject u = b.caller(p);
        JSONObject club = club(b, p);
        if (u == null || club == null || club.getIntValue("t_clubowner_id") != u.getIntValue("t_id")) {
            return BackendServer.reply(0, "only the owner changes the club", null);
        }
        club.put(key, value);
        return BackendServer.ok(null);
    }

    static JSONObject listBean(BackendServer b, JSONObject club) {
        JSONObject owner = b.user(club.getIntValue("t_clubowner_id"));
        JSONObject bean = new JSONObject(true);
        for (String k : new String[]{"t_club_id", "t_club_name", "t_club_desc", "t_amount"}) bean.put(k, club.get(k));
        bean.put("t_clubowner_id", club.getString("t_clubowner_id"));
        bean.put("t_create_time", club.getString("t_create_time"));
        bean.put("t_handImg", owner.getString("t_handImg"));
        bean.put("t_sex", owner.getIntValue("t_sex"));
        bean.put("totalCount", club.getJSONArray("members").size());
        return bean;
    }

    static JSONObject person(JSONObject u) {
        JSONObject m = new JSONObject(true);
        for (String k : new String[]{"t_id", "t_nickName", "t_handImg", "t_sex"}) m.put(k, u.get(k));
        return m;
    }

    static void join(BackendServer b, JSONObject club, JSONObject u) {
        if (isMember(club, u.getIntValue("t_id"))) return;
        club.getJSONArray("members").add(u.getIntValue("t_id"));
        syncGroup(club);
        send(club, u, notice(1, club, u));
    }

    /** The member leaves; the notice (2 quit, 12 kicked) goes to the group while the member is still in it. */
    static void leave(BackendServer b, JSONObject club, JSONObject u, int type) {
        send(club, u, notice(type, club, u));
        Integer id = u.getIntValue("t_id");
        club.getJSONArray("members").remove(id);
        BackendServer.list(club, "secretaries").remove(id);
        BackendServer.list(club, "disturb").remove(id);
        syncGroup(club);
    }

    static JSONObject message(String content) {
        JSONObject m = new JSONObject(true);
        m.put("pushType", 7);
        m.put("t_message_content", content);
        m.put("t_is_see", 0);
        m.put("t_create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        return m;
    }

    /**
     * A club notice (pushType 7) kept by each of the users, as the messages area reads it: t_owner_id is
     * the reviewer or inviter, t_people_id the applicant or invitee; subType "0" applying, "1" approved,
     * "2" invited, "3" agreed, "4" removed.
     */
    static void clubNotice(BackendServer b, JSONObject club, JSONObject owner, JSONObject people, String subType, String content, JSONObject... to) {
        for (JSONObject user : to) {
            JSONObject m = message(content);
            m.put("t_message_subType", subType);
            m.put("t_club_id", club.getString("t_club_id"));
            m.put("t_owner_id", owner.getIntValue("t_id"));
            m.put("t_people_id", people.getIntValue("t_id"));
            BackendServer.list(user, "messages").add(m);
        }
    }

    /** The notices about this person and club move from one subType to the next (approved, agreed); false when there are none. */
    static boolean updateNotices(BackendServer b, JSONObject club, int people, String from, String to) {
        boolean found = false;
        for (JSONObject u : b.users.values()) {
            for (Object o : BackendServer.list(u, "messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("pushType") == 7 && club.getString("t_club_id").equals(m.getString("t_club_id"))
                        && m.getIntValue("t_people_id") == people && from.equals(m.getString("t_message_subType"))) {
                    m.put("t_message_subType", to);
                    found = true;
                }
            }
        }
        return found;
    }

    static JSONObject catalog(JSONObject p, String key, String[] names) {
        List<JSONObject> list = new ArrayList<>();
        for (String name : names) {
            JSONObject o = new JSONObject();
            o.put(key, name);
            list.add(o);
        }
        return BackendServer.ok(BackendServer.page(list, p));
    }

    // ---------------------------------------------------------------- the group (RongIM stand-in)

    static void syncGroup(JSONObject club) {
        List<String> ids = new ArrayList<>();
        for (Object id : club.getJSONArray("members")) ids.add(String.valueOf(id));
        try {
            Cloud.sync(club.getString("t_club_id"), ids);
        } catch (LinkageError e) {
            // Started alone (no app in this process): there is no IM cloud to keep in step.
        }
    }

    /** The IM cloud's server API (the RongIM stand-in), loaded only when the app shares the process. */
    static final class Cloud {
        static void sync(String groupId, List<String> ids) {
            io.rong.imlib.RongIMClient.syncGroup(groupId, ids);
        }

        static void send(String fromUserId, String groupId, String extra) {
            io.rong.message.InformationNotificationMessage content = io.rong.message.InformationNotificationMessage.obtain("");
            content.setExtra(extra);
            io.rong.imlib.RongIMClient.publishGroupMessage(fromUserId, groupId, content);
        }
    }

    /** The notice's InfoNotificationBean: its type, the club, and the user it is about. */
    static JSONObject notice(int type, JSONObject club, JSONObject u) {
        JSONObject bean = new JSONObject(true);
        bean.put("type", type);
        bean.put("clubId", club.getString("t_club_id"));
        bean.put("username", u.getString("t_nickName"));
        bean.put("ownerData", person(u));
        return bean;
    }

    static void send(JSONObject club, JSONObject from, JSONObject bean) {
        try {
            Cloud.send(String.valueOf(from.getIntValue("t_id")), club.getString("t_club_id"), bean.toJSONString());
        } catch (LinkageError e) {
            // Started alone: no IM cloud.
        }
    }

    // ---------------------------------------------------------------- red packets

    static JSONObject task(JSONObject club, JSONObject p) {
        for (Object o : BackendServer.list(club, "tasks")) {
            JSONObject t = (JSONObject) o;
            if (String.valueOf(t.getIntValue("t_id")).equals(p.getString("taskId"))) return t;
        }
        return null;
    }

    static JSONObject grabOf(JSONObject task, int userId) {
        for (Object o : task.getJSONArray("grabs")) {
            if (((JSONObject) o).getIntValue("t_user_id") == userId) return (JSONObject) o;
        }
        return null;
    }

    static List<JSONObject> punished(JSONObject task) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : task.getJSONArray("grabs")) if (((JSONObject) o).getIntValue("punished") == 1) list.add((JSONObject) o);
        return list;
    }

    /**
     * What the clock has done to the task: an untaken packet after a minute goes back to the sender
     * (notice 5); the punished who did not submit in time are named (notice 10).
     */
    static void expire(BackendServer b, JSONObject club, JSONObject task) {
        long now = System.currentTimeMillis();
        JSONArray packets = task.getJSONArray("packets");
        if (!packets.isEmpty() && now - task.getLongValue("t_task_createtime") > PACKET_LIFE) {
            int remain = 0;
            for (Object o : packets) remain += (Integer) o;
            packets.clear();
            task.put("expired", 1);
            JSONObject owner = b.user(task.getIntValue("t_user_id"));
            owner.put("gold", owner.getIntValue("gold") + remain);
            JSONObject bean = notice(5, club, owner);
            bean.put("remain", remain);
            bean.put("taskId", task.getIntValue("t_id"));
            send(club, owner, bean);
        }
        if (task.getLongValue("endTime") > 0 && task.getLongValue("endTime") <= now && task.getIntValue("overdue") == 0) {
            task.put("overdue", 1);
            List<JSONObject> idle = new ArrayList<>();
            for (JSONObject g : punished(task)) if (g.getIntValue("submitted") != 1) idle.add(g);
            if (!idle.isEmpty()) {
                JSONObject bean = notice(10, club, b.user(task.getIntValue("t_user_id")));
                bean.put("taskId", task.getIntValue("t_id"));
                bean.put("userList", idle);
                send(club, b.user(task.getIntValue("t_user_id")), bean);
            }
        }
    }

    /**
     * The packet as the caller sees it (RedPackgeInfoBean); with grab, the caller takes one first. The records go under the bean's field name, redPacketDataList.
     * t_task_status: 0 can grab, 1 expired, 2 all taken, 3 the caller has one (the caller's record first).
     */
    static JSONObject packetReply(BackendServer b, JSONObject p, boolean grab) {
        JSONObject u = b.caller(p);
        JSONObject club = club(b, p);
        JSONObject task = club == null ? null : task(club, p);
        if (u == null || task == null) return BackendServer.reply(0, "no such packet", null);
        expire(b, club, task);
        int me = u.getIntValue("t_id");
        JSONObject mine = grabOf(task, me);
        JSONArray packets = task.getJSONArray("packets");
        if (grab) {
            if (mine != null || packets.isEmpty() || !isMember(club, me)) {
                return BackendServer.reply(0, mine != null ? "already taken" : "no packet left", null);
            }
            int amount = (Integer) packets.remove(0);
            u.put("gold", u.getIntValue("gold") + amount);
            mine = person(u);
            mine.put("t_user_id", me);
            mine.remove("t_id");
            mine.put("t_amount", amount);
            mine.put("t_update_time", System.currentTimeMillis());
            mine.put("punished", 0);
            task.getJSONArray("grabs").add(mine);
            grabbed(b, club, task, u);
        }
        JSONObject taskData = new JSONObject(true);
        for (String k : new String[]{"t_user_id", "t_task_type", "t_task_desc", "t_total_packet", "t_total_amount", "t_task_createtime"}) {
            taskData.put(k, task.get(k));
        }
        int remainAmount = 0;
        for (Object o : packets) remainAmount += (Integer) o;
        taskData.put("t_red_packet_id", task.getIntValue("t_id"));
        taskData.put("t_remaining_packet", packets.size());
        taskData.put("t_remaining_amount", remainAmount);
        taskData.put("t_task_status", mine != null ? 3 : task.getIntValue("expired") == 1 ? 1 : packets.isEmpty() ? 2 : 0);
        List<Object> records = new ArrayList<>(task.getJSONArray("grabs"));
        if (mine != null) {
            records.remove(mine);
            records.add(0, mine);
        }
        JSONObject object = new JSONObject(true);
        object.put("taskData", taskData);
        object.put("ownerData", person(b.user(task.getIntValue("t_user_id"))));
        object.put("redPacketDataList", records);
        return BackendServer.ok(object);
    }

    /** After a grab: the group hears who took it (3, or 7/8 for the game); the last grab of a game names the best luck (6). */
    static void grabbed(BackendServer b, JSONObject club, JSONObject task, JSONObject u) {
        int type = task.getIntValue("t_task_type");
        JSONObject owner = b.user(task.getIntValue("t_user_id"));
        JSONObject bean = notice(type == 0 ? 3 : type == 1 ? 7 : 8, club, u);
        bean.put("ownerData", person(owner));
        bean.put("taskId", task.getIntValue("t_id"));
        bean.put("taskType", type);
        bean.put("taskDesc", task.getString("t_task_desc"));
        bean.put("userList", Collections.singletonList(grabOf(task, u.getIntValue("t_id"))));
        send(club, u, bean);
        if (type == 0 || !task.getJSONArray("packets").isEmpty()) return;
        List<JSONObject> grabs = new ArrayList<>();
        for (Object o : task.getJSONArray("grabs")) grabs.add((JSONObject) o);
        grabs.sort((x, y) -> y.getIntValue("t_amount") - x.getIntValue("t_amount"));
        List<JSONObject> best = grabs.subList(0, Math.min(task.getIntValue("taskPunish"), grabs.size()));
        for (JSONObject g : best) g.put("punished", 1);
        task.put("endTime", System.currentTimeMillis() + TASK_LIFE);
        JSONObject over = notice(6, club, owner);
        over.put("taskId", task.getIntValue("t_id"));
        over.put("taskType", type);
        over.put("taskDesc", task.getString("t_task_desc"));
        over.put("taskMedia", task.getIntValue("t_task_media"));
        over.put("userList", new ArrayList<>(best));
        over.put("endTime", task.getLongValue("endTime"));
        send(club, owner, over);
    }
}
