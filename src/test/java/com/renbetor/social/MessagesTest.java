package com.renbetor.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renbetor.social.activity.CallListActivity;
import com.renbetor.social.activity.MainActivity;
import com.renbetor.social.activity.ScrollLoginActivity;
import com.renbetor.social.activity.SystemMessageActivity;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab and what opens from it: categories, system messages, club and comment notices, private chats, pushes. */
public class MessagesTest extends AppTest {

    JSONObject me, ann;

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
        loggedIn(me);
        ChatUserInfo info = UserManager.getChatUserInfo(RuntimeEnvironment.getApplication());
        info.t_rongim_token = me.getString("t_rongim_token");
        UserManager.saveUser(RuntimeEnvironment.getApplication(), info);
        MainActivity home = next(Robolectric.buildActivity(ScrollLoginActivity.class).setup().get(), MainActivity.class);
        click(home, R.id.message_ll);
        return home;
    }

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
        RongIMClient.connect(from.getString("t_rongim_token"), null);
        RongIM.getInstance().sendMessage(Message.obtain(to.getString("t_id"), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain(text)), null, null, null);
        ShadowLooper.idleMainLooper();
    }

    static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        texts(screen.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_ll);
    }

    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tabShowsCategoriesWithUnreadCountsPrivateChatsCallLogAndService() throws Exception {
        backend.serviceQQ = "800123";
        notice(me, 1, "Welcome aboard");
        notice(me, 1, "Rules updated");
        rongSend(ann, me, "hi from Ann");
        MainActivity home = messageTab();
        ViewPager pager = home.findViewById(R.id.content_vp);
        waitFor(() -> texts(pager).contains("Rules updated") && texts(pager).contains("Ann"));
        assertTrue(texts(pager).containsAll(java.util.Arrays.asList("系统消息", "2", "通话记录", "在线客服", "hi from Ann")));
        TextView badge = home.findViewById(R.id.message_ll).findViewById(R.id.red_count_tv);
        assertEquals("2", badge.getText().toString());

        row(home, R.id.content_rv, 2).performClick();
        started(home, CallListActivity.class);
        row(home, R.id.content_rv, 4).performClick();
        assertEquals(home.getString(R.string.service_qq_is) + "800123", ShadowToast.getTextOfLatestToast());
    }
}
