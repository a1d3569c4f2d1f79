// Part of the backend stand-in (see BackendServer): the endpoints of home and discovery: update, red packet, near lists, search, recommended and hot users, profile, video, photos, report.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static backend.BackendServer.list;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.parseInt;
import static backend.BackendServer.reply;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer b) {
        // The update: the file named by t_download_url is served below (its body is the version it holds).
        b.handlers.put("getNewVersion", p -> {
            JSONObject update = new JSONObject(true);
            update.put("t_version", b.newestVersion);
            update.put("t_version_depict", "");
            update.put("t_download_url", "https://app.social.example/apk/chatNew.apk");
            return ok(update);
        });
        b.handlers.put("chatNew.apk", p -> ok(b.newestVersion));

        b.handlers.put("getSearchList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return reply(0, "no such user", null);
            String condition = p.getString("condition") == null ? "" : p.getString("condition").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject u : others(b, me, u -> true)) {
                if (u.getString("t_nickName").contains(condition) || condition.equals(u.getString("t_id"))) {
                    found.add(BackendServer.nearBean(u, me));
                }
            }
            return ok(page(found, p));
        });

        // Recommended and hot users: most fans first; trial users (t_role 1); newest first.
        b.handlers.put("getHomeNominateList", p -> girls(b, p, u -> true, byFans(b)));
        b.handlers.put("getHomePageList", p -> girls(b, p, u -> u.getIntValue("t_onLine") == 0, byFans(b)));
        b.handlers.put("getTryCompereList", p -> girls(b, p, u -> u.getIntValue("t_role") == 1, byFans(b)));
        b.handlers.put("getNewCompereList", p -> girls(b, p, u -> true,
                Comparator.comparingLong((JSONObject u) -> u.getLongValue("t_create_time")).reversed()));
        // The one banner links to the invite page that getServiceQQ hands out.
        b.handlers.put("getBannerList", p -> {
            List<JSONObject> banners = new ArrayList<>();
            if (!b.shareUrl.isEmpty()) {
                JSONObject banner = new JSONObject(true);
                banner.put("t_img_url", "");
                banner.put("t_link_url", b.shareUrl);
                banners.add(banner);
            }
            return ok(banners);
        });

        // The profile; opening it records the visit in the user's "visitors".
        b.handlers.put("getActorInfo", p -> {
            JSONObject me = b.caller(p);
            JSONObject actor = b.user(parseInt(p.getString("coverUserId"), -1));
            if (me == null || actor == null) return reply(0, "no such user", null);
            if (me != actor) {
                JSONArray visitors = list(actor, "visitors");
                visitors.removeIf(v -> ((JSONObject) v).getIntValue("t_id") == me.getIntValue("t_id"));
                JSONObject visit = new JSONObject(true);
                visit.put("t_id", me.getIntValue("t_id"));
                visit.put("t_create_time", System.currentTimeMillis());
                visitors.add(visit);
            }
            JSONObject info = new JSONObject(true);
            for (String k : new String[]{"t_nickName", "t_vocation", "t_handImg", "t_age", "t_sex", "t_role", "t_onLine",
                    "t_city", "t_autograph", "t_height", "t_weight", "t_constellation", "t_reception", "lable", "coverList"}) {
                info.put(k, actor.get(k));
            }
            info.put("anchorSetup", WalletApi.charge(actor));
            info.put("t_idcard", actor.getIntValue("t_id"));
            info.put("totalCount", fans(b, actor));
            info.put("isFollow", follows(me, actor) ? 1 : 0);
            JSONArray album = new JSONArray();
            for (Object o : list(actor, "album")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("t_user_id", actor.getIntValue("t_id"));
                item.put("is_see", list((JSONObject) o, "seenBy").contains(me.getIntValue("t_id")) ? 1 : 0);
                item.remove("seenBy");
                album.add(item);
            }
            info.put("album", album);
            info.put("dynamics", MomentsApi.feed(b, me, post -> post.getIntValue("t_id") == actor.getIntValue("t_id")));
            JSONArray gifts = new JSONArray();
            for (Object o : list(actor, "gifts")) {
                JSONObject gift = (JSONObject) ((JSONObject) o).clone(), giver = b.user(gift.getIntValue("t_id"));
                gift.put("t_handImg", giver.getString("t_handImg"));
                gift.put("t_sex", giver.getIntValue("t_sex"));
                gifts.add(0, gift);
            }
            info.put("gifts", gifts);
            return ok(info);
        });
        b.handlers.put("getEvaluationList", p -> {
            JSONObject actor = b.caller(p);
            if (actor == null) return reply(0, "no such user", null);
            List<JSONObject> comments = new ArrayList<>();
            for (Object o : list(actor, "comments")) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                JSONObject by = b.user(c.getIntValue("t_user_id"));
                if (by != null && c.get("t_user_nick") == null) c.put("t_user_nick", by.getString("t_nickName"));
                if (by != null && c.get("t_user_hand") == null) c.put("t_user_hand", by.getString("t_handImg"));
                comments.add(c);
            }
            return ok(comments);
        });
        b.handlers.put("saveFollow", p -> follow(b, p, "coverFollowUserId", true));
        b.handlers.put("delFollow", p -> follow(b, p, "coverFollow", false));

        // Paid album items: the viewer pays the item's t_money in gold to its owner once; a VIP sees them free.
        b.handlers.put("seeImgConsume", p -> consume(b, p, "photoId"));
        b.handlers.put("seeVideoConsume", p -> consume(b, p, "videoId"));
        b.handlers.put("vipSeeData", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return reply(0, "no such user", null);
            if (me.getIntValue("t_is_vip") != 0) return reply(0, "not VIP", null);
            return reply(1, "", null);
        });

        // The video page of a user: their first public video, likes, views and the price to see their WeChat.
        b.handlers.put("getActorPlayPage", p -> {
            JSONObject me = b.caller(p);
            JSONObject actor = b.user(parseInt(p.getString("coverUserId"), -1));
            if (me == null || actor == null) return reply(0, "no such user", null);
            actor.put("t_see_count", actor.getIntValue("t_see_count") + 1);
            JSONObject play = new JSONObject(true);
            for (String k : new String[]{"t_handImg", "t_nickName", "t_age", "t_city", "t_onLine", "t_see_count"}) {
                play.put(k, actor.get(k));
            }
            JSONObject video = publicVideo(actor);
            if (video != null) {
                play.put("t_title", video.getString("t_title"));
                play.put("t_addres_url", video.getString("t_addres_url"));
                play.put("t_video_img", video.getString("t_video_img"));
            }
            play.put("videoGold", actor.getIntValue("t_video_gold"));
            play.put("t_weixin_gold", actor.getIntValue("t_weixin_gold"));
            boolean seen = list(actor, "weixinSeenBy").contains(me.getIntValue("t_id"));
            play.put("isSee", seen ? 1 : 0);
            play.put("t_weixin", seen ? actor.getString("t_weixin") : "");
            play.put("laudtotal", list(actor, "lauds").size());
            play.put("isLaud", list(actor, "lauds").contains(me.getIntValue("t_id")) ? 1 : 0);
            play.put("isFollow", follows(me, actor) ? 1 : 0);
            return ok(play);
        });
        // A like of a user's video page, or taking it back; answers the new count.
        b.handlers.put("addLaud", p -> {
            JSONObject me = b.caller(p);
            JSONObject actor = b.user(parseInt(p.getString("coverUserId"), -1));
            if (me == null || actor == null) return reply(0, "no such user", null);
            JSONArray lauds = list(actor, "lauds");
            if (!lauds.remove((Object) me.getIntValue("t_id"))) lauds.add(me.getIntValue("t_id"));
            return ok(lauds.size());
        });
        // Paying t_weixin_gold to see a user's WeChat id; answers the id.
        b.handlers.put("seeWeiXinConsume", p -> {
            JSONObject me = b.caller(p);
            JSONObject actor = b.user(parseInt(p.getString("coverConsumeUserId"), -1));
            if (me == null || actor == null) return reply(0, "no such user", null);
            JSONArray seenBy = list(actor, "weixinSeenBy");
            if (!seenBy.contains(me.getIntValue("t_id"))) {
                if (!pay(me, actor, actor.getIntValue("t_weixin_gold"), 6)) return reply(-3, "not enough gold", null);
                seenBy.add(me.getIntValue("t_id"));
            }
            return ok(actor.getString("t_weixin"));
        });

        // A report, kept on the reported user's "complaints".
        b.handlers.put("saveComplaint", p -> {
            JSONObject me = b.caller(p);
            JSONObject actor = b.user(parseInt(p.getString("coverUserId"), -1));
            if (me == null || actor == null) return reply(0, "no such user", null);
            JSONObject complaint = new JSONObject(true);
            complaint.put("t_id", me.getIntValue("t_id"));
            complaint.put("comment", p.getString("comment"));
            complaint.put("img", p.getString("img"));
            complaint.put("t_create_time", System.currentTimeMillis());
            list(actor, "complaints").add(complaint);
            return ok(null);
        });
    }

    /** The other users with a gender, who pass the filter. */
    private static List<JSONObject> others(BackendServer b, JSONObject me, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : b.users.values()) {
            if (u != me && u.getIntValue("t_sex") != -1 && filter.test(u)) list.add(u);
        }
        return list;
    }

    private static Comparator<JSONObject> byFans(BackendServer b) {
        return Comparator.comparingInt((JSONObject u) -> fans(b, u)).reversed();
    }

    /** A page of users as GirlListBean, sorted. */
    private static JSONObject girls(BackendServer b, JSONObject p, Predicate<JSONObject> filter, Comparator<JSONObject> order) {
        JSONObject me = b.caller(p);
        if (me == null) return reply(0, "no such user", null);
        List<JSONObject> users = others(b, me, filter);
        users.sort(order);
        List<JSONObject> girls = new ArrayList<>();
        for (JSONObject u : users) {
            JSONObject g = new JSONObject(true);
            for (String k : new String[]{"t_id", "t_handImg", "t_nickName", "t_city", "t_autograph", "t_age", "t_vocation"}) {
                g.put(k, u.get(k));
            }
            JSONArray covers = u.getJSONArray("coverList");
            g.put("t_cover_img", covers == null || covers.isEmpty() ? u.getString("t_handImg")
                    : covers.getJSONObject(0).getString("t_img_url"));
            g.put("t_state", u.getIntValue("t_onLine"));
            g.put("t_video_gold", u.getIntValue("t_video_gold"));
            g.put("t_is_public", publicVideo(u) == null ? 0 : 1);
            girls.add(g);
        }
        return ok(page(girls, p));
    }

    private static JSONObject publicVideo(JSONObject u) {
        for (Object o : list(u, "album")) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("t_file_type") == 1 && item.getIntValue("t_is_private") != 1) return item;
        }
        return null;
    }

    static boolean follows(JSONObject me, JSONObject other) {
        return list(me, "follows").contains(other.getIntValue("t_id"));
    }

    static int fans(BackendServer b, JSONObject u) {
        int count = 0;
        for (JSONObject other : b.users.values()) {
            if (follows(other, u)) count++;
        }
        return count;
    }

    /** Follows (and tells the followed user, as a 关注消息) or unfollows the user under key. */
    private static JSONObject follow(BackendServer b, JSONObject p, String key, boolean follow) {
        JSONObject me = b.caller(p);
        JSONObject other = b.user(parseInt(p.getString(key), -1));
        if (me == null || other == null || me == other) return reply(0, "no such user", null);
        JSONArray follows = list(me, "follows");
        Integer id = other.getIntValue("t_id");
        if (follow && !follows.contains(id)) {
            follows.add(id);
            JSONObject notice = new JSONObject(true);
            notice.put("pushType", 2);
            notice.put("t_message_content", me.getString("t_nickName") + " 关注了你");
            notice.put("t_cover_user_id", me.getIntValue("t_id"));
            notice.put("t_is_see", 0);
            notice.put("t_create_time", System.currentTimeMillis());
            list(other, "messages").add(notice);
        } else if (!follow) {
            follows.remove(id);
        }
        return ok(null);
    }

    private static JSONObject consume(BackendServer b, JSONObject p, String key) {
        JSONObject me = b.caller(p);
        JSONObject owner = b.user(parseInt(p.getString("coverConsumeUserId"), -1));
        if (me == null || owner == null) return reply(0, "no such user", null);
        int fileId = parseInt(p.getString(key), -1);
        for (Object o : list(owner, "album")) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("t_id") != fileId) continue;
            JSONArray seenBy = list(item, "seenBy");
            if (!seenBy.contains(me.getIntValue("t_id"))) {
                if (!pay(me, owner, item.getIntValue("t_money"), item.getIntValue("t_file_type") == 1 ? 4 : 3)) return reply(-3, "not enough gold", null);
                seenBy.add(me.getIntValue("t_id"));
            }
            return reply(1, "", null);
        }
        return reply(0, "no such file", null);
    }

    private static boolean pay(JSONObject from, JSONObject to, int gold, int category) {
        if (from.getIntValue("gold") < gold) return false;
        BackendServer.spend(from, to, gold, category);
        return true;
    }
}
