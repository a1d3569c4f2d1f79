// Part of the backend stand-in (see BackendServer): the endpoints of moments and dates: feeds, likes, follows, paid media, comments, posting, date posts.
// A post in b.posts: {dynamicId, t_id (author), t_content, t_create_time, isVisible ("0" all, "1" the author's fans),
// t_type (0 moment, 1 date), t_title, t_date_date, t_date_time, t_address, dynamicFiles [{t_id, t_file_type (0 image, 1 video),
// t_file_url, t_cover_img_url, t_video_time, t_gold, t_is_private, paidBy [user ids]}], praisedBy [user ids],
// comments [{comId, t_id (commenter), t_comment, t_create_time}]}.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

final class MomentsApi {

    /** The date themes offered by getDateTypeList. */
    static final List<String> DATE_TYPES = Arrays.asList("吃饭", "看电影", "唱歌", "旅行", "运动");
    /** Gold a non-VIP man pays to post a date (getDynamicsGold, releasePay 18). */
    static final int DATE_PRICE = 10;

    private MomentsApi() {
    }

    static void register(BackendServer b) {
        int[] nextId = {1};
        b.handlers.put("getUserDynamicList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            boolean followedOnly = "2".equals(p.getString("reqType"));
            return BackendServer.ok(BackendServer.page(feed(b, me, post -> !followedOnly
                    || me.getJSONArray("follows").contains(post.getIntValue("t_id"))), p));
        });
        b.handlers.put("getOwnDynamicList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            return BackendServer.ok(BackendServer.page(feed(b, me, post -> post.getIntValue("t_id") == me.getIntValue("t_id")), p));
        });
        b.handlers.put("getDateFilterList", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            String type = p.getString("dateType"), city = p.getString("city"), sex = p.getString("sex");
            List<JSONObject> list = feed(b, me, post -> {
                JSONObject author = b.user(post.getIntValue("t_id"));
                return post.getIntValue("t_type") == 1
                        && (empty(type) || type.equals(post.getString("t_title")))
                        && (empty(city) || city.equals(author.getString("t_city")))
                        && (empty(sex) || sex.equals(author.getString("t_sex")));
            });
            if ("1".equals(p.getString("timeType"))) {
                list.sort((x, y) -> (y.getString("t_date_date") + y.getString("t_date_time"))
                        .compareTo(x.getString("t_date_date") + x.getString("t_date_time")));
            }
            return BackendServer.ok(BackendServer.page(list, p));
        });
        b.handlers.put("releaseDynamic", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            JSONArray files = files(p.get("files"), nextId);
            if (empty(p.getString("content")) && files.isEmpty()) return BackendServer.reply(0, "empty post", null);
            b.posts.add(post(me, p, 0, files, nextId));
            return BackendServer.ok(null);
        });
        b.handlers.put("releaseDate", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            for (String key : new String[]{"title", "date", "time", "content"}) {
                if (empty(p.getString(key))) return BackendServer.reply(0, "no " + key, null);
            }
            JSONObject date = post(me, p, 1, files(p.get("files"), nextId), nextId);
            date.put("t_title", p.getString("title"));
            date.put("t_date_date", p.getString("date"));
            date.put("t_date_time", p.getString("time"));
            date.put("t_address", p.getString("address"));
            b.posts.add(date);
            return BackendServer.ok(null);
        });
        b.handlers.put("getVoideSign", p -> b.caller(p) == null ? BackendServer.reply(0, "no such user", null)
                : BackendServer.ok("vod-sign-" + p.getString("userId") + "-" + System.currentTimeMillis()));
        b.handlers.put("getDateTypeList", p -> BackendServer.ok(BackendServer.page(DATE_TYPES, p)));
        b.handlers.put("getDynamicsGold", p -> {
            JSONObject gold = new JSONObject();
            gold.put("t_default_dynamics", DATE_PRICE);
            return BackendServer.ok(gold);
        });
        b.handlers.put("releasePay", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(0, "no such user", null);
            if (me.getIntValue("gold") < DATE_PRICE) return BackendServer.reply(0, "gold not enough", null);
            me.put("gold", me.getIntValue("gold") - DATE_PRICE);
            return BackendServer.ok(null);
        });
        b.handlers.put("delDynamic", p -> {
            JSONObject post = post(b, p.getString("dynamicId"));
            if (post == null || post.getIntValue("t_id") != BackendServer.parseInt(p.getString("userId"), -1)) {
                return BackendServer.reply(0, "not your post", null);
            }
            b.posts.remove(post);
            return BackendServer.ok(null);
        });
        b.handlers.put("giveTheThumbsUp", p -> {
            JSONObject me = b.caller(p), post = post(b, p.getString("dynamicId"));
            if (me == null || post == null) return BackendServer.reply(0, "no such post", null);
            JSONArray praisedBy = BackendServer.list(post, "praisedBy");
            if (praisedBy.contains(me.getIntValue("t_id"))) return BackendServer.reply(0, "already liked", null);
            praisedBy.add(me.getIntValue("t_id"));
            return BackendServer.ok(null);
        });
        b.handlers.put("dynamicPay", p -> {
            JSONObject me = b.caller(p);
            if (me == null) return BackendServer.reply(-1, "no such user", null);
            int fileId = BackendServer.parseInt(p.getString("fileId"), -1);
            for (JSONObject post : b.posts) {
                for (Object o : BackendServer.list(post, "dynamicFiles")) {
                    JSONObject file = (JSONObject) o;
                    if (file.getIntValue("t_id") != fileId) continue;
                    JSONArray paidBy = BackendServer.list(file, "paidBy");
                    if (paidBy.contains(me.getIntValue("t_id"))) return BackendServer.reply(2, "already paid", null);
                    int gold = file.getIntValue("t_gold");
                    if (me.getIntValue("gold") < gold) return BackendServer.reply(0, "gold not enough", null);
                    BackendServer.spend(me, b.user(post.getIntValue("t_id")), gold, file.getIntValue("t_file_type") == 1 ? 4 : 3);
                    paidBy.add(me.getIntValue("t_id"));
                    return BackendServer.ok(null);
                }
            }
            return BackendServer.reply(0, "no such file", null);
        });
        b.handlers.put("getCommentList", p -> {
            JSONObject me = b.caller(p), post = post(b, p.getString("dynamicId"));
            if (me == null || post == null) return BackendServer.reply(0, "no such post", null);
            List<JSONObject> list = new ArrayList<>();
            JSONArray comments = BackendServer.list(post, "comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JSONObject c = comments.getJSONObject(i), author = b.user(c.getIntValue("t_id"));
                JSONObject bean = new JSONObject(true);
                bean.putAll(c);
                for (String k : new String[]{"t_nickName", "t_handImg", "t_sex"}) bean.put(k, author.get(k));
                bean.put("t_age", author.getString("t_age"));
                bean.put("comType", c.getIntValue("t_id") == me.getIntValue("t_id") ? 1 : 0);
                list.add(bean);
            }
            return BackendServer.ok(BackendServer.page(list, p));
        });
        b.handlers.put("discussDynamic", p -> {
            JSONObject me = b.caller(p), post = post(b, p.getString("dynamicId"));
            if (me == null || post == null) return BackendServer.reply(0, "no such post", null);
            if (empty(p.getString("content"))) return BackendServer.reply(0, "empty comment", null);
            JSONObject comment = new JSONObject(true);
            comment.put("comId", nextId[0]++);
            comment.put("t_id", me.getIntValue("t_id"));
            comment.put("t_comment", p.getString("content"));
            comment.put("t_create_time", System.currentTimeMillis());
            BackendServer.list(post, "comments").add(comment);
            return BackendServer.ok(null);
        });
        b.handlers.put("delComment", p -> {
            int id = BackendServer.parseInt(p.getString("commentId"), -1), me = BackendServer.parseInt(p.getString("userId"), -1);
            for (JSONObject post : b.posts) {
                for (Object o : BackendServer.list(post, "comments")) {
                    JSONObject c = (JSONObject) o;
                    if (c.getIntValue("comId") == id && c.getIntValue("t_id") == me) {
                        post.getJSONArray("comments").remove(c);
                        return BackendServer.ok(null);
                    }
                }
            }
            return BackendServer.reply(0, "no such comment", null);
        });
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject post(BackendServer b, String dynamicId) {
        int id = BackendServer.parseInt(dynamicId, -1);
        for (JSONObject post : b.posts) {
            if (post.getIntValue("dynamicId") == id) return post;
        }
        return null;
    }

    private static JSONObject post(JSONObject author, JSONObject p, int type, JSONArray files, int[] nextId) {
        JSONObject post = new JSONObject(true);
        post.put("dynamicId", nextId[0]++);
        post.put("t_id", author.getIntValue("t_id"));
        post.put("t_content", p.getString("content"));
        post.put("t_create_time", System.currentTimeMillis());
        post.put("isVisible", "1".equals(p.getString("isVisible")) ? "1" : "0");
        post.put("t_type", type);
        post.put("t_address", p.getString("address"));
        post.put("dynamicFiles", files);
        post.put("praisedBy", new JSONArray());
        post.put("comments", new JSONArray());
        return post;
    }

    /** The posted files (a JSON array of PostFileBean, or its text, or "") as the post keeps them. */
    private static JSONArray files(Object posted, int[] nextId) {
        JSONArray in = posted instanceof JSONArray ? (JSONArray) posted
                : posted instanceof String && ((String) posted).trim().startsWith("[") ? JSON.parseArray((String) posted) : new JSONArray();
        JSONArray files = new JSONArray();
        for (Object o : in) {
            JSONObject f = (JSONObject) o, file = new JSONObject(true);
            file.put("t_id", nextId[0]++);
            file.put("t_file_type", f.getIntValue("fileType"));
            file.put("t_file_url", f.getString("fileUrl"));
            file.put("t_cover_img_url", f.getString("t_cover_img_url"));
            file.put("t_video_time", f.getString("t_video_time"));
            file.put("t_gold", f.getIntValue("gold"));
            file.put("t_is_private", f.getIntValue("gold") > 0 ? 1 : 0);
            file.put("paidBy", new JSONArray());
            files.add(file);
        }
        return files;
    }

    /** The posts the viewer may see that pass the filter, newest first, as ActiveBeans seen by the viewer. */
    static List<JSONObject> feed(BackendServer b, JSONObject me, Predicate<JSONObject> filter) {
        int myId = me.getIntValue("t_id");
        List<JSONObject> list = new ArrayList<>();
        for (int i = b.posts.size() - 1; i >= 0; i--) {
            JSONObject post = b.posts.get(i), author = b.user(post.getIntValue("t_id"));
            boolean mine = post.getIntValue("t_id") == myId;
            boolean fan = BackendServer.list(me, "follows").contains(post.getIntValue("t_id"));
            if (!filter.test(post) || !mine && !fan && "1".equals(post.getString("isVisible"))) continue;
            JSONObject bean = new JSONObject(true);
            for (String k : new String[]{"dynamicId", "t_id", "t_content", "t_create_time", "t_type", "t_title",
                    "t_date_date", "t_date_time", "t_address"}) {
                bean.put(k, post.get(k));
            }
            for (String k : new String[]{"t_nickName", "t_handImg", "t_sex", "t_age", "t_role"}) bean.put(k, author.get(k));
            bean.put("isFollow", fan ? 1 : 0);
            bean.put("isPraise", BackendServer.list(post, "praisedBy").contains(myId) ? 1 : 0);
            bean.put("praiseCount", post.getJSONArray("praisedBy").size());
            bean.put("commentCount", BackendServer.list(post, "comments").size());
            JSONArray files = new JSONArray();
            for (Object o : BackendServer.list(post, "dynamicFiles")) {
                JSONObject file = new JSONObject(true);
                file.putAll((JSONObject) o);
                file.put("isConsume", mine || file.getJSONArray("paidBy").contains(myId) ? 1 : 0);
                file.remove("paidBy");
                files.add(file);
            }
            bean.put("dynamicFiles", files);
            list.add(bean);
        }
        return list;
    }
}
