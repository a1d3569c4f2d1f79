/*
 * Runs a one-to-one JMessage text chat with one user: it shows the stored history, sends typed
 * text and appends incoming messages from that user. The target user name is computed once from
 * the actor_id extra and used both to open the single conversation and to filter incoming events.
 * The activity registers as an event receiver once the content is added and unregisters in
 * onDestroy; a sent message joins the list only after the send callback reports success.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ChatTextAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.util.ToastUtils;

/**
 * 极光IM一对一私聊: 对方的IM账号为 actor_id + 10000
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.input_et)
    EditText mInputEt;

    private ChatTextAdapter mAdapter;
    private Conversation mConversation;
    private String mTargetName;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_chat_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        int actorId = getIntent().getIntExtra("actor_id", 0);
        String title = getIntent().getStringExtra("title");
        // Without a title extra the header shows the chat_user text followed by the id, e.g. id 25
        // gives that text then "25".
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.chat_user) + actorId : title);
        // e.g. actor 25 gives "10025"; a missing extra gives "10000".
        mTargetName = String.valueOf(actorId + 10000);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatTextAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mConversation = Conversation.createSingleConversation(mTargetName);
        // If no conversation is returned the history stays empty and the send click shows an error
        // instead of sending.
        if (mConversation != null) {
            for (Message message : mConversation.getAllMessage()) {
                mAdapter.addMessage(message);
            }
            // Cleared after the history is loaded, so opening the chat counts as reading it.
            mConversation.resetUnreadCount();
        }
        // From here JMessageClient calls onEventMainThread for incoming messages; the matching
        // unregister is in onDestroy.
        JMessageClient.registerEventReceiver(this);
    }

    @OnClick({R.id.send_tv})
    public void onClick(View view) {
        String text = mInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(this, R.string.set_content);
            return;
        }
        if (mConversation == null) {
            ToastUtils.showToast(this, R.string.system_error);
            return;
        }
        final Message message = mConversation.createSendTextMessage(text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Only code 0 counts as sent; the input is cleared only then, so on failure the
                // text stays for another try.
                if (responseCode == 0) {
                    mInputEt.setText("");
                    mAdapter.addMessage(message);
                    mContentRv.scrollToPosition(mAdapter.getLastPosition());
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                }
            }
        });
        JMessageClient.sendMessage(message);
    }

    /**
     * 对方发来的消息
     */
    public void onEventMainThread(MessageEvent event) {
        // Called on the main thread for incoming messages from any user, which is why
        // showIfFromTarget filters them.
        showIfFromTarget(event.getMessage());
    }

    private void showIfFromTarget(Message message) {
        // Messages with no sender or another user name are dropped; accepted ones also clear the
        // unread count because the chat is on screen.
        if (mConversation != null && message.getFromUser() != null && mTargetName.equals(message.getFromUser().getUserName())) {
            mAdapter.addMessage(message);
            mConversation.resetUnreadCount();
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}
