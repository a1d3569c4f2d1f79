/*
 * Runs each video-chat flow against the test backend, with the user on this phone driving the real
 * screens and every other user acting through raw form posts to the same server. The returned
 * JSONObject records are read back to check what the server recorded: gold, follows, calls and
 * comments. The order in each test matters: `atHome` or a login, then `connect()` to create the
 * socket service, then the screens. Rooms appear to be numbered from 1 within a test, so the
 * roomId values in the posts follow the order in which the test launches calls.
 */
package com.renbetor.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.CallListActivity;
import com.renbetor.social.activity.CommentActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.PhoneLoginActivity;
import com.renbetor.social.activity.QuickVideoChatActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.activity.UserViewQuickActivity;
import com.renbetor.social.activity.VideoChatOneActivity;
import com.renbetor.social.activity.WaitActorActivity;
import com.renbetor.social.socket.ConnectService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video chat and calls: quick match, the one-to-one call (caller and callee) with its rating, the call log. */
public class CallTest extends AppTest {

    /**
     * Set only by `connect()`; stays null in tests that never open the server connection.
     */
    private ServiceController<ConnectService> connection;

    @After
    public void closeConnection() {
        // JUnit runs a subclass's @After before the superclass's, so the service is destroyed
        // before `stopBackend` settles the requests and stops the server.
        if (connection != null) connection.destroy();
    }

    /** What another user's phone sends to the server, as the app sends it. */
    JSONObject post(String endpoint, Object... keysAndValues) throws Exception {
        // The pairs are read two at a time, so an odd count makes the last key's value index fail;
        // each value is stringified, so `post("answerVideoChat", "userId", 5, "roomId", 1)` sends
        // param={"userId":"5","roomId":"1"}.
        JSONObject p = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) p.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        // The same `/chat/app/<endpoint>.html` path and single form field `param` that the app
        // posts, so the server cannot tell this phone from another.
        Request request = new Request.Builder().url(backend.url() + "/chat/app/" + endpoint + ".html")
                .post(new FormBody.Builder().add("param", p.toJSONString()).build()).build();
        // A fresh OkHttpClient keeps this blocking call out of the app's shared dispatcher, so
        // `settle()` never waits on it and the reply is parsed synchronously.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** What the other user's phone last received through its server connection. */
    JSONObject lastEvent(JSONObject u) throws Exception {
        // The event list comes from the server's own record for that user; the last entry is the
        // newest, and an empty list fails on index -1.
        JSONArray events = post("getCallEvents", "userId", id(u)).getJSONArray("m_object");
        return events.getJSONObject(events.size() - 1);
    }

    /** Home as the launcher opens it, past the permission requests it starts with. */
    MainActivity atHome(JSONObject u) {
        // `home` registers the user as logged in and follows the launcher to MainActivity; the
        // loop below then drains the permission screens home starts, so a later `next(home, ...)`
        // sees only what the test causes.
        MainActivity home = home(u);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    JSONObject user(String phone, String nick, int sex) {
        // Tests set fields on this record (gold, role, location) before screens load, and read
        // server-side changes from it afterwards, so it acts as the server's state for that user.
        JSONObject u = backend.registerUser(phone, PASSWORD);
        u.put("t_nickName", nick);
        u.put("t_sex", sex);
        return u;
    }

    static int id(JSONObject u) {
        return u.getIntValue("t_id");
    }

    /** The server connection the login started (Robolectric records a started service; this creates it). */
    void connect() {
        // Only `create()` is called: Robolectric records the login's `startService` without
        // running it, so the test brings the service up itself and keeps the controller for
        // teardown.
        connection = Robolectric.buildService(ConnectService.class).create();
    }

    static boolean shows(Activity screen, String text) {
        // Lays the whole window out at 720x1280 first, so only text in views that currently show
        // anything counts.
        return texts(screen.getWindow().getDecorView()).contains(text);
    }

    static void type(Activity screen, String text) {
        // The input field is opened with `message_iv` first, and each `click` idles the looper, so
        // the send click lands in a later frame than the opening one.
        click(screen, R.id.message_iv);
        ((EditText) screen.findViewById(R.id.input_et)).setText(text);
        click(screen, R.id.btn_send);
    }

    /** Opens the gift list and sends its first gift. */
    static void giveFirstGift(Activity screen) throws Exception {
        click(screen, R.id.reward_iv);
        // The gift dialog appears only after its list is available, so the test waits for the
        // newest dialog to be a showing AlertDialog rather than clicking at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is the first gift; the tests then expect 10 gold to move from sender to
        // receiver.
        dialog.getListView().performItemClick(null, 0, 0);
    }

    static int count(View list) {
        // Throws if the view is not a RecyclerView or has no adapter yet, so callers wait for the
        // adapter before counting.
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** The next screen started anywhere in the app, skipping others, checked to be expected. */
    static <T extends Activity> T started(Class<T> expected) throws Exception {
        // A one-element array lets the lambda record the match, since a local captured by it must
        // be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Reads the application's queue, which also holds starts made from services and other
            // screens; every entry is consumed, and the last one of the expected class wins.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(expected.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        // The screen is built with the very intent the app sent, so its extras reach `onCreate`.
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    @Test
    public void quickMatchGivesATrialUserAPartnerToTalkToAndOthersTheQuickPage() throws Exception {
        // Only Lily is registered besides Tom, so quick match has exactly one possible partner.
        JSONObject me = user(PHONE, "Tom", 1), partner = user("13900000001", "Lily", 0);
        // Role 1 is what sends a user into the quick-chat room; the end of this test sets role 0
        // and expects UserViewQuickActivity instead.
        me.put("t_role", 1);
        me.put("gold", 100);
        MainActivity home = atHome(me);
        connect();
        click(home, R.id.quick_ll);
        // The room is started only after the server replies, so the test waits on `peek` without
        // consuming the intent that `next` reads.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        QuickVideoChatActivity room = next(home, QuickVideoChatActivity.class);
        click(room, R.id.start_quick_tv);
        waitFor(() -> shows(room, "Lily"));

        type(room, "hi Lily");
        waitFor(() -> count(room.findViewById(R.id.text_list_rv)) == 1);
        // The partner's last event proves the typed line went through the server to the other
        // phone.
        assertEquals("hi Lily", lastEvent(partner).getString("content"));
        // This is the partner replying in room 1, the first room this test opens; the list grows
        // from 1 to 2.
        post("sendCallMessage", "userId", id(partner), "roomId", 1, "content", "hello Tom");
        waitFor(() -> count(room.findViewById(R.id.text_list_rv)) == 2);
        click(room, R.id.focus_tv);
        waitFor(() -> shows(room, room.getString(R.string.have_focus)));
        // Focus toggles: the first click adds the partner's id to `follows`, and the second clears
        // the list again.
        assertTrue(me.getJSONArray("follows").contains(id(partner)));
        click(room, R.id.focus_tv);
        waitFor(() -> shows(room, room.getString(R.string.quick_focus)));
        assertTrue(me.getJSONArray("follows").isEmpty());

        giveFirstGift(room);
        // With 100 gold and a 10-gold first gift: 100 - 10 = 90 for Tom, and the partner's gold
        // goes from 0 to 10.
        waitFor(() -> me.getIntValue("gold") == 90 && room.findViewById(R.id.gift_ll).getVisibility() == View.VISIBLE);
        assertEquals(10, partner.getIntValue("gold"));
        click(room, R.id.close_video_iv);
        assertEquals(View.VISIBLE, room.findViewById(R.id.big_cover_black_v).getVisibility());
        click(room, R.id.close_micro_iv);
        assertTrue(room.findViewById(R.id.close_micro_iv).isSelected());

        click(room, R.id.hang_up_iv);
        waitFor(room::isFinishing);
        // Tom's first call record has type "1", the type the tests assert for the caller's side of
        // an answered call.
        assertEquals("1", me.getJSONArray("calls").getJSONObject(0).getString("callType"));

        // Only the stored record changes; `atHome` saves the user again and builds a new home
        // screen, which must now pick the other page.
        me.put("t_role", 0);
        MainActivity again = atHome(me);
        click(again, R.id.quick_ll);
        next(again, UserViewQuickActivity.class);
    }

    @Test
    public void quickMatchWithNoPartnerOpensNoRoomAndAGiftNeedsGold() throws Exception {
        // No other user is registered, so the match finds nobody.
        JSONObject me = user(PHONE, "Tom", 1);
        me.put("t_role", 1);
        MainActivity home = atHome(me);
        View quick = home.findViewById(R.id.quick_ll);
        click(home, R.id.quick_ll);
        // The control is disabled while the match request is out; once it is enabled again the
        // reply has been handled, and the assertion then proves no room was opened.
        waitFor(quick::isEnabled);
        assertNull(shadowOf(home).getNextStartedActivity());

        // A partner now exists, but Tom still has no gold, which the toast below checks.
        user("13900000001", "Lily", 0);
        click(home, R.id.quick_ll);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        QuickVideoChatActivity room = next(home, QuickVideoChatActivity.class);
        click(room, R.id.start_quick_tv);
        waitFor(() -> shows(room, "Lily"));
        giveFirstGift(room);
        waitFor(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        // A failed gift never shows the gift banner.
        assertEquals(View.GONE, room.findViewById(R.id.gift_ll).getVisibility());
    }

    /** Home -> the near list -> the user's profile -> its video-chat control. */
    static ActorInfoOneActivity openProfile(MainActivity home) throws Exception {
        RecyclerView near = home.findViewById(R.id.video_rv);
        // The near list fills from a server reply; the RecyclerView creates no children until it
        // is laid out, which `texts` does before the view holder is looked up.
        waitFor(() -> near.getAdapter() != null && near.getAdapter().getItemCount() > 0);
        texts(near);
        // The avatar of the first row opens that user's profile.
        near.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_iv).performClick();
        return next(home, ActorInfoOneActivity.class);
    }

    VideoChatOneActivity callFromProfile(MainActivity home) throws Exception {
        ActorInfoOneActivity profile = openProfile(home);
        click(profile, R.id.video_chat_fl);
        return next(profile, VideoChatOneActivity.class);
    }

    MainActivity homeNear(JSONObject me, JSONObject other) {
        // Bella is placed about 0.01 degrees from the location this phone reports, so she shows up
        // in the near list.
        other.put("lat", "30.51");
        other.put("lng", "114.31");
        // Read by the app as this device's position; `stopBackend` clears it after the test.
        System.setProperty("social.location", "30.5,114.3");
        // Without the location permission, home would show no near users and `openProfile` would
        // time out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return atHome(me);
    }

    @Test
    public void videoCallFromTheProfileIsAnsweredUsedRatedAndTheRatingListedOnTheProfile() throws Exception {
        JSONObject me = user(PHONE, "Tom", 1), bella = user("13900000001", "Bella", 0);
        me.put("gold", 100);
        // Her per-minute price of 20 is shown on the caller's screen as "20金币/分钟".
        bella.put("t_video_gold", 20);
        MainActivity home = homeNear(me, bella);
        connect();
        VideoChatOneActivity call = callFromProfile(home);
        waitFor(() -> shows(call, "Bella") && shows(call, "20金币/分钟"));
        // `little_ll` stays hidden until the callee answers.
        assertEquals(View.GONE, call.findViewById(R.id.little_ll).getVisibility());

        // Bella answers room 1, the first room this test opens; the caller's view switches from
        // her head card to the live layout.
        post("answerVideoChat", "userId", id(bella), "roomId", 1);
        waitFor(() -> call.findViewById(R.id.little_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, call.findViewById(R.id.head_ll).getVisibility());
        type(call, "hi Bella");
        waitFor(() -> count(call.findViewById(R.id.text_list_rv)) == 1);
        assertEquals("hi Bella", lastEvent(bella).getString("content"));
        post("sendCallMessage", "userId", id(bella), "roomId", 1, "content", "hello Tom");
        waitFor(() -> count(call.findViewById(R.id.text_list_rv)) == 2);
        giveFirstGift(call);
        // The gift costs 10: Tom drops from 100 to 90 and Bella rises from 0 to 10.
        waitFor(() -> me.getIntValue("gold") == 90 && bella.getIntValue("gold") == 10);
        click(call, R.id.close_video_iv);
        assertTrue(shows(call, RuntimeEnvironment.getApplication().getString(R.string.camera_closed)));

        click(call, R.id.hang_up_iv);
        waitFor(() -> shadowOf(call).peekNextStartedActivity() != null);
        assertTrue(call.isFinishing());
        // The caller's record has type "1" and the callee's "2" for the same answered call.
        assertEquals("1", me.getJSONArray("calls").getJSONObject(0).getString("callType"));
        assertEquals("2", bella.getJSONArray("calls").getJSONObject(0).getString("callType"));
        // Hanging up an answered call starts the rating screen before the call screen finishes.
        CommentActivity rate = next(call, CommentActivity.class);
        RecyclerView labels = rate.findViewById(R.id.label_rv);
        waitFor(() -> labels.getAdapter().getItemCount() > 0);
        texts(rate.getWindow().getDecorView());
        // The first label's text is kept, to compare with the comment the server stores.
        TextView firstLabel = labels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        firstLabel.performClick();
        ((RatingBar) rate.findViewById(R.id.star_rb)).setRating(4);
        click(rate, R.id.submit_tv);
        waitFor(rate::isFinishing);
        // The comment lands on Bella's record, with label, score and rater all taken from what was
        // picked on this screen.
        JSONObject comment = bella.getJSONArray("comments").getJSONObject(0);
        assertEquals(firstLabel.getText().toString(), comment.getString("t_label_name"));
        assertEquals(4, comment.getIntValue("t_score"));
        assertEquals(id(me), comment.getIntValue("t_user_id"));

        // Opening the profile again loads its comments fresh, so the new label appears there.
        ActorInfoOneActivity profile = openProfile(home);
        waitFor(() -> shows(profile, comment.getString("t_label_name")));
    }

    @Test
    public void aRefusedOrBusyCallEndsOnTheCallersScreen() throws Exception {
        // Tom has no gold set here; the call is refused before any charge applies.
        JSONObject me = user(PHONE, "Tom", 1), bella = user("13900000001", "Bella", 0);
        MainActivity home = homeNear(me, bella);
        connect();
        VideoChatOneActivity call = callFromProfile(home);
        waitFor(() -> shows(call, "Bella"));
        // Bella refuses room 1 before answering; the caller's screen closes with the refusal
        // toast.
        post("breakVideoChat", "userId", id(bella), "roomId", 1);
        waitFor(call::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.call_refused), ShadowToast.getTextOfLatestToast());
        // A refused call is stored for the caller with type "3", and no rating screen follows.
        assertEquals("3", me.getJSONArray("calls").getJSONObject(0).getString("callType"));
        assertNull(shadowOf(call).getNextStartedActivity());

        JSONObject other = user("13900000002", "Ann", 1);
        // Ann's call keeps Bella in room 2, and status 1 means the server accepted it.
        assertEquals(1, post("launchVideoChat", "userId", id(other), "coverUserId", id(bella)).getIntValue("m_istatus"));
        // Tom's second call hits a user who is busy, so the server rejects it and the screen
        // closes with that toast.
        VideoChatOneActivity busy = callFromProfile(home);
        waitFor(busy::isFinishing);
        assertEquals("the user is busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIncomingCallReachesTheLoggedInUserWhoAcceptsOrRefusesIt() throws Exception {
        JSONObject tom = user("13900000001", "Tom", 1), bella = user(PHONE, "Bella", 0);
        // Bella logs in through the real launcher and phone login, so the login itself starts the
        // socket service.
        ScrollLoginActivity launcher = Robolectric.buildActivity(ScrollLoginActivity.class).setup().get();
        click(launcher, R.id.phone_login_tv);
        PhoneLoginActivity login = next(launcher, PhoneLoginActivity.class);
        ((EditText) login.findViewById(R.id.mobile_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.code_et)).setText(PASSWORD);
        click(login, R.id.login_tv);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The login starts ConnectService but Robolectric only records the start, which
        // `connect()` then turns into a running service.
        Intent service = shadowOf(login).getNextStartedService();
        assertEquals(ConnectService.class.getName(), service.getComponent().getClassName());
        connect();

        // Tom calls Bella in room 1; the incoming screen is started from the service, not from a
        // screen the test holds, hence `started`.
        post("launchVideoChat", "userId", id(tom), "coverUserId", id(bella));
        WaitActorActivity wait = started(WaitActorActivity.class);
        waitFor(() -> shows(wait, "Tom"));
        assertTrue(shows(wait, "Tom 邀请你视频聊天"));
        click(wait, R.id.camera_ll);
        // Toggling the camera on the incoming screen shows a notice, and the choice carries into
        // the call: `close_video_iv` is selected there.
        assertTrue(shows(wait, RuntimeEnvironment.getApplication().getString(R.string.calls_open_camera)));
        click(wait, R.id.accept_tv);
        waitFor(wait::isFinishing);
        VideoChatOneActivity call = next(wait, VideoChatOneActivity.class);
        assertEquals(View.VISIBLE, call.findViewById(R.id.little_ll).getVisibility());
        assertTrue(call.findViewById(R.id.close_video_iv).isSelected());
        // Tom's phone gets an "accept" event through the server.
        assertEquals("accept", lastEvent(tom).getString("type"));

        post("breakVideoChat", "userId", id(tom), "roomId", 1);
        waitFor(call::isFinishing);
        next(call, CommentActivity.class);
        // Tom hangs up room 1; as the callee of an answered call, Bella's record has type "2", and
        // she is still sent to rating.
        assertEquals("2", bella.getJSONArray("calls").getJSONObject(0).getString("callType"));

        post("launchVideoChat", "userId", id(tom), "coverUserId", id(bella));
        // Room 2: Bella refuses with `hang_up_tv`, stored as type "3" for Tom and "5" for her,
        // each in the second slot of their call lists.
        WaitActorActivity refuse = started(WaitActorActivity.class);
        click(refuse, R.id.hang_up_tv);
        waitFor(refuse::isFinishing);
        assertEquals("3", tom.getJSONArray("calls").getJSONObject(1).getString("callType"));
        assertEquals("5", bella.getJSONArray("calls").getJSONObject(1).getString("callType"));

        post("launchVideoChat", "userId", id(tom), "coverUserId", id(bella));
        WaitActorActivity missed = started(WaitActorActivity.class);
        // Room 3: Tom gives up before Bella answers, so her incoming screen closes by itself.
        post("breakVideoChat", "userId", id(tom), "roomId", 3);
        waitFor(missed::isFinishing);
    }

    CallListActivity callLog(MainActivity home) throws Exception {
        click(home, R.id.message_ll);
        View pager = home.findViewById(R.id.content_vp);
        // The message tab's pager loads its rows asynchronously; the test waits until the row text
        // appears before clicking it.
        waitFor(() -> texts(pager).contains("通话记录"));
        AccountTest.clickRow(pager, "通话记录");
        return next(home, CallListActivity.class);
    }

    @Test
    public void theCallLogListsTheCallsTheServerRecorded() throws Exception {
        JSONObject me = user(PHONE, "Tom", 1), bella = user("13900000001", "Bella", 0), ann = user("13900000002", "Ann", 0);
        // Four calls in rooms 1 to 4: answered, refused by Ann, cancelled by Tom, and Ann calling
        // Tom who never answers.
        post("launchVideoChat", "userId", id(me), "coverUserId", id(bella));
        post("answerVideoChat", "userId", id(bella), "roomId", 1);
        post("breakVideoChat", "userId", id(me), "roomId", 1);
        post("launchVideoChat", "userId", id(me), "coverUserId", id(ann));
        post("breakVideoChat", "userId", id(ann), "roomId", 2);
        post("launchVideoChat", "userId", id(me), "coverUserId", id(bella));
        post("breakVideoChat", "userId", id(me), "roomId", 3);
        post("launchVideoChat", "userId", id(ann), "coverUserId", id(me));
        post("breakVideoChat", "userId", id(ann), "roomId", 4);

        CallListActivity log = callLog(atHome(me));
        RecyclerView rows = log.findViewById(R.id.content_rv);
        // One row per call, so the log is not merged by partner.
        waitFor(() -> count(rows) == 4);
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Bella", "Ann", "呼出 1分钟",
                "对方已拒绝", "对方未接听", "未接听")));
        // Ann's call is the most recent, and her row comes before Bella's.
        assertTrue(shown.indexOf("Ann") < shown.indexOf("Bella"));
        assertEquals(View.GONE, log.findViewById(R.id.rl_no_sys_message).getVisibility());

        // A new user with no calls gets the empty view instead of rows.
        CallListActivity empty = callLog(atHome(user("13900000003", "Eve", 1)));
        waitFor(() -> empty.findViewById(R.id.rl_no_sys_message).getVisibility() == View.VISIBLE);
    }
}
