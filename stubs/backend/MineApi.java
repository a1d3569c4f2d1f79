// Part of the backend stand-in (see BackendServer): the endpoints of verification, guild, ranks, invite, CPS, settings, album, feedback and help.
// It also stands in for the FaceID cloud (get_biz_token, verify) that util.faceid calls: a token is issued for a
// reference photo, and verify confirms the liveness data the MegLive stand-in produced for it (no face engine).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.BackendServer.list;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.parseInt;
import static backend.BackendServer.reply;

/**
 * Registers the verification, guild, rank, invite, CPS, album, feedback and help endpoints on the
 * shared BackendServer handler map, working on the in-memory user JSON. Received gold is found by
 * rescanning every user's spends records. inPeriod filters those records by whole epoch days
 * counted in UTC, so queryType 2 keeps today and the six days before it. Guild membership is a
 * guildMembers id list on the owner plus a guildId on each member. Invite levels come from
 * matching promoUserId to an inviter's t_id, one level per invitees call. get_biz_token and verify
 * share a token set local to register, so each token passes verify at most once.
 */
final class MineApi {

    /** companyState as MineAdapter reads it: 0 none, 1 applying, 2 guild owner, 3 guild closed. */
    static final int GUILD_APPLYING = 1, GUILD_OWNER = 2;

    private MineApi() {
    }

    /** Gold a user received: the "spends" records of every user ({t_cover_user_id, gold, t_change_category, t_create_time}) naming them. */
    static List<JSONObject> earnings(BackendServer b, int receiver) {
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject u : b.users.values()) {
            for (Object o : list(u, "spends")) {
                JSONObject s = (JSONObject) o;
                if (s.getIntValue("t_cover_user_id") == receiver) in.add(s);
            }
        }
        return in;
    }

    static int sum(List<JSONObject> records) {
        int total = 0;
        for (JSONObject r : records) total += r.getIntValue("gold");
        return total;
    }

    /** The guild owner named by guildId (a guild's id is its owner's t_id), or null. */
    static JSONObject guild(BackendServer b, JSONObject p) {
        JSONObject owner = b.user(parseInt(p.getString("guildId"), -1));
        return owner != null && owner.getIntValue("companyState") == GUILD_OWNER ? owner : null;
    }

    /** Whether a record falls in the period of queryType: 1 today, 2 the last 7 days, 3 the last 30 days, 4 all time. */
    static boolean inPeriod(JSONObject record, JSONObject p) {
        int days = new int[]{0, 1, 7, 30, 0}[Math.max(0, Math.min(4, parseInt(p.getString("queryType"), 4)))];
        long now = System.currentTimeMillis(), day = 86400000L;
        return days == 0 || record.getLongValue("t_create_time") / day > now / day - days;
    }

    /** Users ranked by the gold they spent (byReceiver false) or received (true) in the period, most first. */
    static List<JSONObject> rank(BackendServer b, JSONObject p, boolean byReceiver) {
        Map<Integer, Integer> gold = new LinkedHashMap<>();
        for (JSONObject u : b.users.values()) {
            for (Object o : list(u, "spends")) {
                JSONObject s = (JSONObject) o;
                if (!inPeriod(s, p)) continue;
                gold.merge(byReceiver ? s.getIntValue("t_cover_user_id") : u.getIntValue("t_id"), s.getIntValue("gold"), Integer::sum);
            }
        }
        List<JSONObject> ranks = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : gold.entrySet()) {
            JSONObject u = b.user(e.getKey());
            if (u == null) continue;
            JSONObject bean = new JSONObject(true);
            bean.put("t_id", u.getIntValue("t_id"));
            bean.put("t_idcard", u.getIntValue("t_id"));
            bean.put("gold", e.getValue());
            bean.put("t_handImg", u.getString("t_handImg"));
            bean.put("t_nickName", u.getString("t_nickName"));
            bean.put("t_sex", u.getIntValue("t_sex"));
            ranks.add(bean);
        }
        ranks.sort((x, y) -> y.getIntValue("gold") - x.getIntValue("gold"));
        return ranks;
    }

    /** The invite reward rules the server shows (getSpreadAward). */
    static final String AWARD_RULES = "Invite friends with your link: you earn from what they and their invitees spend.";

    /** The help center's entries (getHelpCenterList). */
    static final List<JSONObject> HELP = new ArrayList<>();

    static {
        String[][] entries = {{"How do I get verified?", "Mine → real-person verification: a clear photo of yourself, then the face check."},
                {"How do I withdraw my earnings?", "Mine → wallet: set your Alipay or WeChat account, then withdraw."},
                {"Why do I get no notifications?", "Settings → phone settings guide: allow the app to start and run in the background."}};
        for (String[] e : entries) {
            JSONObject entry = new JSONObject(true);
            entry.put("t_title", e[0]);
            entry.put("t_content", e[1]);
            HELP.add(entry);
        }
    }

    /** The users whose uniteUserId (promoUserId) named one of the inviters. */
    static List<JSONObject> invitees(BackendServer b, List<JSONObject> inviters) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : b.users.values()) {
            for (JSONObject inviter : inviters) {
                if (String.valueOf(inviter.getIntValue("t_id")).equals(u.getString("promoUserId"))) found.add(u);
            }
        }
        return found;
    }

    static void register(BackendServer b) {
        Set<String> bizTokens = new HashSet<>();
        b.handlers.put("get_biz_token", p -> {
            JSONObject r = new JSONObject(true);
            if (p.getString("image_ref1") == null || p.getString("image_ref1").isEmpty()) {
                r.put("error_message", "MISSING_ARGUMENTS: image_ref1");
                return r;
            }
            String token = UUID.randomUUID().toString();
            bizTokens.add(token);
            r.put("biz_token", token);
            return r;
        });
        // The confidence here is 100 or 0, decided only by a known, unused biz_token and non-empty
        // meglive_data; no face is compared. The FaceID service, by contrast, scores the liveness
        // data against the reference image.
        b.handlers.put("verify", p -> {
            boolean live = bizTokens.remove(p.getString("biz_token"))
                    && p.getString("meglive_data") != null && !p.getString("meglive_data").isEmpty();
            JSONObject ref = new JSONObject();
            ref.put("confidence", live ? 100.0 : 0.0);
            JSONObject verification = new JSONObject();
            verification.put("ref1", ref);
            JSONObject r = new JSONObject();
            r.put("verification", verification);
            return r;
        });
        b.handlers.put("verifySuccess", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return reply(0, "no such user", null);
            u.put("isReal", 1);
            u.put("t_certification_type", 1);
            return ok(null);
        });

        b.handlers.put("applyGuild", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return reply(0, "no such user", null);
            if (u.getIntValue("companyState") != 0) return reply(0, "already applied", null);
            u.put("companyState", GUILD_APPLYING);
            u.put("guildAdminName", p.getString("adminName"));
            u.put("guildAdminPhone", p.getString("adminPhone"));
            return ok(null);
        });
        b.handlers.put("getGuildCount", p -> {
            JSONObject owner = guild(b, p);
            if (b.caller(p) == null || owner == null) return reply(0, "no such guild", null);
            JSONObject count = new JSONObject(true);
            int gold = 0, guilds = 0;
            for (Object id : list(owner, "guildMembers")) {
                JSONObject m = b.user((Integer) id);
                gold += sum(earnings(b, m.getIntValue("t_id")));
                if (m.getIntValue("companyState") == GUILD_OWNER) guilds++;
            }
            count.put("anchorCount", list(owner, "guildMembers").size());
            count.put("t_guild_id", owner.getIntValue("t_id"));
            count.put("totalGold", gold);
            count.put("guildCount", guilds);
            return ok(count);
        });
        b.handlers.put("getGuildMemberList", p -> {
            JSONObject owner = guild(b, p);
            if (b.caller(p) == null || owner == null) return reply(0, "no such guild", null);
            List<JSONObject> members = new ArrayList<>();
            for (Object id : list(owner, "guildMembers")) {
                JSONObject m = b.user((Integer) id);
                JSONObject bean = new JSONObject(true);
                bean.put("t_anchor_id", m.getIntValue("t_id"));
                bean.put("t_nickName", m.getString("t_nickName"));
                bean.put("t_handImg", m.getString("t_handImg"));
                bean.put("t_sex", m.getIntValue("t_sex"));
                bean.put("totalGold", sum(earnings(b, m.getIntValue("t_id"))));
                bean.put("isGuild", m.getIntValue("companyState") == GUILD_OWNER ? 1 : 0);
                members.add(bean);
            }
            return ok(page(members, p));
        });
        // The guild owner invites users; a user already in a guild comes back with isGuilded 1.
        b.handlers.put("addGuild", p -> {
            JSONObject owner = guild(b, p);
            JSONObject me = b.caller(p);
            if (me == null || owner != me) return reply(0, "not the guild owner", null);
            JSONArray result = new JSONArray();
            for (String id : String.valueOf(p.getString("userList")).split(",")) {
                JSONObject u = b.user(parseInt(id, -1));
                if (u == null) continue;
                JSONObject r = new JSONObject(true);
                r.put("userName", u.getString("t_nickName"));
                r.put("userId", id.trim());
                r.put("isGuilded", u.getIntValue("guildId") != 0 ? 1 : 0);
                if (u.getIntValue("guildId") == 0) {
                    u.put("guildId", owner.getIntValue("t_id"));
                    list(owner, "guildMembers").add(u.getIntValue("t_id"));
                }
                result.add(r);
            }
            return ok(result);
        });
        b.handlers.put("getAnchorEarnTotal", p -> {
            JSONObject anchor = b.user(parseInt(p.getString("anchorId"), -1));
            if (b.caller(p) == null || anchor == null) return reply(0, "no such user", null);
            List<JSONObject> in = earnings(b, anchor.getIntValue("t_id"));
            long today = System.currentTimeMillis() / 86400000L;
            List<JSONObject> ofToday = new ArrayList<>();
            for (JSONObject r : in) if (r.getLongValue("t_create_time") / 86400000L == today) ofToday.add(r);
            JSONObject bean = new JSONObject(true);
            bean.put("t_handImg", anchor.getString("t_handImg"));
            bean.put("t_nickName", anchor.getString("t_nickName"));
            bean.put("t_sex", anchor.getIntValue("t_sex"));
            bean.put("t_devote_value", sum(in));
            bean.put("toDay", sum(ofToday));
            return ok(bean);
        });
        b.handlers.put("getAnchorEarnList", p -> {
            JSONObject anchor = b.user(parseInt(p.getString("anchorId"), -1));
            if (b.caller(p) == null || anchor == null) return reply(0, "no such user", null);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : earnings(b, anchor.getIntValue("t_id"))) {
                JSONObject row = new JSONObject(true);
                row.put("t_change_time", r.getLongValue("t_create_time"));
                row.put("totalGold", r.getIntValue("gold"));
                rows.add(0, row);
            }
            return ok(page(rows, p));
        });
        b.handlers.put("getConsumeList", p -> b.caller(p) == null ? reply(0, "no such user", null) : ok(rank(b, p, false)));
        b.handlers.put("getGlamourList", p -> b.caller(p) == null ? reply(0, "no such user", null) : ok(rank(b, p, true)));
        // What the ranked user received in the period, by kind (1 text, 2 video chat, 3 picture, 4 video, 5 phone, 6 WeChat).
        b.handlers.put("getAnchorProfitDetail", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return reply(0, "no such user", null);
            Map<Integer, Integer> gold = new LinkedHashMap<>();
            for (JSONObject r : earnings(b, u.getIntValue("t_id"))) {
                if (inPeriod(r, p)) gold.merge(r.getIntValue("t_change_category"), r.getIntValue("gold"), Integer::sum);
            }
            List<JSONObject> detail = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : gold.entrySet()) {
                JSONObject d = new JSONObject(true);
                d.put("t_change_category", e.getKey());
                d.put("gold", e.getValue());
                detail.add(d);
            }
            return ok(detail);
        });
        // Who spent most on actorId, most first.
        b.handlers.put("getCloseRank", p -> {
            JSONObject actor = b.user(parseInt(p.getString("actorId"), -1));
            if (b.caller(p) == null || actor == null) return reply(0, "no such user", null);
            Map<Integer, Integer> gold = new LinkedHashMap<>();
            for (JSONObject u : b.users.values()) {
                for (Object o : list(u, "spends")) {
                    JSONObject s = (JSONObject) o;
                    if (s.getIntValue("t_cover_user_id") == actor.getIntValue("t_id")) gold.merge(u.getIntValue("t_id"), s.getIntValue("gold"), Integer::sum);
                }
            }
            List<JSONObject> ranks = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : gold.entrySet()) {
                JSONObject u = b.user(e.getKey()), bean = new JSONObject(true);
                for (String k : new String[]{"t_id", "t_handImg", "t_nickName", "t_sex"}) bean.put(k, u.get(k));
                bean.put("totalGold", e.getValue());
                ranks.add(bean);
            }
            ranks.sort((x, y) -> y.getIntValue("totalGold") - x.getIntValue("totalGold"));
            return ok(ranks);
        });
        // type 1: my invitees (徒弟); type 2: theirs (徒孙). spreadMoney: the gold each has earned me.
        b.handlers.put("getShareUserList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return reply(0, "no such user", null);
            List<JSONObject> level = invitees(b, Collections.singletonList(me));
            if ("2".equals(p.getString("type"))) level = invitees(b, level);
            List<JSONObject> beans = new ArrayList<>();
            for (JSONObject u : level) {
                JSONObject bean = new JSONObject(true);
                for (String k : new String[]{"t_id", "t_role", "t_handImg", "t_nickName"}) bean.put(k, u.get(k));
                bean.put("t_create_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(u.getLongValue("t_create_time"))));
                bean.put("spreadMoney", u.getIntValue("spreadMoney"));
                beans.add(bean);
            }
            return ok(page(beans, p));
        });
        b.handlers.put("getShareTotal", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return reply(0, "no such user", null);
            List<JSONObject> one = invitees(b, Collections.singletonList(me)), two = invitees(b, one);
            int profit = 0;
            for (JSONObject u : one) profit += u.getIntValue("spreadMoney");
            for (JSONObject u : two) profit += u.getIntValue("spreadMoney");
            JSONObject bean = new JSONObject(true);
            bean.put("oneSpreadCount", one.size());
            bean.put("twoSpreadCount", two.size());
            bean.put("profitTotal", profit);
            return ok(bean);
        });
        // Who invited most, most first.
        b.handlers.put("getSpreadRank", p -> {
            if (b.caller(p) == null) return reply(0, "no such user", null);
            List<JSONObject> ranks = new ArrayList<>();
            for (JSONObject u : b.users.values()) {
                int count = invitees(b, Collections.singletonList(u)).size();
                if (count == 0) continue;
                JSONObject bean = new JSONObject(true);
                for (String k : new String[]{"t_id", "t_handImg", "t_nickName"}) bean.put(k, u.get(k));
                bean.put("totalCount", count);
                ranks.add(bean);
            }
            ranks.sort((x, y) -> y.getIntValue("totalCount") - x.getIntValue("totalCount"));
            return ok(ranks);
        });
        b.handlers.put("getSpreadAward", p -> {
            JSONObject rules = new JSONObject();
            rules.put("t_award_rules", AWARD_RULES);
            return ok(rules);
        });
        b.handlers.put("applyCPS", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return reply(0, "no such user", null);
            if (u.get("cps") != null) return reply(0, "already applied", null);
            JSONObject cps = new JSONObject(true);
            for (String k : new String[]{"channelName", "channelWeb", "activeNumber", "percent", "withdrawWay", "realName", "account", "contact"}) {
                cps.put(k, p.getString(k));
            }
            cps.put("t_create_time", System.currentTimeMillis());
            u.put("cps", cps);
            return ok(null);
        });
        // My album (the user's "album", which the profile lists too): a new item waits for review (t_auditing_type 0).
        b.handlers.put("saveAlbum", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return reply(0, "no such user", null);
            String url = p.getString("t_addres_url");
            if (url == null || url.isEmpty()) return reply(0, "no file", null);
            JSONArray album = list(u, "album");
            int id = 1;
            for (Object o : album) id = Math.max(id, ((JSONObject) o).getIntValue("t_id") + 1);
            JSONObject item = new JSONObject(true);
            item.put("t_id", id);
            item.put("t_title", p.getString("t_title"));
            item.put("t_file_type", parseInt(p.getString("t_file_type"), 0));
            item.put("t_addres_url", url);
            item.put("t_video_img", p.getString("t_video_img"));
            item.put("t_money", parseInt(p.getString("t_money"), 0));
            item.put("t_is_private", item.getIntValue("t_money") > 0 ? 1 : 0);
            item.put("t_auditing_type", 0);
            item.put("t_create_time", System.currentTimeMillis());
            album.add(item);
            return ok(null);
        });
        b.handlers.put("getMyAlbumList", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return reply(0, "no such user", null);
            List<JSONObject> items = new ArrayList<>();
            int videos = 0;
            for (Object o : list(u, "album")) {
                items.add(0, (JSONObject) o);
                if (((JSONObject) o).getIntValue("t_file_type") == 1) videos++;
            }
            JSONObject bean = page(items, p);
            bean.put("imgTotal", items.size() - videos);
            bean.put("videoTotal", videos);
            return ok(bean);
        });
        b.handlers.put("saveFeedBack", p -> {
            JSONObject u = b.caller(p);
            if (u == null) return reply(0, "no such user", null);
            if (p.getString("content") == null || p.getString("content").trim().isEmpty()) return reply(0, "empty feedback", null);
            JSONObject feedback = new JSONObject(true);
            feedback.put("content", p.getString("content"));
            feedback.put("phone", p.getString("phone"));
            feedback.put("images", p.getString("images"));
            feedback.put("t_create_time", System.currentTimeMillis());
            list(u, "feedbacks").add(feedback);
            return ok(null);
        });
        b.handlers.put("getHelpCenterList", p -> ok(HELP));
    }
}
