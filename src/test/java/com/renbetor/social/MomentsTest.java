/*
 * Exercises moments and dates end to end in Robolectric: the home moments tab with its all,
 * followed and date pages, the comment screen, the post screens and the Mine tab's own-moments
 * screen. Users and posts are seeded with user() and api(), which sends the same form requests
 * another user's app would, and results are checked both on screen and by querying the backend
 * through api() again. Helpers find views by walking the tree (collect, withText), drive picker
 * wheels and dropdown filters, and answer gallery, camera and place screens with receiveResult.
 * Loads are asynchronous, so tests wait on exact list sizes with waitForRows.
 */
package com.renbetor.social;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.renbetor.social.activity.ActiveCommentActivity;
import com.renbetor.social.activity.CameraActivity;
import com.renbetor.social.activity.ChatActivity;
import com.renbetor.social.activity.ChargeActivity;
import com.renbetor.social.activity.GoldNotEnoughActivity;
import com.renbetor.social.activity.InfoActiveActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.PostActiveActivity;
import com.renbetor.social.activity.SelectPositionActivity;
import com.renbetor.social.activity.SendJiemuAct;
import com.renbetor.social.activity.UserSelfActiveActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import fj.dropdownmenu.lib.pojo.DropdownItemObject;
import com.renbetor.social.fragment.ActiveFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moments and dates, from home's moments tab and the Mine tab, against the backend stand-in. */
public class MomentsTest extends AppTest {

    /** A call to the backend stand-in as another user's app makes it. */
    JSONObject api(String name, Object... keysAndValues) throws Exception {
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the missing value.
        JSONObject params = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // All parameters travel as one JSON string in a form field named param, posted to
        // /chat/app/<name>.html on the backend.
        Request request = new Request.Builder().url(backend.url() + "/chat/app/" + name + ".html")
                .post(new FormBody.Builder().add("param", params.toJSONString()).build()).build();
        // The call blocks the test thread and the reply body is parsed as JSON; callers read
        // m_object.data from it.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /**
     * Registers a user and sets t_sex and t_nickName on the record the backend serves, which the
     * sex filters and name checks read.
     */
    JSONObject user(String phone, int sex, String nick) {
        JSONObject u = backend.registerUser(phone, PASSWORD);
        u.put("t_sex", sex);
        u.put("t_nickName", nick);
        return u;
    }

    static int id(JSONObject user) {
        return user.getIntValue("t_id");
    }

    /** The moments tab's page at index (0 all, 1 followed, 2 dates), laid out. */
    static View page(MainActivity home, int index) {
        // Clicks the moments tab first, so calling this also switches home to that tab.
        click(home, R.id.focus_ll);
        ViewPager pager = home.findViewById(R.id.active_vp);
        // texts() lays out the content pager so the inner pages have views before one is read.
        texts(home.findViewById(R.id.content_vp));
        // The page is fetched from the adapter by index; its view may be null if that page has not
        // been laid out.
        Fragment fragment = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    /**
     * Waits for exactly this many adapter items, not at least as many, so it also proves that a
     * filter removed rows; then lays the page out so its children can be read.
     */
    static void waitForRows(View page, int rows) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.content_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        texts(page);
    }

    @Test
    public void feedsListAllAndFollowedMomentsAndRefresh() throws Exception {
        // Max follows Ann through his follows array; Ann and Bea each post once.
        JSONObject me = user(PHONE, 1, "Max"), ann = user("13900000001", 0, "Ann"), bea = user("13900000002", 0, "Bea");
        me.getJSONArray("follows").add(id(ann));
        api("releaseDynamic", "userId", id(ann), "content", "hello from Ann");
        api("releaseDynamic", "userId", id(bea), "content", "Bea here");
        MainActivity home = home(me);

        View all = page(home, 0);
        // Both moments are listed, newest first: row 0 is Bea's, as its chat button shows, and a
        // free post shows no lock.
        waitForRows(all, 2);
        List<String> texts = texts(all);
        assertTrue(texts.toString(), texts.contains("hello from Ann") && texts.contains("Bea here") && texts.contains("Bea"));
        assertFalse(row(all, 0).findViewById(R.id.two_lock_one_iv).isShown());
        row(all, 0).findViewById(R.id.chat_her_tv).performClick();
        // The chat screen receives the author's id as actor_id.
        assertEquals(id(bea), next(home, ChatActivity.class).getIntent().getIntExtra("actor_id", 0));
        // The followed page lists only Ann's moment.
        click(home, R.id.active_focus_tv);
        View followed = page(home, 1);
        waitForRows(followed, 1);
        assertTrue(texts(followed).contains("hello from Ann"));
        assertFalse(texts(followed).contains("Bea here"));

        // Eleven more posts make 13; after a refresh the list holds 10, one page of the feed.
        for (int i = 0; i < 11; i++) api("releaseDynamic", "userId", id(bea), "content", "more " + i);
        ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForRows(all, 10);

        // The info screen also lists 10, and its focus_ll filter narrows it to the one followed
        // moment.
        click(home, R.id.active_info_tv);
        InfoActiveActivity info = next(home, InfoActiveActivity.class);
        waitForRows(info.getWindow().getDecorView(), 10);
        click(info, R.id.focus_ll);
        waitForRows(info.getWindow().getDecorView(), 1);
        assertTrue(texts(info.getWindow().getDecorView()).contains("hello from Ann"));
    }

    /** The row at position of the page's list, laid out. */
    static View row(View page, int position) {
        // texts(page) lays the list out first; getChildAt counts laid-out children, which match
        // adapter positions only while the list is unscrolled.
        texts(page);
        return ((RecyclerView) page.findViewById(R.id.content_rv)).getChildAt(position);
    }

    @Test
    public void feedLikesFollowsAndUnfollows() throws Exception {
        JSONObject me = user(PHONE, 1, "Max"), ann = user("13900000001", 0, "Ann");
        api("releaseDynamic", "userId", id(ann), "content", "hello from Ann");
        MainActivity home = home(me);
        View all = page(home, 0);
        waitForRows(all, 1);

        // The like shows as a count of 1, and the server reports isPraise 1 for Max on that
        // moment.
        row(all, 0).findViewById(R.id.heart_ll).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(all, 0).findViewById(R.id.heart_tv)).getText()));
        assertEquals(1, api("getUserDynamicList", "userId", id(me), "reqType", 0)
                .getJSONObject("m_object").getJSONArray("data").getJSONObject(0).getIntValue("isPraise"));

        // Following switches the label to have_focus, adds Ann to Max's follows and leaves Ann a
        // message with pushType 2.
        TextView follow = row(all, 0).findViewById(R.id.focus_tv);
        follow.performClick();
        waitFor(() -> home.getString(R.string.have_focus).contentEquals(follow.getText()));
        assertTrue(me.getJSONArray("follows").contains(id(ann)));
        assertEquals(2, ann.getJSONArray("messages").getJSONObject(0).getIntValue("pushType"));
        // Idling lets the follow's callbacks finish before the second click unfollows and restores
        // the add_focus label.
        ShadowLooper.idleMainLooper();
        follow.performClick();
        waitFor(() -> home.getString(R.string.add_focus).contentEquals(follow.getText()));
        assertFalse(me.getJSONArray("follows").contains(id(ann)));
    }

    @Test
    public void commentsArePostedListedAndDeleted() throws Exception {
        JSONObject me = user(PHONE, 1, "Max"), ann = user("13900000001", 0, "Ann");
        api("releaseDynamic", "userId", id(ann), "content", "hello from Ann");
        // Ann's comment targets dynamicId 1, the id of the one moment just posted.
        api("discussDynamic", "userId", id(ann), "dynamicId", 1, "content", "first!");
        MainActivity home = home(me);
        View all = page(home, 0);
        waitForRows(all, 1);
        row(all, 0).findViewById(R.id.comment_ll).performClick();
        ActiveCommentActivity comments = next(home, ActiveCommentActivity.class);
        View screen = comments.getWindow().getDecorView();
        waitForRows(screen, 1);
        // The header counts comments, here "1条评论".
        assertTrue(texts(screen).contains("1条评论"));

        // Sending with an empty box only shows active_comment_empty.
        click(comments, R.id.send_iv);
        assertEquals(comments.getString(R.string.active_comment_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.comment_et)).setText("nice photo");
        click(comments, R.id.send_iv);
        // The new comment is listed first, the header counts 2 and the server's commentCount is 2.
        waitForRows(screen, 2);
        assertTrue(texts(screen).containsAll(Arrays.asList("nice photo", "first!", "2条评论")));
        assertEquals(2, api("getUserDynamicList", "userId", id(me)).getJSONObject("m_object")
                .getJSONArray("data").getJSONObject(0).getIntValue("commentCount"));

        // Only Max's own comment, now row 0, shows delete; Ann's row 1 keeps it GONE.
        View mine = row(screen, 0).findViewById(R.id.delete_tv);
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.delete_tv).getVisibility());
        // Deleting brings the list back to one row and the count to 1.
        mine.performClick();
        waitForRows(screen, 1);
        assertTrue(texts(screen).contains("1条评论"));
        assertFalse(texts(screen).contains("nice photo"));
    }

    /** Picks the shown wheels' values (null keeps a wheel as it is) and presses the picker's submit. */
    static void pick(View root, String... values) {
        // Views are collected depth-first, so wheels are numbered in tree order; the i-th visible
        // NumberPicker takes values[i], matched by index among its displayed values, and wheels
        // past the given values are left alone.
        List<View> views = new ArrayList<>();
        collect(root, views);
        int wheel = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE && wheel < values.length) {
                NumberPicker picker = (NumberPicker) v;
                String value = values[wheel++];
                if (value != null) picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(value));
            }
        }
        // Every TextView showing "确定" is clicked, then the looper is idled so the picker's result
        // reaches the screen; with no values this presses submit on the wheels as they stand.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    static void collect(View view, List<View> into) {
        // Pre-order: each view is added before its children, the order pick() and withText()
        // depend on.
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The gallery stand-in, started by from, answers with a picture file. */
    static File pickPicture(Activity from) throws Exception {
        // nanoTime in the name keeps each picked file distinct within a test.
        return pick(from, "picture" + System.nanoTime() + ".jpg");
    }

    static File pick(Activity from, String name) throws Exception {
        // Pops the activity started for a result and requires it to be the Matisse picker.
        ShadowActivity.IntentForResult picker = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Three bytes written to the cache dir make a non-empty file; they are not a decodable
        // image.
        File picture = new File(from.getCacheDir(), name);
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<Uri> selection = new ArrayList<>();
        selection.add(Uri.fromFile(picture));
        shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, selection));
        // The file is returned so callers can register media metadata for its path.
        return picture;
    }

    @Test
    public void postsAMomentWithAPaidPictureFromTheTab() throws Exception {
        JSONObject ann = user(PHONE, 0, "Ann");
        // The place later chosen reads back from this property's third and fourth fields joined by
        // "·".
        System.setProperty("social.location", "30.5,114.3,武汉,江滩公园");
        MainActivity home = home(ann);
        View all = page(home, 0);
        // Zero rows: Ann has posted nothing yet.
        waitForRows(all, 0);
        // The post button opens the gallery first; the post screen is taken only after the pick.
        click(home, R.id.active_post_iv);
        pickPicture(home);
        PostActiveActivity post = next(home, PostActiveActivity.class);
        ((EditText) post.findViewById(R.id.content_et)).setText("sunny day");
        View grid = post.findViewById(R.id.content_rv);
        // The picture's price wheel set to 20 shows on its charge label.
        row(grid, 0).findViewById(R.id.charge_tv).performClick();
        pick(post.getWindow().getDecorView(), "20");
        assertEquals("20", ((TextView) row(grid, 0).findViewById(R.id.charge_tv)).getText().toString());
        click(post, R.id.who_look_ll);
        // other_tv is picked in the who-can-see dialog; later a new user gets none of Ann's
        // moments.
        ShadowDialog.getLatestDialog().findViewById(R.id.other_tv).performClick();
        choosePlace(post, R.id.where_ll);
        assertEquals("武汉·江滩公园", ((TextView) post.findViewById(R.id.where_tv)).getText().toString());
        click(post, R.id.right_text);
        waitFor(post::isFinishing);

        // Ann's own list shows the moment with its text, its address and a file priced 20 under
        // the active/ upload path.
        JSONObject mine = api("getOwnDynamicList", "userId", id(ann)).getJSONObject("m_object").getJSONArray("data").getJSONObject(0);
        assertEquals(Arrays.asList("sunny day", "武汉·江滩公园"), Arrays.asList(mine.getString("t_content"), mine.getString("t_address")));
        JSONObject file = mine.getJSONArray("dynamicFiles").getJSONObject(0);
        assertEquals(20, file.getIntValue("t_gold"));
        assertTrue(file.getString("t_file_url"), file.getString("t_file_url").contains(".myqcloud.com/active/"));
        ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForRows(all, 1);
        assertTrue(texts(all).contains("sunny day"));
        // Tom, registered after the post, gets an empty list.
        JSONObject stranger = user("13900000001", 1, "Tom");
        assertEquals(0, api("getUserDynamicList", "userId", id(stranger)).getJSONObject("m_object").getJSONArray("data").size());

        click(home, R.id.active_post_iv);
        // The clip's first frame and a 5000 ms duration are registered for its path before the
        // post screen is fetched.
        String clipPath = pick(home, "video1.mp4").getPath();
        ShadowMediaMetadataRetriever.addFrame(clipPath, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(clipPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        PostActiveActivity video = next(home, PostActiveActivity.class);
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_fl).getVisibility());
        click(video, R.id.video_charge_tv);
        pick(video.getWindow().getDecorView(), "50");
        click(video, R.id.right_text);
        waitFor(video::isFinishing);
        JSONObject clip = api("getOwnDynamicList", "userId", id(ann)).getJSONObject("m_object").getJSONArray("data")
                .getJSONObject(0).getJSONArray("dynamicFiles").getJSONObject(0);
        // The video file is stored with t_file_type 1, price 50 and an uploaded cover.
        assertEquals(Arrays.asList(1, 50), Arrays.asList(clip.getIntValue("t_file_type"), clip.getIntValue("t_gold")));
        assertTrue(clip.getString("t_cover_img_url"), clip.getString("t_cover_img_url").contains(".myqcloud.com/active/"));
        ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForRows(all, 2);
        // The 5000 ms duration shows as 00:05 on the newest row.
        assertTrue(texts(row(all, 0)).toString(), texts(row(all, 0)).contains("00:05"));
    }

    @Test
    public void myMomentsFromTheMineTabLikeDeleteAndPost() throws Exception {
        JSONObject ann = user(PHONE, 0, "Ann");
        api("releaseDynamic", "userId", id(ann), "content", "old one");
        api("releaseDynamic", "userId", id(ann), "content", "new one");
        MainActivity home = home(ann);
        click(home, R.id.mine_ll);
        click(home, R.id.mine_active_tv);
        UserSelfActiveActivity mine = next(home, UserSelfActiveActivity.class);
        View screen = mine.getWindow().getDecorView();
        // Own moments are listed newest first: row 0 is "new one", row 1 "old one".
        waitForRows(screen, 2);

        // Like the old one, delete the new one: only "old one" is left, with praiseCount 1 on the
        // server.
        row(screen, 1).findViewById(R.id.heart_ll).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(screen, 1).findViewById(R.id.heart_tv)).getText()));
        row(screen, 0).findViewById(R.id.delete_tv).performClick();
        waitForRows(screen, 1);
        assertTrue(texts(screen).contains("old one"));
        JSONObject left = api("getOwnDynamicList", "userId", id(ann)).getJSONObject("m_object").getJSONArray("data").getJSONObject(0);
        assertEquals("old one", left.getString("t_content"));
        assertEquals(1, left.getIntValue("praiseCount"));

        click(mine, R.id.right_add);
        PostActiveActivity post = next(mine, PostActiveActivity.class);
        // Posting with nothing entered gives active_content_empty.
        click(post, R.id.right_text);
        assertEquals(post.getString(R.string.active_content_empty), ShadowToast.getTextOfLatestToast());
        // The grid's first cell opens the gallery; the picture and text then post and show after a
        // refresh.
        row(post.findViewById(R.id.content_rv), 0).findViewById(R.id.content_fl).performClick();
        pickPicture(post);
        ((EditText) post.findViewById(R.id.content_et)).setText("with a picture");
        click(post, R.id.right_text);
        waitFor(post::isFinishing);
        ((SmartRefreshLayout) mine.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForRows(screen, 2);
        assertTrue(texts(screen).contains("with a picture"));
    }

    /** Opens a filter of the date page and taps the entry with the text. */
    static void filter(View page, int button, int column, String text) {
        // Opens the dropdown with button, then clicks every entry of the column's list whose text
        // equals text, and idles the looper so the new load starts.
        page.findViewById(button).performClick();
        ListView list = page.findViewById(column);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(((DropdownItemObject) list.getAdapter().getItem(i)).text)) list.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    JSONObject date(JSONObject author, String city, String theme, String day) throws Exception {
        // The author's t_city is set before posting; files is empty, so these dates carry no
        // files, and each one uses the same time label.
        author.put("t_city", city);
        return api("releaseDate", "userId", id(author), "title", theme, "date", day, "time", "晚上", "content",
                author.getString("t_nickName") + "'s date", "address", city + "·park", "isVisible", "0", "files", "");
    }

    @Test
    public void datePageListsDatesNarrowedByTheFilters() throws Exception {
        // Ann (t_sex 0, 武汉, 吃饭, 2027-01-05), Bob (t_sex 1, 北京, 看电影, 2027-01-01) and Cat (t_sex 0,
        // 北京, 吃饭, 2027-01-03).
        JSONObject me = user(PHONE, 1, "Max");
        date(user("13900000001", 0, "Ann"), "武汉", "吃饭", "2027-01-05");
        date(user("13900000002", 1, "Bob"), "北京", "看电影", "2027-01-01");
        date(user("13900000003", 0, "Cat"), "北京", "吃饭", "2027-01-03");
        MainActivity home = home(me);
        click(home, R.id.focus_ll);
        click(home, R.id.active_date_tv);
        View dates = page(home, 2);
        waitForRows(dates, 3);
        // Each field shows its label followed by the value; the time is the date plus the time
        // label.
        assertTrue(texts(dates).toString(), texts(dates).containsAll(Arrays.asList("内容：Cat's date", "主题：吃饭", "地点：北京·park", "时间：2027-01-03 晚上")));

        // The filter lists fill from the server; the city list reaches 3 entries, the two cities
        // plus "全部城市".
        waitFor(() -> ((ListView) dates.findViewById(R.id.cityView)).getAdapter().getCount() == 3
                && ((ListView) dates.findViewById(R.id.dateView)).getAdapter().getCount() > 1);
        // Theme 吃饭 keeps Ann and Cat (2 rows); adding city 北京 leaves only Cat.
        filter(dates, R.id.dateType, R.id.dateView, "吃饭");
        waitForRows(dates, 2);
        filter(dates, R.id.cityType, R.id.cityView, "北京");
        waitForRows(dates, 1);
        assertTrue(texts(dates).contains("内容：Cat's date"));
        // Theme back to all with city 北京 keeps Bob and Cat.
        filter(dates, R.id.dateType, R.id.dateView, "全部主题");
        waitForRows(dates, 2);
        // "男" leaves Bob (t_sex 1); "女" leaves Cat.
        filter(dates, R.id.sexType, R.id.sexView, "男");
        waitFor(() -> texts(dates).contains("内容：Bob's date"));
        waitForRows(dates, 1);
        filter(dates, R.id.sexType, R.id.sexView, "女");
        waitFor(() -> texts(dates).contains("内容：Cat's date"));
        // City back to all under "女" brings Ann back: Ann and Cat, two rows.
        filter(dates, R.id.cityType, R.id.cityView, "全部城市");
        waitForRows(dates, 2);
        // Ordering by date time puts Ann's 2027-01-05 first, and her chat button passes her
        // nickname as title.
        filter(dates, R.id.timeType, R.id.timeView, "约会时间");
        waitFor(() -> texts(row(dates, 0)).contains("内容：Ann's date"));
        row(dates, 0).findViewById(R.id.chat_her_tv).performClick();
        assertEquals("Ann", next(home, ChatActivity.class).getIntent().getStringExtra("title"));
        // Theme 看电影 under "女" matches no one, since only Bob chose it, so the empty_content
        // message shows.
        filter(dates, R.id.dateType, R.id.dateView, "看电影");
        waitForRows(dates, 0);
        assertTrue(texts(dates).contains(home.getString(R.string.empty_content)));
    }

    /** The view showing the text, laid out, or null. */
    static View withText(View root, String text) {
        // Lays the tree out first so texts are set, then returns the first TextView in pre-order
        // whose text equals text.
        List<View> views = new ArrayList<>();
        texts(root);
        collect(root, views);
        for (View v : views) if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    /** The place the location stand-in finds, chosen on SelectPositionActivity, which the button opens. */
    static void choosePlace(Activity post, int button) throws Exception {
        // The for-result intent is peeked, not taken, so next() can still take the place screen.
        click(post, button);
        ShadowActivity.IntentForResult place = shadowOf(post).peekNextStartedActivityForResult();
        SelectPositionActivity where = next(post, SelectPositionActivity.class);
        waitFor(() -> ((RecyclerView) where.findViewById(R.id.content_rv)).getAdapter().getItemCount() == 2);
        // The second of the two places is chosen and finish sets the screen's result, which is
        // handed back to the caller's screen.
        row(where.findViewById(R.id.content_rv), 1).findViewById(R.id.content_ll).performClick();
        click(where, R.id.finish_tv);
        shadowOf(post).receiveResult(place.intent, shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());
    }

    SendJiemuAct datePoster(MainActivity home) throws Exception {
        // Opens the date page, whose post button starts SendJiemuAct.
        click(home, R.id.focus_ll);
        click(home, R.id.active_date_tv);
        page(home, 2);
        click(home, R.id.active_post_iv);
        SendJiemuAct post = next(home, SendJiemuAct.class);
        // The tips text, quoting a fee of 10, shows the screen's first load has answered.
        waitFor(() -> "会员免费，非会员需要10".contentEquals(((TextView) post.findViewById(R.id.tv_tips)).getText()));
        // and the balance the screen checks before posting, and the themes it offers
        settle();
        return post;
    }

    /** 吃饭, the first date offered, 晚上. */
    static void themeDateAndTime(SendJiemuAct post) {
        // Theme 吃饭, then the date dialog with every wheel kept, so the first date offered is used,
        // then time 晚上.
        click(post, R.id.theme_tv);
        pick(post.getWindow().getDecorView(), "吃饭");
        click(post, R.id.tv_date);
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        click(post, R.id.tv_time);
        pick(post.getWindow().getDecorView(), "晚上");
    }

    @Test
    public void postsADateWithCameraPhotoPlaceAndPaysGold() throws Exception {
        // Max starts with 30 gold.
        JSONObject max = user(PHONE, 1, "Max");
        max.put("gold", 30);
        // Camera, audio and storage permissions let the camera screen run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty("social.location", "30.5,114.3,武汉,江滩公园");
        MainActivity home = home(max);
        SendJiemuAct post = datePoster(home);

        // The first grid cell opens a dialog whose take_tv starts the camera; the shutter's click
        // finishes it with result code 101, which is forwarded unchanged.
        row(post.findViewById(R.id.content_rv), 0).findViewById(R.id.content_fl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_tv).performClick();
        ShadowActivity.IntentForResult shoot = shadowOf(post).peekNextStartedActivityForResult();
        CameraActivity camera = next(post, CameraActivity.class);
        withText(camera.getWindow().getDecorView(), "●").performClick();
        assertEquals(101, shadowOf(camera).getResultCode());
        shadowOf(post).receiveResult(shoot.intent, 101, shadowOf(camera).getResultIntent());
        // The photo joins the grid, which then holds two items.
        waitFor(() -> ((RecyclerView) post.findViewById(R.id.content_rv)).getAdapter().getItemCount() == 2);
        // Uploads to this bucket and path are made to fail: the post shows post_fail and closes
        // its progress dialog, and undo restores them.
        Runnable undo = failUploads("examplebucket-1250000000", "active");
        click(post, R.id.right_text);
        waitFor(() -> post.getString(R.string.post_fail).equals(ShadowToast.getTextOfLatestToast()) && !post.isShowDialog());
        undo.run();
        // With uploads back, the next refusal is the missing theme.
        click(post, R.id.right_text);
        waitFor(() -> "请输入约会主题".equals(ShadowToast.getTextOfLatestToast()) && !post.isShowDialog());

        themeDateAndTime(post);
        choosePlace(post, R.id.tv_address);
        assertEquals("武汉·江滩公园", ((TextView) post.findViewById(R.id.tv_address)).getText().toString());
        ((EditText) post.findViewById(R.id.ed_desc)).setText("dinner by the river");
        click(post, R.id.right_text);
        waitFor(post::isFinishing);

        // Posting cost 30 − 20 = 10 gold, the fee quoted in the tips.
        assertEquals(20, max.getIntValue("gold"));
        View dates = page(home, 2);
        ((SmartRefreshLayout) dates.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForRows(dates, 1);
        assertTrue(texts(dates).toString(), texts(dates).containsAll(Arrays.asList("内容：dinner by the river",
                "主题：吃饭", "地点：武汉·江滩公园")));
        // The server keeps the time label as t_date_time and the photo under the active/ path.
        JSONObject date = api("getDateFilterList", "userId", id(max)).getJSONObject("m_object").getJSONArray("data").getJSONObject(0);
        assertTrue(date.getString("t_date_time"), date.getString("t_date_time").equals("晚上"));
        assertTrue(date.getJSONArray("dynamicFiles").getJSONObject(0).getString("t_file_url").contains("myqcloud.com/active/"));
    }

    @Test
    public void dateErrorsEmptyNoThemeAndTooLittleGold() throws Exception {
        JSONObject max = user(PHONE, 1, "Max");
        max.put("gold", 30);
        MainActivity home = home(max);
        SendJiemuAct post = datePoster(home);
        // Empty text gives set_content; text alone gives the theme toast.
        click(post, R.id.right_text);
        assertEquals(post.getString(R.string.set_content), ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.ed_desc)).setText("any plans?");
        click(post, R.id.right_text);
        waitFor(() -> "请输入约会主题".equals(ShadowToast.getTextOfLatestToast()));
        themeDateAndTime(post);
        // with a video recorded with the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(post.findViewById(R.id.content_rv), 0).findViewById(R.id.content_fl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_tv).performClick();
        ShadowActivity.IntentForResult shoot = shadowOf(post).peekNextStartedActivityForResult();
        CameraActivity camera = next(post, CameraActivity.class);
        // A long press records a video; a frame is registered for the returned videoUrl path
        // before the result, code 102, is forwarded.
        withText(camera.getWindow().getDecorView(), "●").performLongClick();
        ShadowMediaMetadataRetriever.addFrame(shadowOf(camera).getResultIntent().getStringExtra("videoUrl"), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(post).receiveResult(shoot.intent, 102, shadowOf(camera).getResultIntent());
        // The refusal comes at once: no progress dialog is left open.
        click(post, R.id.right_text); // before the video is uploaded
        assertEquals(post.getString(R.string.upload_choose_file), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isShowDialog());
        // mSelectedLocalVideoThumbPath is private, so it is read by reflection.
        waitFor(() -> post.findViewById(R.id.video_done_tv).getVisibility() == View.VISIBLE // uploaded, and its cover written
                && new java.io.File(org.robolectric.util.ReflectionHelpers.<String>getField(post, "mSelectedLocalVideoThumbPath")).isFile());
        click(post, R.id.right_text);
        waitFor(post::isFinishing);

        // With 5 gold, less than the 10 fee, posting stops with gold_not_enough and opens
        // GoldNotEnoughActivity, whose more_tv starts ChargeActivity.
        max.put("gold", 5);
        SendJiemuAct poor = datePoster(home);
        click(poor, R.id.right_text);
        assertEquals(poor.getString(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        GoldNotEnoughActivity gold = next(poor, GoldNotEnoughActivity.class);
        click(gold, R.id.more_tv);
        assertEquals(ChargeActivity.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());
        // Only the video date reached the server: no place was chosen, so t_address is empty; its
        // file is type 1 with a non-empty recording, and gold stays 5.
        JSONArray dates = api("getDateFilterList", "userId", id(max)).getJSONObject("m_object").getJSONArray("data");
        assertEquals("", dates.getJSONObject(0).getString("t_address"));
        JSONObject clip = dates.getJSONObject(0).getJSONArray("dynamicFiles").getJSONObject(0); // the recording, stored
        assertTrue(clip.getIntValue("t_file_type") == 1 && new java.io.File(java.net.URI.create(clip.getString("t_file_url"))).length() > 0);
        assertEquals(1, dates.size());
        assertEquals(5, max.getIntValue("gold"));

        // no themes have come (the server can't be reached): the theme picker confirms nothing
        backend.stop();
        click(home, R.id.active_post_iv);
        SendJiemuAct offline = next(home, SendJiemuAct.class);
        click(offline, R.id.theme_tv);
        // pick() with no values only presses submit; with no themes loaded the theme label stays
        // empty.
        pick(offline.getWindow().getDecorView());
        assertEquals("", ((TextView) offline.findViewById(R.id.theme_tv)).getText().toString());
    }
}
