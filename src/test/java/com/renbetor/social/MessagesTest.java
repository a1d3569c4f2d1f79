/*
 * Tests the home screen's message tab and the screens it opens, with two accounts registered on
 * the test backend before each test. Each test seeds live backend records (messages arrays, clubs,
 * posts) or sends instant messages as the other user. It then builds home through messageTab and
 * clicks rows located by list id and position. Checks cover the started intents, the visible texts
 * and the backend fields the app changed. Network replies are awaited with waitFor, while RongIM
 * work is flushed by idling the main looper. Reassigning the field me makes messageTab log in as a
 * different account, which is how a test switches to the other user's phone.
 */
package com.renbetor.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.CallListActivity;
import com.renbetor.social.activity.ChatActivity;
import com.renbetor.social.activity.CommentMessageActivity;
import com.renbetor.social.activity.JoinClubNoticeActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.PhotoActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.activity.SystemMessageActivity;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.jpush.MyReceiver;
import com.renbetor.social.rongIm.ConversationActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab and what opens from it: categories, system messages, club and comment notices, private chats, pushes. */
public class MessagesTest extends AppTest {

    /**
     * Live backend records, reset for every test by twoUsers. me is the account messageTab logs in
     * with, and a test may reassign it.
     */
    JSONObject me, ann;

    /**
     * Runs before each test, so every test starts with exactly these two accounts plus whatever it
     * adds itself.
     */
    @Before
    public void twoUsers() {
        me = backend.registerUser(PHONE, PASSWORD);
        ann = backend.registerUser("13900000000", PASSWORD);
        ann.put("t_nickName", "Ann");
        ann.put("t_sex", 0);
        me.put("t_sex", 1);
    }

    /** "me" at home, logged in to the IM clouds as the login does, on the message tab. */
    MainActivity messageTab() {
        // After the local login, me's RongIM token is copied into the saved user. JMessage is then
        // registered and logged in with t_id plus 10000 as both name and password; for example,
        // t_id 5 gives 10005. The private-chat test looks up its conversation under the same
        // derived name.
        loggedIn(me);
        ChatUserInfo info = UserManager.getChatUserInfo(RuntimeEnvironment.getApplication());
        info.t_rongim_token = me.getString("t_rongim_token");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), info);
        String im = String.valueOf(me.getIntValue("t_id") + 10000);
        JMessageClient.register(im, im, null);
        JMessageClient.login(im, im, null);
        // With a user saved, the launcher goes straight to home, as storedUserGoesStraightHome in
        // LoginFlowTest checks. The message tab is then selected.
        MainActivity home = next(Robolectric.buildActivity(ScrollLoginActivity.class).setup().get(), MainActivity.class);
        click(home, R.id.message_ll);
        return home;
    }

    /**
     * Appends an unread notice (t_is_see 0) of the given pushType, stamped with the current time,
     * to the user's live messages array.
     */
    static void notice(JSONObject user, int pushType, String content) {
        JSONObject m = new JSONObject();
        m.put("pushType", pushType);
        m.put("t_message_content", content);
        m.put("t_is_see", 0);
        m.put("t_create_time", System.currentTimeMillis());
        user.getJSONArray("messages").add(m);
    }

    /** The other user's phone sends a RongIM private text. */
    static void rongSend(JSONObject from, JSONObject to, String text) {
        // Connecting with the sender's token makes the send come from that user. targetId is the
        // receiver's t_id as a string, and idling the looper lets the send complete before the
        // caller goes on.
        RongIMClient.connect(from.getString("t_rongim_token"), null);
        RongIM.getInstance().sendMessage(Message.obtain(to.getString("t_id"), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain(text)), null, null, null);
        ShadowLooper.idleMainLooper();
    }

    /** The message tab's own views on home (other tabs reuse the list ids), or the screen's. */
    static View root(Activity screen) {
        // Home holds several fragments whose lists share ids, so lookups are narrowed to
        // NewMessageFragment's view. Any other screen, or home without that fragment, uses the
        // whole decor view.
        if (screen instanceof MainActivity) {
            for (android.support.v4.app.Fragment f : ((MainActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof com.renbetor.social.fragment.message.NewMessageFragment) return f.getView();
            }
        }
        return screen.getWindow().getDecorView();
    }

    /**
     * Looks up the list in root first and falls back to the whole activity, then waits until the
     * adapter holds more than position items. findViewHolderForAdapterPosition returns null for a
     * row that is not laid out, so position must fall among the rows already bound.
     */
    static View item(Activity screen, int listId, int position) throws InterruptedException {
        RecyclerView found = root(screen).findViewById(listId);
        RecyclerView list = found != null ? found : screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        texts(screen.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The content area of an item, which is where category and conversation rows take their
     * clicks.
     */
    static View row(Activity screen, int listId, int position) throws InterruptedException {
        return item(screen, listId, position).findViewById(R.id.content_ll);
    }

    /** The screen just started (from a screen or, for a push, from the application). */
    static Intent started(Class<?> expected) {
        // getNextStartedActivity takes the start off the application's queue, so each expected
        // screen is consumed once. The call fails on a different class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tabShowsCategoriesWithUnreadCountsPrivateChatsCallLogAndService() throws Exception {
        // Set before home loads; the customer-service row's toast must end with this number.
        backend.serviceQQ = "800123";
        notice(me, 1, "Welcome aboard");
        notice(me, 1, "Rules updated");
        rongSend(ann, me, "hi from Ann");
        MainActivity home = messageTab();
        ViewPager pager = home.findViewById(R.id.content_vp);
        // Waits for both sources, the backend notices and Ann's RongIM conversation. The count 2
        // is the two unread type-1 notices, and the banner shows the later one.
        waitFor(() -> texts(pager).contains("Rules updated") && texts(pager).contains("Ann"));
        assertTrue(texts(pager).containsAll(Arrays.asList("系统消息", "2", "通话记录", "在线客服", "hi from Ann")));
        TextView badge = home.findViewById(R.id.message_ll).findViewById(R.id.red_count_tv);
        assertEquals("2", badge.getText().toString());
        TextView banner = root(home).findViewById(R.id.message_notice_tv);
        assertTrue(banner.isShown() && "Rules updated".contentEquals(banner.getText()));

        // Rows are found by their label. The call-log row must open CallListActivity, and the
        // service row only shows a toast.
        AccountTest.clickRow(root(home), "通话记录");
        started(CallListActivity.class);
        AccountTest.clickRow(root(home), "在线客服");
        assertEquals(home.getString(R.string.service_qq_is) + "800123", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryRowListsThatTypesMessagesAndReadingClearsItsCount() throws Exception {
        notice(me, 1, "Welcome aboard");
        MainActivity home = messageTab();
        TextView badge = home.findViewById(R.id.message_ll).findViewById(R.id.red_count_tv);
        waitFor(() -> "1".contentEquals(badge.getText()));

        // As the expectations show, row 1 opens a list with its empty view visible, and row 0
        // opens the list holding the single type-1 notice.
        row(home, R.id.content_rv, 1).performClick();
        SystemMessageActivity empty = next(home, SystemMessageActivity.class);
        waitFor(() -> empty.findViewById(R.id.rl_no_sys_message).getVisibility() == View.VISIBLE);

        row(home, R.id.content_rv, 0).performClick();
        SystemMessageActivity list = next(home, SystemMessageActivity.class);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("Welcome aboard"));
        // Opening the list marks the notice seen on the backend.
        waitFor(() -> me.getJSONArray("messages").getJSONObject(0).getIntValue("t_is_see") == 1);

        ((SmartRefreshLayout) root(home).findViewById(R.id.refreshLayout)).autoRefresh();
        // After the pull-to-refresh, both the tab badge and the category row's badge must be
        // hidden. The row badge is reached through the content area's parent.
        waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, ((View) row(home, R.id.content_rv, 0).getParent()).findViewById(R.id.red_count_tv).getVisibility());
    }

    /**
     * Adds a club to the backend whose member list starts with only the owner. The approval checks
     * watch this live list.
     */
    JSONObject club(String id, String name, JSONObject owner) {
        JSONObject club = new JSONObject();
        club.put("t_club_id", id);
        club.put("t_club_name", name);
        club.put("t_clubowner_id", owner.getIntValue("t_id"));
        club.put("members", new JSONArray());
        club.getJSONArray("members").add(owner.getIntValue("t_id"));
        backend.clubs.add(club);
        return club;
    }

    /** An application (subType "0") or invite ("2"), as both sides keep it. */
    static void clubNotice(String clubId, JSONObject owner, JSONObject people, String subType) {
        // The same notice goes into both parties' messages arrays, so the club owner and the
        // applicant or invitee each list it.
        for (JSONObject side : new JSONObject[]{owner, people}) {
            JSONObject m = new JSONObject();
            m.put("pushType", 7);
            m.put("t_club_id", clubId);
            m.put("t_owner_id", owner.getIntValue("t_id"));
            m.put("t_people_id", people.getIntValue("t_id"));
            m.put("t_message_subType", subType);
            m.put("t_is_see", 0);
            side.getJSONArray("messages").add(m);
        }
    }

    @Test
    public void clubNoticesApproveAnApplicationAcceptAnInviteAndResubmitARejectedTask() throws Exception {
        // Hikers is my club and gets Ann's application. Divers is Ann's club, and its invited list
        // records her invitation to me.
        JSONObject hikers = club("c1", "Hikers", me), divers = club("c2", "Divers", ann);
        clubNotice("c1", me, ann, "0");
        clubNotice("c2", ann, me, "2");
        divers.put("invited", JSONArray.parseArray("[" + me.getIntValue("t_id") + "]"));
        // A type-7 message carrying taskSubmitData for task 7 in Divers is added only to me. Its
        // item text must include the task description.
        JSONObject task = new JSONObject(), rejected = new JSONObject();
        task.put("t_task_id", 7);
        task.put("taskLaunchUserId", ann.getIntValue("t_id"));
        task.put("taskDesc", "Sing a song");
        task.put("taskType", 2);
        task.put("t_club_id", "c2");
        task.put("club_name", "Divers");
        rejected.put("pushType", 7);
        rejected.put("taskSubmitData", task);
        me.getJSONArray("messages").add(rejected);
        MainActivity home = messageTab();
        waitFor(() -> texts(home.findViewById(R.id.content_vp)).contains("俱乐部消息"));
        // Row 3 is the club category, and its list is expected in this order: the task at item 0,
        // the Divers invite at item 1 and Ann's application at item 2.
        row(home, R.id.content_rv, 3).performClick();
        JoinClubNoticeActivity notices = next(home, JoinClubNoticeActivity.class);
        waitFor(() -> texts(notices.getWindow().getDecorView()).contains("[图片] Sing a song"));
        // The task item has no agree button, and the application item has no submit button.
        assertFalse(item(notices, R.id.content_rv, 0).findViewById(R.id.tv_agree).isShown());
        assertFalse(item(notices, R.id.content_rv, 2).findViewById(R.id.tv_submit_task).isShown());

        TextView pass = item(notices, R.id.content_rv, 2).findViewById(R.id.tv_agree);
        assertEquals(notices.getString(R.string.pass), pass.getText().toString());
        // Passing Ann's application must add her t_id to Hikers' live members and change the label
        // to the passed string.
        pass.performClick();
        waitFor(() -> hikers.getJSONArray("members").contains(ann.getIntValue("t_id")));
        waitFor(() -> texts(notices.getWindow().getDecorView()).contains(notices.getString(R.string.passed)));

        TextView agree = item(notices, R.id.content_rv, 1).findViewById(R.id.tv_agree);
        assertEquals(notices.getString(R.string.agree), agree.getText().toString());
        // Agreeing to the invite must add me to Divers. The first notice in my messages, Ann's
        // application to Hikers, must by then be marked seen.
        agree.performClick();
        waitFor(() -> divers.getJSONArray("members").contains(me.getIntValue("t_id")));
        waitFor(() -> texts(notices.getWindow().getDecorView()).contains(notices.getString(R.string.agreed)));
        assertEquals(1, me.getJSONArray("messages").getJSONObject(0).getIntValue("t_is_see"));

        // The rejected task's submit button opens the Divers group conversation URI, with type 1
        // and the task id 7 taken from taskSubmitData.
        item(notices, R.id.content_rv, 0).findViewById(R.id.tv_submit_task).performClick();
        Intent chat = shadowOf(notices).getNextStartedActivity();
        assertEquals("rong://com.renbetor.social/conversation/group?targetId=c2&title=Divers", chat.getDataString());
        assertEquals(1, chat.getIntExtra("type", 0));
        assertEquals(7, chat.getIntExtra("taskId", 0));
    }

    @Test
    public void commentNoticesListWhoLikedCommentedAndFollowedAndOpenTheMoment() throws Exception {
        JSONObject bob = backend.registerUser("13700000000", PASSWORD);
        bob.put("t_nickName", "Bob");
        // Bob following me is expected to produce a follow notice. My post holds one image file
        // (t_file_type 0), a like from Ann and Bob's comment.
        bob.getJSONArray("follows").add(me.getIntValue("t_id"));
        JSONObject post = new JSONObject(), file = new JSONObject(), comment = new JSONObject();
        post.put("t_id", me.getIntValue("t_id"));
        post.put("dynamicId", 1);
        file.put("t_file_type", 0);
        file.put("t_file_url", "http://img/1.png");
        post.put("dynamicFiles", new JSONArray());
        post.getJSONArray("dynamicFiles").add(file);
        post.put("praisedBy", new JSONArray());
        post.getJSONArray("praisedBy").add(ann.getIntValue("t_id"));
        comment.put("t_id", bob.getIntValue("t_id"));
        comment.put("t_comment", "Nice view");
        comment.put("t_create_time", System.currentTimeMillis());
        post.put("comments", new JSONArray());
        post.getJSONArray("comments").add(comment);
        backend.posts.add(post);
        MainActivity home = messageTab();
        click(home, R.id.message_comment_tv);
        CommentMessageActivity list = next(home, CommentMessageActivity.class);
        waitFor(() -> texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("Nice view", "Ann", "赞了你的动态", "关注了你")));

        // Item 0's right-hand area opens the post image, and item 2's avatar opens Bob's profile
        // by actor_id.
        item(list, R.id.content_rv, 0).findViewById(R.id.right_fl).performClick();
        assertEquals("http://img/1.png", started(PhotoActivity.class).getStringExtra("image_url"));
        item(list, R.id.content_rv, 2).findViewById(R.id.head_iv).performClick();
        assertEquals(bob.getIntValue("t_id"), started(ActorInfoOneActivity.class).getIntExtra("actor_id", 0));
    }

    @Test
    public void privateChatOverJMessageFromTheProfileAndFromAConversation() throws Exception {
        // Ann is placed 0.01 degrees from my position, so the near tab lists her as its one row.
        ann.put("lat", "30.51");
        ann.put("lng", "114.31");
        System.setProperty("social.location", "30.5,114.3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = messageTab();
        click(home, R.id.near_ll);
        RecyclerView near = home.findViewById(R.id.video_rv);
        waitFor(() -> near.getAdapter() != null && near.getAdapter().getItemCount() == 1);
        // Ann's avatar on the near tab opens her profile, and its message button opens
        // ChatActivity.
        item(home, R.id.video_rv, 0).findViewById(R.id.head_iv).performClick();
        ActorInfoOneActivity profile = next(home, ActorInfoOneActivity.class);
        click(profile, R.id.message_iv);
        ChatActivity chat = next(profile, ChatActivity.class);
        // With the input empty, sending only shows the set_content toast.
        click(chat, R.id.send_tv);
        assertEquals(chat.getString(R.string.set_content), ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.input_et)).setText("Hello Ann");
        click(chat, R.id.send_tv);
        // My sent text must appear prefixed with the me_one string.
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains(chat.getString(R.string.me_one) + "Hello Ann"));
        assertNull(item(chat, R.id.content_rv, 0).getBackground());

        // A fresh home for me must list the JMessage conversation with Ann and its last text.
        MainActivity again = messageTab();
        waitFor(() -> texts(again.findViewById(R.id.message_rv)).containsAll(Arrays.asList("Ann", "Hello Ann")));

        // Ann's phone: her tab lists the conversation, unread; opening it shows the message
        JSONObject sender = me;
        // sender keeps my record, and after the swap messageTab logs in as Ann. Her row shows my
        // nickname, the text and an unread count of 1.
        me = ann;
        MainActivity annHome = messageTab();
        waitFor(() -> texts(annHome.findViewById(R.id.message_rv)).containsAll(Arrays.asList(sender.getString("t_nickName"), "Hello Ann", "1")));
        row(annHome, R.id.message_rv, 0).performClick();
        ChatActivity annChat = next(annHome, ChatActivity.class);
        assertTrue(texts(annChat.getWindow().getDecorView()).contains("Hello Ann"));
        // Opening the conversation must clear its unread count. The conversation is looked up by
        // my JMessage name, t_id plus 10000.
        assertEquals(0, JMessageClient.getSingleConversation(String.valueOf(sender.getIntValue("t_id") + 10000)).getUnReadMsgCnt());
    }

    @Test
    public void privateChatOverRongImFromAPrivateConversationRow() throws Exception {
        rongSend(ann, me, "hi from Ann");
        MainActivity home = messageTab();
        waitFor(() -> texts(home.findViewById(R.id.private_rv)).containsAll(Arrays.asList("Ann", "hi from Ann")));
        // Ann's private RongIM row must open the conversation URI with her t_id and nickname as
        // title. The URI is then used to build ConversationActivity.
        AccountTest.clickRow(root(home), "Ann");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("rong://com.renbetor.social/conversation/private?targetId=" + ann.getIntValue("t_id") + "&title=Ann", open.getDataString());
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        List<View> views = new ArrayList<>();
        collect(chat.getWindow().getDecorView(), views);
        assertTrue(texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("Ann", "hi from Ann")));
        // The conversation screen is searched by view type and label rather than by id. Every
        // EditText gets the text, and every button with the send label is clicked.
        for (View v : views) {
            if (v instanceof EditText) ((EditText) v).setText("hi Ann");
        }
        for (View v : views) {
            if (v instanceof Button && "发送".contentEquals(((Button) v).getText())) v.performClick();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList(me.getString("t_nickName"), "hi Ann")));

        // Reconnecting as Ann and reading up to 10 private messages with me, newest first from id
        // -1, proves the reply reached her side. The callback fills got when the looper is idled.
        RongIMClient.connect(ann.getString("t_rongim_token"), null);
        ShadowLooper.idleMainLooper();
        List<String> got = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, me.getString("t_id"), -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        messages.forEach(m -> got.add(((TextMessage) m.getContent()).getContent()));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        ShadowLooper.idleMainLooper();
        assertTrue(got.toString(), got.contains("hi Ann"));
    }

    /**
     * Adds the view and then, depth first, every descendant.
     */
    static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * Delivers a JPush intent carrying only the given extras straight to MyReceiver, with the
     * application as context.
     */
    static void push(String action, String extra) {
        Intent push = new Intent(action);
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
    }

    @Test
    public void aPushUpdatesTheBadgeAndItsTapOpensTheListOfItsType() throws Exception {
        MainActivity home = messageTab();
        TextView badge = home.findViewById(R.id.message_ll).findViewById(R.id.red_count_tv);
        waitFor(() -> texts(home.findViewById(R.id.content_vp)).contains("在线客服"));
        // With no notices yet, the badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());
        // Ann follows me: the server's follow notice
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.url() + "/chat/app/saveFollow.html").post(new okhttp3.FormBody.Builder()
                .add("param", "{\"userId\":" + ann.getIntValue("t_id") + ",\"coverFollowUserId\":" + me.getIntValue("t_id") + "}").build()).build()).execute().close();
        // The follow was posted as Ann to the backend's saveFollow endpoint, so the server already
        // holds the notice. This pushType 2 message must make the badge show 1.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"pushType\":2}");
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));

        // Opening a type-2 notification must start SystemMessageActivity with pushType 2. The
        // activity is then built from that intent, and it must list Ann's follow.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pushType\":2}");
        Intent open = started(SystemMessageActivity.class);
        assertEquals(2, open.getIntExtra("pushType", 0));
        SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("Ann 关注了你"));
        // Tapping the follow notice opens Ann's profile by actor_id.
        item(list, R.id.content_rv, 0).findViewById(R.id.content_tv).performClick();
        assertEquals(ann.getIntValue("t_id"), started(ActorInfoOneActivity.class).getIntExtra("actor_id", 0));

        // A type-7 notification opens the club notice list instead.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pushType\":7}");
        started(JoinClubNoticeActivity.class);
    }
}
