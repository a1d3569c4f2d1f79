// Stand-in for the RongCloud IMKit SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The conversation screen's body, placed in the host activity's layout with a fragment tag. It
 * reads the conversation from the host's intent data (rong://<package>/conversation/<type>?targetId=..),
 * lists the kept messages (through the registered message templates where one matches), the newest
 * in sight, marks them read, and offers a text input with a send button and the extension modules' plugin board.
 */
public class ConversationFragment extends Fragment {

    private static final List<ConversationFragment> sResumed = new ArrayList<>();

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private final List<Message> mMessages = new ArrayList<>();
    private MessageListAdapter mAdapter;
    private ListView mListView;
    private RongExtension mExtension;
    private LinearLayout mPluginBoard;

    /** Redraws every conversation screen on display. */
    public static void notifyMessagesChanged() {
        for (ConversationFragment fragment : new ArrayList<>(sResumed)) {
            fragment.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            mTargetId = uri.getQueryParameter("targetId");
            if (mConversationType == Conversation.ConversationType.GROUP) {
                // Like RongIM.startConversation in this stub, opening a group screen joins the
                // group, which the real kit does not do.
                RongIMClient.getInstance().joinGroup(mTargetId, uri.getQueryParameter("title"), null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = mListView = new ListView(context);
        mAdapter = new MessageListAdapter();
        listView.setAdapter(mAdapter);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true); // the first load shows the newest too, later loads select it
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mExtension = new RongExtension(context);
        mExtension.setOrientation(LinearLayout.HORIZONTAL);
        mExtension.setConversation(mConversationType, mTargetId);
        Button plus = new Button(context);
        plus.setText("+");
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        mExtension.addView(plus);
        mExtension.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mExtension.addView(send);
        root.addView(mExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPluginBoard = new LinearLayout(context);
        mPluginBoard.setOrientation(LinearLayout.HORIZONTAL);
        mPluginBoard.setVisibility(View.GONE);
        root.addView(mPluginBoard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPluginBoard.getVisibility() == View.VISIBLE) {
                    mPluginBoard.setVisibility(View.GONE);
                } else {
                    showPluginBoard();
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim()) || mTargetId == null) {
                    return;
                }
                input.setText("");
                RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)), null, null, null);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        sResumed.add(this);
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        sResumed.remove(this);
    }

    /** One button for each plugin of each registered extension module, as the modules give them now. */
    private void showPluginBoard() {
        mPluginBoard.removeAllViews();
        Context context = getActivity();
        for (IExtensionModule module : new ArrayList<>(RongExtensionManager.getInstance().getExtensionModules())) {
            for (final IPluginModule plugin : module.getPluginModules(mConversationType)) {
                Button button = new Button(context);
                button.setText(plugin.obtainTitle(context));
                Drawable drawable = plugin.obtainDrawable(context);
                button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(ConversationFragment.this, mExtension);
                    }
                });
                mPluginBoard.addView(button);
            }
        }
        mPluginBoard.setVisibility(View.VISIBLE);
    }

    private void reload() {
        if (mTargetId == null) {
            return;
        }
        // The whole history is loaded at once and reloaded on every change, unlike the real
        // fragment, which loads history in pages.
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                mMessages.clear();
                mMessages.addAll(messages);
                Collections.reverse(mMessages);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    if (mListView.isAttachedToWindow()) {
                        mListView.setSelection(mMessages.size() - 1);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
    }

    private class MessageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getMessageId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = getActivity();
            final Message message = mMessages.get(position);
            final MessageContent content = message.getContent();
            final IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(content.getClass());
            final UIMessage uiMessage = UIMessage.obtain(message);
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
            boolean mine = message.getSenderUserId() != null && message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.END : Gravity.START);

            if (tag == null || tag.showPortrait()) {
                UserInfo found = RongIM.getInstance().getUserInfo(message.getSenderUserId());
                final UserInfo userInfo = found != null ? found : new UserInfo(message.getSenderUserId(), null, null);
                TextView name = new TextView(context);
                name.setText(userInfo.getName() != null ? userInfo.getName() : userInfo.getUserId());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.ConversationClickListener listener = RongIM.getInstance().getConversationClickListener();
                        if (listener != null) {
                            listener.onUserPortraitClick(context, mConversationType, userInfo, mTargetId);
                        }
                    }
                });
                row.addView(name);
            }

            final View body;
            if (provider != null) {
                body = provider.newView(context, row);
                provider.bindView(body, position, content, uiMessage);
            } else {
                TextView text = new TextView(context);
                text.setText(summary(content));
                body = text;
            }
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener listener = RongIM.getInstance().getConversationClickListener();
                    if ((listener == null || !listener.onMessageClick(context, v, message)) && provider != null) {
                        provider.onItemClick(v, position, content, uiMessage);
                    }
                }
            });
            body.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationClickListener listener = RongIM.getInstance().getConversationClickListener();
                    // When no listener takes the long click, nothing follows in this stub, while
                    // the real kit opens its own message menu (copy, delete and the like).
                    return listener != null && listener.onMessageLongClick(context, v, message);
                }
            });
            row.addView(body);
            return row;
        }

        private CharSequence summary(MessageContent content) {
            if (content instanceof TextMessage) {
                return ((TextMessage) content).getContent();
            }
            if (content instanceof InformationNotificationMessage) {
                return ((InformationNotificationMessage) content).getMessage();
            }
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            return "[" + (tag != null ? tag.value() : content.getClass().getSimpleName()) + "]";
        }
    }
}
