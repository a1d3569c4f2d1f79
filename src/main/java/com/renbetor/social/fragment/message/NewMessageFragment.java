/*
 * Builds the message tab from four parts: a system notice line, a child SystemMessageFragment, a
 * list of RongIM private conversations and a list of JMessage conversations. Loading runs as a
 * chain. RongIM's private conversations are read first, then JMessage's local conversations, then
 * a single server request fetches names and heads for all target ids, and both lists are filled
 * from that one reply. Reloads happen on first visibility, on each later resume and on EventBus
 * type 5, and mHaveFirstVisible gates all three. Unread system data can arrive before the view
 * exists; it is kept in mUnRead and shown once initView runs.
 */
package com.renbetor.social.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.CommentMessageActivity;
import com.renbetor.social.adapter.MessageAdapter;
import com.renbetor.social.adapter.PrivateMessageAdapter;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.EventBusMessage;
import com.renbetor.social.bean.MessageBean;
import com.renbetor.social.bean.UnReadBean;
import com.renbetor.social.bean.UnReadMessageBean;
import com.renbetor.social.bean.UserInfoRongImPrivateBean;
import com.renbetor.social.bean.UserInfoRongImPrivateListBean;
import com.renbetor.social.callback.IntResultListener;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 消息页(主页第4个tab): 消息分类(SystemMessageFragment, 未读数交给 mListener)与私聊会话(融云, 极光IM)
 */
public class NewMessageFragment extends BaseFragment {
    private TextView mNoticeTv;
    private PrivateMessageAdapter mPrivateAdapter;
    private MessageAdapter mMessageAdapter;
    /**
     * false until onFirstVisible, which stops resume and event reloads from running for a tab that
     * has not been opened.
     */
    public boolean mHaveFirstVisible = false;
    private IntResultListener mListener;
    /**
     * The last unread data passed to notifySystemMessage. initView shows it again when the notice
     * view is created.
     */
    private UnReadBean<UnReadMessageBean> mUnRead;

    public static NewMessageFragment newInstance() {
        return new NewMessageFragment();
    }

    /**
     * Must be called before initView, because the listener is copied into the child fragment there
     * and a later call does not reach it.
     */
    public void setmListener(IntResultListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_new_message_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs from onCreate to onDestroy, which is longer than the view's life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mNoticeTv = rootView.findViewById(R.id.message_notice_tv);
        rootView.findViewById(R.id.message_comment_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommentMessageActivity.class));
            }
        });
        SystemMessageFragment systemFragment = SystemMessageFragment.newInstance();
        systemFragment.setmListener(mListener);
        // replace keeps a single SystemMessageFragment in message_system_fl when the view is built
        // again.
        getChildFragmentManager().beginTransaction().replace(R.id.message_system_fl, systemFragment).commit();
        RecyclerView privateRv = rootView.findViewById(R.id.private_rv);
        privateRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mPrivateAdapter = new PrivateMessageAdapter(mContext);
        privateRv.setAdapter(mPrivateAdapter);
        RecyclerView messageRv = rootView.findViewById(R.id.message_rv);
        messageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageAdapter = new MessageAdapter(mContext);
        messageRv.setAdapter(mMessageAdapter);
        // Shows any unread data that arrived before mNoticeTv existed.
        notifySystemMessage(mUnRead);
    }

    @Override
    protected void onFirstVisible() {
        mHaveFirstVisible = true;
        notifyMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHaveFirstVisible) {
            notifyMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMessage message) {
        // 融云收到私聊消息
        if (message.getType() == 5 && mHaveFirstVisible) {
            notifyMessage();
        }
    }

    /**
     * 收到新的聊天消息: 重新加载会话列表
     */
    public void notifyMessage() {
        getPrivateConversations();
    }

    /**
     * 系统消息未读数与最新一条内容 (视图未建好时先保存, 建好后显示)
     */
    public void notifySystemMessage(UnReadBean<UnReadMessageBean> unRead) {
        // Stored first, so data passed in before the view exists is not lost.
        mUnRead = unRead;
        if (mNoticeTv == null) {
            return;
        }
        // The notice shows only with a positive total and a latest message. A null bean, a zero
        // count or null data hides it.
        if (unRead != null && unRead.totalCount > 0 && unRead.data != null) {
            mNoticeTv.setText(unRead.data.t_message_content);
            mNoticeTv.setVisibility(View.VISIBLE);
        } else {
            mNoticeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 融云与极光IM的私聊会话, 对方的昵称头像从服务器取
     */
    private void getPrivateConversations() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> conversations) {
                // JMessage conversations are read inside the RongIM callback, so both sources go
                // into one id list and one request.
                final List<cn.jpush.im.android.api.model.Conversation> chats = JMessageClient.getConversationList();
                // A null RongIM result is treated as no conversations.
                final List<Conversation> privates = conversations != null ? conversations : new ArrayList<Conversation>();
                StringBuilder ids = new StringBuilder();
                for (Conversation conversation : privates) {
                    // Ids are joined with commas and no leading comma; for example, targets 5 and
                    // 8 give 5,8.
                    ids.append(ids.length() > 0 ? "," : "").append(conversation.getTargetId());
                }
                for (cn.jpush.im.android.api.model.Conversation chat : chats) {
                    // JMessage target ids sit 10000 above the server user id, so 10000 is
                    // subtracted; for example, 10023 is sent as 23. Integer.parseInt throws on a
                    // target id that is not numeric.
                    ids.append(ids.length() > 0 ? "," : "").append(Integer.parseInt(chat.getTargetId()) - 10000);
                }
                Map<String, String> map = new HashMap<>();
                map.put("userId", mContext.getUserIdString());
                map.put("userIds", ids.toString());
                OkHttpUtils.post().url("https://api.example/chat/app/getPrivateUserList.html")
                        .addParams("param", SignUtils.signRequestParams(map)).build()
                        .execute(new ResponseCallback<BaseResponse<UserInfoRongImPrivateListBean>>() {
                            @Override
                            public void onResponse(BaseResponse<UserInfoRongImPrivateListBean> response, int id) {
                                // An empty reply or a finishing activity leaves both lists as they
                                // were.
                                if (mContext == null || mContext.isFinishing() || response == null || response.m_object == null) {
                                    return;
                                }
                                List<UserInfoRongImPrivateBean> beans = new ArrayList<>();
                                for (Conversation conversation : privates) {
                                    UserInfoRongImPrivateBean bean = new UserInfoRongImPrivateBean();
                                    bean.setConversation(conversation);
                                    // Each conversation scans every returned user. A conversation
                                    // with no match keeps its conversation data but gets no name
                                    // or head.
                                    for (UserInfoRongImPrivateListBean.DataBean user : response.m_object.getData()) {
                                        if (conversation.getTargetId().equals(String.valueOf(user.getT_id()))) {
                                            bean.setT_nickName(user.getT_nickName());
                                            bean.setT_handImg(user.getT_handImg());
                                            bean.setT_sex(user.getT_sex());
                                        }
                                    }
                                    beans.add(bean);
                                }
                                mPrivateAdapter.setConversations(beans);
                                List<MessageBean> messages = new ArrayList<>();
                                for (cn.jpush.im.android.api.model.Conversation chat : chats) {
                                    Message latest = chat.getLatestMessage();
                                    // Conversations with no message yet are left out of the list.
                                    if (latest == null) {
                                        continue;
                                    }
                                    MessageBean bean = new MessageBean();
                                    bean.t_id = chat.getTargetId();
                                    bean.userInfo = (UserInfo) chat.getTargetInfo();
                                    bean.isText = latest.getContentType() == ContentType.text;
                                    // Only text messages get a preview; any other content type
                                    // shows an empty string.
                                    bean.t_message_content = bean.isText ? ((TextContent) latest.getContent()).getText() : "";
                                    bean.t_create_time = TimeUtils.formatTime(latest.getCreateTime());
                                    bean.unReadCount = chat.getUnReadMsgCnt();
                                    for (UserInfoRongImPrivateListBean.DataBean user : response.m_object.getData()) {
                                        // This reverses the offset above: user 23 matches JMessage
                                        // target 10023.
                                        if (chat.getTargetId().equals(String.valueOf(user.getT_id() + 10000))) {
                                            bean.nickName = user.getT_nickName();
                                        }
                                    }
                                    messages.add(bean);
                                }
                                mMessageAdapter.setMessages(messages);
                            }
                        });
            }

            // On a RongIM error nothing loads, not even the JMessage list, because both lists are
            // built in onSuccess.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
