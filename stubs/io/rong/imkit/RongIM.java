// Stand-in for the RongCloud IMKit SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM kit: the UI-side entry over RongIMClient. Conversations open through an ACTION_VIEW
 * intent on rong://<package>/conversation/<type>?targetId=..&title=.. , which the app's
 * conversation activity receives.
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }

    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static final Map<String, UserInfo> sUserInfoCache = new HashMap<>();
    private static final List<IContainerItemProvider.MessageProvider> sTemplates = new ArrayList<>();
    private static OnSendMessageListener sSendMessageListener;
    private static ConversationClickListener sConversationClickListener;

    /**
     * Unlike the real kit, whose init reads the app key and starts its client service, this init
     * only clears the user-info cache and makes sure a DefaultExtensionModule is registered.
     */
    public static void init(Context context) {
        sUserInfoCache.clear(); // the cache lives as long as the app's process, which init starts
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        for (IExtensionModule module : modules) {
            if (module instanceof DefaultExtensionModule) {
                return;
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    /** The app's listener hears each received message; then open conversation screens redraw. */
    public static void setOnReceiveMessageListener(final RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = listener != null && listener.onReceived(message, left);
                ConversationFragment.notifyMessagesChanged();
                return handled;
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** A template replaces any earlier one for the same message content. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        Class<?> content = provider.getClass().getAnnotation(ProviderTag.class).messageContent();
        for (int i = 0; i < sTemplates.size(); i++) {
            if (sTemplates.get(i).getClass().getAnnotation(ProviderTag.class).messageContent() == content) {
                sTemplates.remove(i);
                break;
            }
        }
        sTemplates.add(provider);
    }

    /** The template registered for this content type, or null. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        for (IContainerItemProvider.MessageProvider provider : sTemplates) {
            if (provider.getClass().getAnnotation(ProviderTag.class).messageContent() == type) {
                return provider;
            }
        }
        return null;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        sUserInfoCache.put(userInfo.getUserId(), userInfo);
        ConversationFragment.notifyMessagesChanged();
    }

    /** From the cache, else from the app's provider (cached when the provider was set with caching). */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = sUserInfoCache.get(userId);
        if (userInfo == null && sUserInfoProvider != null) {
            userInfo = sUserInfoProvider.getUserInfo(userId);
            if (userInfo != null && sCacheUserInfo) {
                sUserInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        sConversationClickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return sConversationClickListener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sSendMessageListener = listener;
    }

    /**
     * The send listener may change the message in onSend (null cancels) and hears the outcome in
     * onSent before the caller's callback.
     */
    public void sendMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        if (sSendMessageListener != null) {
            message = sSendMessageListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
                ConversationFragment.notifyMessagesChanged();
            }

            @Override
            public void onSuccess(Message message) {
                if (sSendMessageListener != null) {
                    sSendMessageListener.onSent(message, null);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
                ConversationFragment.notifyMessagesChanged();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (sSendMessageListener != null) {
                    // Every failure reaches onSent as UNKNOWN here, whereas the real kit maps the
                    // client's error code to the matching SentMessageErrorCode such as
                    // NOT_IN_GROUP or REJECTED_BY_BLACKLIST.
                    sSendMessageListener.onSent(message, SentMessageErrorCode.UNKNOWN);
                }
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
                ConversationFragment.notifyMessagesChanged();
            }
        });
    }

    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        startConversation(context, conversationType, targetId, title, null);
    }

    /** Opening a group conversation makes the current user one of the group's members. */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title, Bundle bundle) {
        if (conversationType == Conversation.ConversationType.GROUP) {
            // The real kit leaves group membership to the server when a conversation opens; this
            // stub adds the current user to the group's members here.
            RongIMClient.getInstance().joinGroup(targetId, title, null);
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }
}
