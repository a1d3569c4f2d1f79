/*
 * Robolectric tests that drive the home screen and the screens reached from it against the test
 * backend inherited from AppTest. Each test seeds user records as JSONObjects through
 * backend.registerUser and other(), reaches home through homeAt or home(me), and moves between
 * screens by taking the intent a screen started and building that activity from it with opened or
 * nextIntent. Assertions read both the views and the same JSON records after UI actions, such as
 * gold, follows, visitors, gifts and complaints, so the records registerUser returns are the ones
 * the backend reads and writes. The started-activity queue and ShadowDialog's list are shared
 * across steps, so tests clear them before a step whose next intent or dialog they check. The home
 * controller field is set by homeAt and torn down after each test.
 */
package com.renbetor.social;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.activity.CommentActivity;
import com.renbetor.social.activity.CommonWebViewActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.PhotoActivity;
import com.renbetor.social.activity.PhotoViewActivity;
import com.renbetor.social.activity.RecommendActivity;
import com.renbetor.social.activity.ReportActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.activity.SearchActivity;
import com.renbetor.social.activity.VideoChatOneActivity;
import com.renbetor.social.activity.VipCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and discovery: update, new-user red packet, notifications, near lists, search, recommended and hot users, the profile, its video and photos, report. */
public class HomeTest extends AppTest {

    /** The certificate the WeChat OpenSDK checks WeChat's package against (WXApiImplComm). */
    static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** A user with a gender, near the viewer's location. */
    JSONObject other(String phone, String nick, int sex) {
        // Fields put on the record after registration are what the backend serves for this user;
        // the coordinates sit just off the location homeAt fixes (30.5, 114.3), so each such user
        // is near the viewer, and tests move a user by overwriting lat.
        JSONObject u = backend.registerUser(phone, PASSWORD);
        u.put("t_sex", sex);
        u.put("t_nickName", nick);
        u.put("lat", "30.51");
        u.put("lng", "114.31");
        u.put("isNew", false);
        return u;
    }

    /** A user at home with location granted, past the new-user packet unless isNew. */
    MainActivity homeAt(JSONObject me, int sex, boolean isNew) {
        // Sex and isNew go on the record before loggedIn and launch, so home's first load already
        // sees them; with isNew true the new-user red packet shows, and the backend clears the
        // flag (see newUserSeesTheRedPacket).
        me.put("t_sex", sex);
        me.put("isNew", isNew);
        // The viewer's location is taken from this system property;
        // withoutALocationNothingIsUploaded reaches home without calling homeAt and expects no lat
        // on the record.
        System.setProperty("social.location", "30.5,114.3");
        // Permission is granted before any activity is built, so location is available from home's
        // first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        loggedIn(me);
        // Home is reached as in the app: the launcher is set up, and the intent it started for
        // MainActivity is taken and replayed, so home gets whatever extras the launcher put on it;
        // nextIntent asserts the component is MainActivity.
        ScrollLoginActivity launcher = Robolectric.buildActivity(ScrollLoginActivity.class).setup().get();
        // The controller is kept in the field, so leaveHome can destroy it and a test can run
        // pause and resume on the same home.
        home = Robolectric.buildActivity(MainActivity.class, nextIntent(launcher, MainActivity.class.getName())).setup();
        return home.get();
    }

    /**
     * Null until homeAt runs; leaveHome checks for that.
     */
    ActivityController<MainActivity> home;

    /** Home is closed, so that its tabs (the clubs tab reloads on club events) send nothing in later tests. */
    @After
    public void leaveHome() throws Exception {
        settle();
        // Lifecycle steps go in the platform's order; a test that never called homeAt leaves home
        // null and nothing is torn down.
        if (home != null) home.pause().stop().destroy();
    }

    /**
     * ShadowDialog keeps dialogs after they are dismissed, so isShowing filters out old ones;
     * returns the first showing dialog that holds the view, or null, which lets callers wait with
     * dialogWith(id) != null.
     */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Robolectric does not lay out views by itself; measuring and laying out at a fixed 720 by
        // 1280 makes the list bind holders for the rows that fit, so
        // findViewHolderForAdapterPosition returns one; a row beyond that area gives null, hence
        // the scrollToPosition before row(album, 1).
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position);
    }

    static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty list (0), so a wait for an exact count
        // cannot pass before the adapter is set.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A finger pulling the list's refresh layout down at its top (refresh) or up at its end (load more). */
    static void pull(RecyclerView list, boolean down) {
        // Laying the list out first gives scrollBy real bounds to work against.
        row(list, 0);
        // 100000 pixels overshoots any list here and is clamped, leaving the list at its very top
        // (down) or very end (up).
        list.scrollBy(0, down ? -100000 : 100000);
        // The refresh layout is taken to be the list's direct parent; the touch events go to it
        // and not to the list.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Down drags from y 100 to 900, an 800-pixel pull toward the bottom at the top of the
        // list; up drags from 900 to 100 at its end; the middle move passes y 500.
        float from = down ? 100 : 900, to = down ? 900 : 100;
        // All four events share down time t and are 10 ms apart, so they form one gesture: down,
        // two moves, up.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, to, 0));
    }

    /** The screen that `from` started (permission requests skipped), checked, created and shown. */
    static <T extends Activity> T opened(Activity from, Class<T> expected) {
        // The screen is built from the very intent that was started, so extras such as actor_id or
        // image_url reach it; nextIntent has already checked it is the expected class.
        T screen = Robolectric.buildActivity(expected, nextIntent(from, expected.getName())).setup().get();
        texts(screen.getWindow().getDecorView());
        return screen;
    }

    static Intent nextIntent(Activity from, String component) {
        Intent intent;
        // Each pass consumes an intent from the queue, so skipped ones are gone for later calls;
        // an empty queue fails with a message naming the starting screen.
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        } while (intent.getComponent() == null || intent.getComponent().getPackageName().startsWith("org.robolectric"));
        // The first intent left must be for the given class name, or the test fails here.
        assertEquals(component, intent.getComponent().getClassName());
        return intent;
    }

    static Intent nextForResult(Activity from) {
        Intent intent;
        do {
            // Works on the for-result queue: pickers and settings screens started for a result
            // land there, not in getNextStartedActivity.
            intent = shadowOf(from).getNextStartedActivityForResult().intent;
        } while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    static ViewPager nearPager(View page) {
        View v = page;
        while (!(v instanceof ViewPager)) v = (View) v.getParent();
        return (ViewPager) v;
    }

    static View page(ViewPager pager, int position) {
        // Selecting the page first makes the pager create its fragment; instantiateItem then hands
        // back the fragment already added for that position, whose view is the live page.
        pager.setCurrentItem(position);
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    // ---------------------------------------------------------------- profile

    @Test
    public void profileShowsTheUserRecordsTheVisitAndFollows() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        JSONObject ann = other("13900000001", "Ann", 0);
        ann.put("t_vocation", "nurse");
        ann.put("t_age", 24);
        ann.put("t_city", "Wuhan");
        ann.put("t_height", 165);
        ann.put("t_video_gold", 20);
        // One label, shown by name on the profile.
        ann.put("lable", JSONArray.parseArray("[{\"t_id\":1,\"t_label_name\":\"singing\"}]"));
        // Private photo (t_is_private 1) priced 5 gold first, a free photo second; the album list
        // shows both.
        ann.put("coverList", JSONArray.parseArray("[{\"t_img_url\":\"file:///cos/a.png\",\"t_first\":0}]"));
        ann.put("album", JSONArray.parseArray("[{\"t_id\":7,\"t_file_type\":0,\"t_addres_url\":\"file:///cos/p.png\",\"t_is_private\":1,\"t_money\":5},"
                + "{\"t_id\":8,\"t_file_type\":0,\"t_addres_url\":\"file:///cos/q.png\"}]"));
        // A comment by the viewer labelled "kind"; the test waits for that word to know the
        // comments have loaded.
        ann.put("comments", JSONArray.parseArray("[{\"t_user_id\":" + me.getIntValue("t_id") + ",\"t_label_name\":\"kind\"}]"));
        JSONObject fan = other("13900000002", "Fan", 1);
        // Further from the viewer than Ann (31.5 against 30.51), so Ann is row 0 of the near list.
        fan.put("lat", "31.5");
        // Fan follows Ann, so Ann's fan count starts at 1.
        fan.put("follows", JSONArray.parseArray("[" + ann.getIntValue("t_id") + "]"));
        MainActivity home = homeAt(me, 1, false);
        RecyclerView nearList = home.findViewById(R.id.video_rv);
        // Both other users must be listed before row 0 is tapped.
        waitFor(() -> count(nearList) == 2);
        row(nearList, 0).itemView.findViewById(R.id.head_iv).performClick();
        ActorInfoOneActivity profile = opened(home, ActorInfoOneActivity.class);

        TextView fans = profile.findViewById(R.id.fans_number_tv);
        // 1 is Fan's follow, loaded from the backend.
        waitFor(() -> "1".contentEquals(fans.getText()));
        View root = profile.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("kind"));
        List<String> shown = texts(root);
        // Values appear joined with the profile's own resource strings, e.g. t_video_gold 20 shows
        // as "20" plus R.string.price and t_height 165 as "165" plus R.string.high_des.
        for (String s : new String[]{"Ann", "nurse", "24", "20" + profile.getString(R.string.price), "165"
                + profile.getString(R.string.high_des), "Wuhan", "singing", profile.getString(R.string.lazy)}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertEquals(View.GONE, profile.findViewById(R.id.rl_mask).getVisibility());
        RecyclerView album = profile.findViewById(R.id.album_rv);
        assertEquals(2, count(album));
        // Opening the profile records the viewer as Ann's visitor exactly once.
        JSONArray visitors = ann.getJSONArray("visitors");
        assertEquals(1, visitors.size());
        assertEquals(me.getIntValue("t_id"), visitors.getJSONObject(0).getIntValue("t_id"));

        click(profile, R.id.focus_iv);
        // Following moves the count 1 to 2, adds Ann to the viewer's follows and sends Ann a
        // message with pushType 2; the second tap reverses the count and the follow.
        waitFor(() -> "2".contentEquals(fans.getText()));
        assertTrue(me.getJSONArray("follows").contains(ann.getIntValue("t_id")));
        assertEquals(2, ann.getJSONArray("messages").getJSONObject(0).getIntValue("pushType"));
        assertTrue(profile.findViewById(R.id.focus_iv).isSelected());
        click(profile, R.id.focus_iv);
        waitFor(() -> "1".contentEquals(fans.getText()));
        assertFalse(me.getJSONArray("follows").contains(ann.getIntValue("t_id")));

        // Clears intents queued so far, so the assertNull below sees only what the locked photo's
        // tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The locked photo costs its price in gold, then opens; without the gold it stays locked.
        row(album, 0).itemView.findViewById(R.id.content_fl).performClick();
        // The viewer has no gold yet: confirming the price yields the system_error toast and no
        // screen.
        Dialog pay = dialogWith(R.id.confirm_tv);
        pay.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> profile.getString(R.string.system_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(profile).getNextStartedActivity());
        // 8 gold against a price of 5: after paying the viewer has 3 and Ann 5.
        me.put("gold", 8);
        row(album, 0).itemView.findViewById(R.id.content_fl).performClick();
        dialogWith(R.id.confirm_tv).findViewById(R.id.confirm_tv).performClick();
        // peek waits without consuming, so opened can still take the intent.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        PhotoActivity photo = opened(profile, PhotoActivity.class);
        assertEquals("file:///cos/p.png", photo.getIntent().getStringExtra("image_url"));
        assertEquals(3, me.getIntValue("gold"));
        assertEquals(5, ann.getIntValue("gold"));
        // The second photo is free; it opens the photo pager at its own index, 1.
        album.scrollToPosition(1);
        row(album, 1).itemView.findViewById(R.id.content_fl).performClick();
        PhotoViewActivity photos = opened(profile, PhotoViewActivity.class);
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.content_vp)).getCurrentItem());

        // The rating screen shows Ann's name; submitting finishes it and adds a second comment to
        // Ann.
        click(profile, R.id.comment_iv);
        CommentActivity rate = opened(profile, CommentActivity.class);
        assertTrue(texts(rate.getWindow().getDecorView()).contains("Ann"));
        click(rate, R.id.submit_tv);
        waitFor(rate::isFinishing);
        // A new profile is opened from the near list so the comment list is loaded afresh and
        // holds 2.
        row(nearList, 0).itemView.findViewById(R.id.head_iv).performClick();
        RecyclerView comments = opened(home, ActorInfoOneActivity.class).findViewById(R.id.comment_rv);
        waitFor(() -> count(comments) == 2);
    }

    /** The profile of the only user in the near list. */
    static ActorInfoOneActivity nearProfile(MainActivity home) throws Exception {
        RecyclerView nearList = home.findViewById(R.id.video_rv);
        // Waits for exactly one user, so callers seed a single other user.
        waitFor(() -> count(nearList) == 1);
        row(nearList, 0).itemView.findViewById(R.id.head_iv).performClick();
        ActorInfoOneActivity profile = opened(home, ActorInfoOneActivity.class);
        // Later checks then see only intents the profile itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return profile;
    }

    /** The gift control's list, its first gift (a rose, 10 gold) chosen. */
    static void giveFirstGift(Activity screen) throws Exception {
        click(screen, R.id.gift_iv);
        // Waits for the gift list to be the latest dialog and showing before clicking its first
        // row.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    }

    @Test
    public void profilePostsUnlockAPaidPictureForGoldOrLeadToVip() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        JSONObject ann = other("13900000001", "Ann", 0);
        // One post with one image costing 10 gold that no one has paid for yet (empty paidBy).
        backend.posts.add(JSONObject.parseObject("{\"dynamicId\":1,\"t_id\":" + ann.getIntValue("t_id") + ",\"t_content\":\"sea view\","
                + "\"dynamicFiles\":[{\"t_id\":1,\"t_file_type\":0,\"t_file_url\":\"file:///cos/s.png\",\"t_gold\":10,\"paidBy\":[]}]}"));
        ActorInfoOneActivity profile = nearProfile(homeAt(me, 1, false));
        // The profile's content pager shows the posts on page 1; that page's view is the list
        // itself.
        RecyclerView posts = (RecyclerView) page(profile.findViewById(R.id.content_vp), 1);
        waitFor(() -> count(posts) == 1);
        assertTrue(texts(row(posts, 0).itemView).contains("sea view"));

        // The locked image's dialog offers both a VIP route (update_iv) and paying (confirm_tv);
        // this tap takes the VIP route.
        row(posts, 0).itemView.findViewById(R.id.one_image_fl).performClick();
        dialogWith(R.id.update_iv).findViewById(R.id.update_iv).performClick();
        nextIntent(profile, VipCenterActivity.class.getName());
        row(posts, 0).itemView.findViewById(R.id.one_image_fl).performClick();
        // Paying with no gold gives the system_error toast and starts nothing.
        dialogWith(R.id.confirm_tv).findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> profile.getString(R.string.system_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(profile).getNextStartedActivity());
        // 15 gold against 10: the viewer keeps 5, Ann gets 10, and the lock overlay goes.
        me.put("gold", 15);
        row(posts, 0).itemView.findViewById(R.id.one_image_fl).performClick();
        dialogWith(R.id.confirm_tv).findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals("file:///cos/s.png", nextIntent(profile, PhotoActivity.class.getName()).getStringExtra("image_url"));
        assertEquals(5, me.getIntValue("gold"));
        assertEquals(10, ann.getIntValue("gold"));
        assertEquals(View.GONE, row(posts, 0).itemView.findViewById(R.id.one_lock_fl).getVisibility());

        // A follow from the post's row stays on the button when the list redraws, so the next tap unfollows.
        TextView follow = row(posts, 0).itemView.findViewById(R.id.focus_tv);
        follow.performClick();
        waitFor(() -> profile.getString(R.string.have_focus).contentEquals(follow.getText()));
        assertTrue(me.getJSONArray("follows").contains(ann.getIntValue("t_id")));
        // Forces a rebind; the holder fetched after it shows whether the follow state survived.
        posts.getAdapter().notifyDataSetChanged();
        TextView redrawn = row(posts, 0).itemView.findViewById(R.id.focus_tv);
        assertEquals(profile.getString(R.string.have_focus), redrawn.getText().toString());
        redrawn.performClick();
        waitFor(() -> profile.getString(R.string.add_focus).contentEquals(redrawn.getText()));
        assertFalse(me.getJSONArray("follows").contains(ann.getIntValue("t_id")));
    }

    @Test
    public void aGiftFromTheProfileMovesGoldAndShowsInItsStrip() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        JSONObject ann = other("13900000001", "Ann", 0);
        ActorInfoOneActivity profile = nearProfile(homeAt(me, 1, false));
        RecyclerView strip = profile.findViewById(R.id.gift_rv);
        giveFirstGift(profile);
        // With no gold the gift fails with the backend's "not enough gold" text, and nothing
        // moves.
        waitFor(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ann.getIntValue("gold"));
        assertEquals(0, count(strip));

        // 15 gold, a 10-gold rose: viewer 5, Ann 10, one entry in the strip and in Ann's gifts
        // naming the giver.
        me.put("gold", 15);
        giveFirstGift(profile);
        waitFor(() -> count(strip) == 1);
        assertEquals(5, me.getIntValue("gold"));
        assertEquals(10, ann.getIntValue("gold"));
        JSONObject gift = ann.getJSONArray("gifts").getJSONObject(0);
        assertEquals(me.getIntValue("t_id"), gift.getIntValue("t_id"));
        assertEquals(10, gift.getIntValue("gold"));
    }

    // ---------------------------------------------------------------- update

    @Test
    public void updateDownloadsTheNewVersionOrOpensTheDownloadPage() throws Exception {
        // A version the backend reports as newer than the app, so home shows the update dialog
        // with it.
        backend.newestVersion = "1.0.1.0";
        backend.downloadUrl = "https://app.social.example/download.html";
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        MainActivity home = homeAt(me, 1, false);
        waitFor(() -> dialogWith(R.id.update_tv) != null);
        Dialog update = dialogWith(R.id.update_tv);
        assertTrue(texts(update.getWindow().getDecorView()).contains(home.getString(R.string.new_version_des_one) + "1.0.1.0"));
        assertTrue(texts(update.getWindow().getDecorView()).contains(home.getString(R.string.download_in_browser)));
        update.findViewById(R.id.update_tv).performClick();
        // The download lands as chatNew.apk in AppConfig.apkDir; its body must hold the version
        // served.
        java.io.File apk = new java.io.File(com.renbetor.social.constant.AppConfig.apkDir, "chatNew.apk");
        // After the download a dialog with set_tv appears; tapping it asks for the unknown-sources
        // setting for a result.
        waitFor(() -> dialogWith(R.id.set_tv) != null);
        assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains("1.0.1.0"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialogWith(R.id.set_tv).findViewById(R.id.set_tv).performClick();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextForResult(home).getAction());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A second home (built by AppTest's home helper) shows the update again; this time the
        // browser route is taken.
        MainActivity again = home(me);
        waitFor(() -> dialogWith(R.id.click_tv) != null);
        dialogWith(R.id.click_tv).findViewById(R.id.click_tv).performClick();
        Intent view = null;
        // Polls up to 300 settles, dropping any started intent that is not ACTION_VIEW, until the
        // browser intent appears.
        for (int i = 0; i < 300 && view == null; i++) {
            settle();
            Intent started = shadowOf(again).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) view = started;
        }
        assertEquals(backend.downloadUrl, view.getDataString());
    }

    // ---------------------------------------------------------------- red packet and share

    @Test
    public void newUserSeesTheRedPacketThenTheShareWithTheInviteLink() throws Exception {
        backend.shareUrl = "https://app.social.example/chat/share.html";
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        MainActivity home = homeAt(me, 1, true);
        // Home shows the packet for a new user, and the backend has cleared isNew by then.
        waitFor(() -> dialogWith(R.id.get_now_iv) != null);
        assertFalse(me.getBooleanValue("isNew"));
        // The share link base is built from the backend's share URL plus "?userId=".
        assertEquals(backend.shareUrl + "?userId=", com.renbetor.social.constant.ApiConfig.shareBaseUrl);
        // The packet says what it is, and a finger on the get button's word reaches the button.
        View packet = dialogWith(R.id.get_now_iv).getWindow().getDecorView(), get = packet.findViewById(R.id.get_now_iv);
        assertTrue(texts(packet).containsAll(java.util.Arrays.asList(home.getString(R.string.new_user_red_pack), home.getString(R.string.take_red_pack))));
        // Touch is sent at the button's centre in window coordinates to the dialog's root, so
        // whatever view lies on top must pass it through.
        int[] at = new int[2];
        get.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) packet.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + get.getWidth() / 2f, at[1] + get.getHeight() / 2f, 0));
        // Runs work posted by the click, which shows the share dialog.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Dialog share = dialogWith(R.id.share_qun_tv);
        assertNotNull(share);
        // The WeChat OpenSDK finds no WeChat on this device: the code's own message.
        share.findViewById(R.id.share_qun_tv).performClick();
        assertEquals(home.getString(R.string.not_install_we_chat), ShadowToast.getTextOfLatestToast());
        // With WeChat on the device the invite link goes to it through the OpenSDK.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package signed with WECHAT_CERT is what the OpenSDK accepts as WeChat, so the share
        // goes through.
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(WECHAT_CERT)};
        shadowOf(home.getPackageManager()).installPackage(weChat);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        share.findViewById(R.id.share_qun_tv).performClick();
        // The OpenSDK starts WeChat's entry activity; the invite link carries the viewer's t_id
        // after "?userId=".
        Intent sent = nextIntent(home, "com.tencent.mm.plugin.base.stub.WXEntryActivity");
        assertEquals(backend.shareUrl + "?userId=" + me.getIntValue("t_id"), sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertTrue(com.renbetor.social.base.AppManager.getInstance().isFlagThree());
        share.findViewById(R.id.back_iv).performClick();
        assertFalse(share.isShowing());

        // Only a new user sees it; the same version shows no update either.
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home(me);
        settle();
        assertNull(dialogWith(R.id.get_now_iv));
        assertNull(dialogWith(R.id.update_tv));
    }

    // ---------------------------------------------------------------- location and notifications

    @Test
    public void aMessageArrivingAtHomeRaisesTheBadgeWithSoundAndVibration() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        MainActivity home = homeAt(me, 1, false);
        // The location from homeAt is uploaded as lat "30.5".
        waitFor(() -> "30.5".equals(me.getString("lat")));
        // The message tab's categories report the server's count to the badge once loaded: let that land first.
        waitFor(() -> {
            android.support.v7.widget.RecyclerView rv = home.findViewById(R.id.message_system_fl).findViewById(R.id.content_rv);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        // The chat account name is t_id plus 10000, e.g. t_id 1 gives "10001", used as both name
        // and password.
        String jm = String.valueOf(me.getIntValue("t_id") + 10000);
        cn.jpush.im.android.api.JMessageClient.register(jm, jm, null);
        cn.jpush.im.android.api.JMessageClient.login(jm, jm, null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The server's own unread count, so the badge is expected to read it plus the two messages
        // sent.
        int before = cn.jpush.im.android.api.JMessageClient.getAllUnReadMsgCount();
        TextView badge = home.findViewById(R.id.message_ll).findViewById(R.id.red_count_tv);
        cn.jpush.im.android.api.JMessageClient.receiveTextMessageForTest("hello");
        cn.jpush.im.android.api.JMessageClient.receiveTextMessageForTest("again");
        waitFor(() -> String.valueOf(before + 2).contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        android.os.Vibrator vibrator = (android.os.Vibrator) home.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        // Each new message vibrates for 400 ms.
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        // The sound pool is a private field of MainActivity, read by reflection to check the
        // new_message sound played.
        java.lang.reflect.Field pool = MainActivity.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((android.media.SoundPool) pool.get(home)).wasResourcePlayed(R.raw.new_message));
    }

    @Test
    public void withoutALocationNothingIsUploadedAndTheNearListStaysEmpty() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        other("13900000001", "Ann", 0);
        me.put("isNew", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Home is reached without homeAt, so this test sets no location property.
        MainActivity home = home(me);
        // isNew turning false shows home's startup calls reached the backend; settle then lets any
        // upload finish before lat is checked.
        waitFor(() -> !me.getBooleanValue("isNew"));
        settle();
        assertNull(me.get("lat"));
        RecyclerView nearList = home.findViewById(R.id.video_rv);
        assertEquals(0, count(nearList));
    }

    // ---------------------------------------------------------------- near lists

    @Test
    public void nearPagesListByDistanceCertifiedAndVipWithCityPagingAndRefresh() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        // 11 users: Near0 at 30.51 in Hangzhou, Near1 to Near10 at 30.52 to 30.61 in Wuhan.
        for (int i = 0; i < 11; i++) {
            JSONObject u = other("1390000010" + i, "Near" + i, 0);
            u.put("t_city", i == 0 ? "Hangzhou" : "Wuhan");
            u.put("lat", String.valueOf(30.51 + i * 0.01));
        }
        JSONObject certified = other("13900000200", "Certified", 0);
        certified.put("t_certification_type", 1);
        certified.put("t_city", "Hangzhou");
        // Certified is in Hangzhou and furthest away, so it falls on the second page of the
        // distance list.
        certified.put("lat", "31.9");
        MainActivity home = homeAt(me, 1, false);
        RecyclerView distance = home.findViewById(R.id.video_rv);
        // The first page holds 10 of the 12 others, nearest first, so Near0 heads it and shows the
        // free label.
        waitFor(() -> count(distance) == 10);
        assertTrue(texts(row(distance, 0).itemView).containsAll(java.util.Arrays.asList("Near0", home.getString(R.string.free))));
        assertEquals(View.GONE, row(distance, 0).itemView.findViewById(R.id.cb_select).getVisibility());
        // Loading more appends the last two: 12.
        pull(distance, false);
        waitFor(() -> count(distance) == 12);
        // Newcomer stands at the viewer's own location, so a refresh restarts at page one with
        // Newcomer first and 10 rows.
        other("13900000300", "Newcomer", 0).put("lat", "30.5");
        pull(distance, true);
        waitFor(() -> count(distance) == 10 && texts(row(distance, 0).itemView).contains("Newcomer"));

        // The city dropdown reloads the page on screen with that city.
        android.widget.ListView cities = home.findViewById(R.id.lvType);
        // Three entries: the all-cities entry at index 0, then Hangzhou and Wuhan.
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        click(home, R.id.btnType);
        int hangzhou = -1;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("Hangzhou".equals(((fj.dropdownmenu.lib.pojo.DropdownItemObject) cities.getAdapter().getItem(i)).getValue())) hangzhou = i;
        }
        cities.performItemClick(null, hangzhou, hangzhou);
        // Hangzhou holds Near0 and Certified; Near0 is nearer.
        waitFor(() -> count(distance) == 2);
        assertTrue(texts(row(distance, 0).itemView).contains("Near0"));
        // Back from a profile the list is rebuilt showing 全部城市, and choosing it lists every city again.
        this.home.pause().resume();
        waitFor(() -> "全部城市".contentEquals(((fj.dropdownmenu.lib.view.DropdownButton) home.findViewById(R.id.btnType)).getText()));
        click(home, R.id.btnType);
        cities.performItemClick(null, 0, 0);
        waitFor(() -> count(distance) == 10);

        // A man's second page: the certified users.
        click(home, R.id.auth_man_rl);
        RecyclerView auth = nearPage(nearPager(distance), 1);
        waitFor(() -> count(auth) == 1);
        assertTrue(texts(row(auth, 0).itemView).contains("Certified"));
    }

    @Test
    public void aWomansSecondPageListsVipUsers() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        other("13900000001", "Plain", 1);
        // The user with t_is_vip 0 is the one the viewer, a woman (sex 0), sees on her second
        // page.
        other("13900000002", "Vip", 1).put("t_is_vip", 0);
        MainActivity home = homeAt(me, 0, false);
        click(home, R.id.vip_rl);
        RecyclerView vip = nearPage(nearPager(home.findViewById(R.id.video_rv)), 1);
        waitFor(() -> count(vip) == 1);
        assertTrue(texts(row(vip, 0).itemView).contains("Vip"));
    }

    /** The list of the near pager's page. */
    static RecyclerView nearPage(ViewPager pager, int page) {
        // Works for a page that is not selected, as the fragment's view holds its own video_rv.
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page);
        return f.getView().findViewById(R.id.video_rv);
    }

    // ---------------------------------------------------------------- search

    @Test
    public void searchByNameOrIdOpensTheProfile() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        JSONObject ann = other("13900000001", "Annabel", 0);
        other("13900000002", "Bob", 0);
        MainActivity home = homeAt(me, 1, false);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(home, R.id.category_iv);
        SearchActivity search = opened(home, SearchActivity.class);
        EditText query = search.findViewById(R.id.search_et);
        RecyclerView results = search.findViewById(R.id.content_rv);

        // A blank query only shows the hint toast and sends no search.
        query.setText("  ");
        click(search, R.id.search_tv);
        assertEquals(search.getString(R.string.search_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(results));

        // Search by exact t_id finds Annabel; "Anna" matches Annabel and not Bob.
        query.setText(ann.getString("t_id"));
        click(search, R.id.search_tv);
        waitFor(() -> count(results) == 1);
        query.setText("Anna");
        click(search, R.id.search_tv);
        waitFor(() -> count(results) == 1 && texts(row(results, 0).itemView).contains("Annabel"));
        row(results, 0).itemView.findViewById(R.id.head_iv).performClick();
        ActorInfoOneActivity profile = opened(search, ActorInfoOneActivity.class);
        assertEquals(ann.getIntValue("t_id"), profile.getIntent().getIntExtra("actor_id", 0));
    }

    // ---------------------------------------------------------------- recommended, hot, new users

    @Test
    public void recommendedHotAndNewUsersFollowTheNearPages() throws Exception {
        backend.shareUrl = "https://app.social.example/chat/share.html";
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        JSONObject star = other("13900000001", "Star", 0);
        // Star is followed by Fan.
        other("13900000002", "Fan", 1).put("follows", JSONArray.parseArray("[" + star.getIntValue("t_id") + "]"));
        JSONObject fresh = other("13900000003", "Fresh", 0);
        // Created after everyone else, so Fresh heads the newest list.
        fresh.put("t_create_time", System.currentTimeMillis() + 1000);
        fresh.put("t_role", 1);
        MainActivity home = homeAt(me, 1, false);
        ViewPager nearPager = nearPager(home.findViewById(R.id.video_rv));
        // Five near pages; 2 is recommended, 3 the hot grid, 4 the newest users.
        assertEquals(5, nearPager.getAdapter().getCount());

        View recommend = page(nearPager, 2);
        RecyclerView recommended = recommend.findViewById(R.id.content_rv);
        // All three other users are listed, Star first.
        waitFor(() -> count(recommended) == 3);
        assertTrue(texts(row(recommended, 0).itemView).contains("Star"));
        settle();
        // The top banner opens a web screen at the backend's share URL.
        recommend.findViewById(R.id.iv_top).performClick();
        CommonWebViewActivity web = opened(home, CommonWebViewActivity.class);
        assertEquals(backend.shareUrl, web.getIntent().getStringExtra("url"));
        row(recommended, 0).itemView.findViewById(R.id.content_fl).performClick();
        assertEquals(star.getIntValue("t_id"), opened(home, ActorInfoOneActivity.class).getIntent().getIntExtra("actor_id", 0));

        RecyclerView grid = page(nearPager, 3).findViewById(R.id.content_rv);
        waitFor(() -> count(grid) == 3);
        assertTrue(texts(row(grid, 0).itemView).contains("Star"));
        row(grid, 0).itemView.findViewById(R.id.info_ll).performClick();
        assertEquals(star.getIntValue("t_id"), opened(home, ActorInfoOneActivity.class).getIntent().getIntExtra("actor_id", 0));

        RecyclerView newest = page(nearPager, 4).findViewById(R.id.content_rv);
        waitFor(() -> count(newest) == 3);
        assertTrue(texts(row(newest, 0).itemView).contains("Fresh"));

        // Built directly, not from home; it lists only Fresh of the three.
        RecommendActivity trial = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        RecyclerView trials = trial.findViewById(R.id.content_rv);
        waitFor(() -> count(trials) == 1);
        assertTrue(texts(row(trials, 0).itemView).contains("Fresh"));
    }

    // ---------------------------------------------------------------- video

    @Test
    public void aUsersVideoPageLikesFollowsAndUnlocksTheWeChat() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        JSONObject ann = other("13900000001", "Ann", 0);
        ann.put("t_weixin", "ann_wx");
        ann.put("t_video_gold", 20);
        ann.put("t_weixin_gold", 30);
        // A video (t_file_type 1) titled Dance, opened from the recommended page where Ann is the
        // only user.
        ann.put("album", JSONArray.parseArray("[{\"t_id\":1,\"t_file_type\":1,\"t_addres_url\":\"file:///cos/v.mp4\",\"t_title\":\"Dance\"}]"));
        MainActivity home = homeAt(me, 1, false);
        RecyclerView recommended = page(nearPager(home.findViewById(R.id.video_rv)), 2).findViewById(R.id.content_rv);
        waitFor(() -> count(recommended) == 1);
        row(recommended, 0).itemView.findViewById(R.id.content_fl).performClick();
        ActorVideoPlayActivity video = opened(home, ActorVideoPlayActivity.class);
        View root = video.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Dance"));
        assertTrue(texts(root).contains("Ann"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.status_free_tv).getVisibility());

        click(video, R.id.love_tv);
        // A like sets the count to 1 and adds the viewer to Ann's lauds.
        waitFor(() -> "1".contentEquals(((TextView) video.findViewById(R.id.love_tv)).getText()));
        assertTrue(ann.getJSONArray("lauds").contains(me.getIntValue("t_id")));
        click(video, R.id.focus_fl);
        waitFor(() -> me.getJSONArray("follows").contains(ann.getIntValue("t_id")));

        click(video, R.id.we_chat_fl);
        // The WeChat id costs 30 gold: with none the backend refuses; with 50 it shows "ann_wx"
        // and leaves 20, and the 10-gold gift then leaves 10.
        waitFor(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        me.put("gold", 50);
        click(video, R.id.we_chat_fl);
        waitFor(() -> "ann_wx".contentEquals(((TextView) video.findViewById(R.id.we_chat_tv)).getText()));
        assertEquals(20, me.getIntValue("gold"));
        giveFirstGift(video);
        waitFor(() -> me.getIntValue("gold") == 10);
        assertEquals(10, ann.getJSONArray("gifts").getJSONObject(0).getIntValue("gold"));

        click(video, R.id.complain_iv);
        assertEquals(ann.getIntValue("t_id"), opened(video, ReportActivity.class).getIntent().getIntExtra("actor_id", 0));
        click(video, R.id.video_chat_tv);
        // The video chat intent is checked but not built into a screen.
        assertEquals(ann.getIntValue("t_id"), nextIntent(video, VideoChatOneActivity.class.getName()).getIntExtra("actor_id", 0));
    }

    // ---------------------------------------------------------------- report

    @Test
    public void reportFromTheProfileMenuKeepsReasonAndEvidence() throws Exception {
        JSONObject me = backend.registerUser(PHONE, PASSWORD);
        JSONObject ann = other("13900000001", "Ann", 0);
        MainActivity home = homeAt(me, 1, false);
        RecyclerView nearList = home.findViewById(R.id.video_rv);
        waitFor(() -> count(nearList) == 1);
        row(nearList, 0).itemView.findViewById(R.id.head_iv).performClick();
        ActorInfoOneActivity profile = opened(home, ActorInfoOneActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The profile's menu dialog holds the report entry.
        click(profile, R.id.dian_fl);
        dialogWith(R.id.report_tv).findViewById(R.id.report_tv).performClick();
        ReportActivity report = opened(profile, ReportActivity.class);

        // With no reason chosen the report only toasts and nothing is kept.
        click(report, R.id.report_tv);
        assertEquals(report.getString(R.string.report_choose_reason), ShadowToast.getTextOfLatestToast());
        assertNull(ann.get("complaints"));

        click(report, R.id.sex_rl);
        // The upload button starts the image picker for a result; the reply below carries one
        // picked file URI under Matisse's selection key.
        click(report, R.id.upload_iv);
        Intent pick = nextForResult(report);
        java.io.File shot = java.io.File.createTempFile("evidence", ".png");
        Intent picked = new Intent();
        picked.putParcelableArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION,
                new java.util.ArrayList<>(java.util.Collections.singletonList(android.net.Uri.fromFile(shot))));
        // Delivers the picker's reply to the report screen as if the user had chosen the file.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, picked);
        click(report, R.id.report_tv);
        waitFor(() -> report.isFinishing());
        // The kept complaint holds the chosen reason's text, the uploaded file's name at the end
        // of img, and the reporter's t_id.
        JSONObject kept = ann.getJSONArray("complaints").getJSONObject(0);
        assertEquals(report.getString(R.string.report_sex), kept.getString("comment"));
        assertTrue(kept.getString("img"), kept.getString("img").endsWith(shot.getName()));
        assertEquals(me.getIntValue("t_id"), kept.getIntValue("t_id"));
    }
}
