// Stand-in for the RongCloud IMLib SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM cloud, kept in this process. Each user has a local message store, as on that user's
 * device. A sent message is stored for its sender and handed to each recipient (the private chat
 * partner, or the group's members) as a copy rebuilt from its encoded bytes; the recipient gets it
 * through the receive listener when it connects. The user id of a connection is the token's text
 * before its first ':' (the whole token when it has none). Callbacks arrive on the main thread.
 */
public class RongIMClient {

    /**
     * The real SDK's ErrorCode has many codes; this stub reports every failure with the one below.
     */
    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        /**
         * The real SDK has further statuses, such as network unavailable or kicked offline by
         * another client; this stub only ever reports CONNECTED.
         */
        enum ConnectionStatus {
            CONNECTED("Connect Success."),
            CONNECTING("Connecting"),
            DISCONNECTED("Disconnected");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    /** One conversation in one user's store. */
    private static class Box {
        Conversation.ConversationType type;
        String targetId;
        List<Message> messages = new ArrayList<>();
        int unread;
    }

    private static final RongIMClient sInstance = new RongIMClient();
    private static OnReceiveMessageListener sReceiveMessageListener;
    private static ConnectionStatusListener sConnectionStatusListener;
    private static final Map<String, Class<? extends MessageContent>> sMessageTypes = new HashMap<>();
    private static final Map<String, Map<String, Box>> sStores = new HashMap<>();
    private static final Map<String, List<Message>> sPending = new HashMap<>();
    private static final Map<String, Set<String>> sGroupMembers = new HashMap<>();
    private static String sCurrentUserId;
    private static int sNextMessageId = 1;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(InformationNotificationMessage.class);
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            sMessageTypes.put(tag.value(), type);
        }
    }

    public static void connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        // Any non-empty token is accepted and no network is used, whereas the real SDK checks the
        // token with the cloud, learns the user id from it and calls onTokenIncorrect for a
        // rejected one.
        int colon = token.indexOf(':');
        final String userId = colon >= 0 ? token.substring(0, colon) : token;
        synchronized (RongIMClient.class) {
            sCurrentUserId = userId;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (sConnectionStatusListener != null) {
                    sConnectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                // Messages that arrived while this user was offline, oldest first.
                List<Message> pending;
                synchronized (RongIMClient.class) {
                    pending = sPending.remove(userId);
                }
                if (pending == null) {
                    return;
                }
                for (int i = 0; i < pending.size(); i++) {
                    Message message = pending.get(i);
                    synchronized (RongIMClient.class) {
                        store(userId, message, true);
                    }
                    if (sReceiveMessageListener != null) {
                        sReceiveMessageListener.onReceived(message, pending.size() - 1 - i);
                    }
                }
            }
        });
    }

    public String getCurrentUserId() {
        return sCurrentUserId;
    }

    /** Makes the current user a member of the group, so that the group's messages reach it. */
    public void joinGroup(String groupId, String groupName, final OperationCallback callback) {
        synchronized (RongIMClient.class) {
            if (sCurrentUserId != null) {
                members(groupId).add(sCurrentUserId);
            }
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (sCurrentUserId == null) {
                    callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        message.setSentStatus(Message.SentStatus.SENDING);
        final String userId = sCurrentUserId;
        if (userId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                    }
                }
            });
            return;
        }
        message.setSenderUserId(userId);
        synchronized (RongIMClient.class) {
            store(userId, message, false);
            List<String> recipients = new ArrayList<>();
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                Set<String> members = members(message.getTargetId());
                members.add(userId);
                recipients.addAll(members);
                recipients.remove(userId);
            } else if (!userId.equals(message.getTargetId())) {
                recipients.add(message.getTargetId());
            }
            for (String recipient : recipients) {
                Message copy = Message.obtain(message.getConversationType() == Conversation.ConversationType.GROUP
                        ? message.getTargetId() : userId, message.getConversationType(), transfer(message.getContent()));
                copy.setSenderUserId(userId);
                copy.setSentTime(now);
                copy.setReceivedTime(now);
                copy.setSentStatus(Message.SentStatus.SENT);
                List<Message> inbox = sPending.get(recipient);
                if (inbox == null) {
                    inbox = new ArrayList<>();
                    sPending.put(recipient, inbox);
                }
                inbox.add(copy);
            }
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
                message.setSentStatus(Message.SentStatus.SENT);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation = null;
        synchronized (RongIMClient.class) {
            Map<String, Box> store = currentStore();
            if (store != null) {
                Box box = store.get(key(type, targetId));
                if (box != null) {
                    conversation = toConversation(box);
                }
            }
        }
        deliver(callback, conversation, sCurrentUserId != null);
    }

    /** The current user's conversations of the given types (all types when none), newest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (RongIMClient.class) {
            Map<String, Box> store = currentStore();
            if (store != null) {
                List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
                for (Box box : store.values()) {
                    if (wanted == null || wanted.contains(box.type)) {
                        list.add(toConversation(box));
                    }
                }
            }
        }
        Collections.sort(list, new java.util.Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getReceivedTime(), a.getReceivedTime());
            }
        });
        deliver(callback, list, sCurrentUserId != null);
    }

    /**
     * Up to count messages older than oldestMessageId (-1: from the newest), newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        synchronized (RongIMClient.class) {
            Map<String, Box> store = currentStore();
            Box box = store == null ? null : store.get(key(type, targetId));
            if (box != null) {
                for (int i = box.messages.size() - 1; i >= 0 && list.size() < count; i--) {
                    Message message = box.messages.get(i);
                    if (oldestMessageId < 0 || message.getMessageId() < oldestMessageId) {
                        list.add(message);
                    }
                }
            }
        }
        deliver(callback, list, sCurrentUserId != null);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int count = 0;
        synchronized (RongIMClient.class) {
            Map<String, Box> store = currentStore();
            Box box = store == null ? null : store.get(key(type, targetId));
            if (box != null) {
                count = box.unread;
            }
        }
        deliver(callback, count, sCurrentUserId != null);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int count = 0;
        synchronized (RongIMClient.class) {
            Map<String, Box> store = currentStore();
            if (store != null) {
                for (Box box : store.values()) {
                    count += box.unread;
                }
            }
        }
        deliver(callback, count, sCurrentUserId != null);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            Map<String, Box> store = currentStore();
            Box box = store == null ? null : store.get(key(type, targetId));
            if (box != null) {
                box.unread = 0;
            }
        }
        deliver(callback, true, sCurrentUserId != null);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            Map<String, Box> store = currentStore();
            Box box = store == null ? null : store.get(key(type, targetId));
            if (box != null) {
                box.messages.clear();
                box.unread = 0;
            }
        }
        deliver(callback, true, sCurrentUserId != null);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            Map<String, Box> store = currentStore();
            if (store != null) {
                store.remove(key(type, targetId));
            }
        }
        deliver(callback, true, sCurrentUserId != null);
    }

    // ---- The cloud's server API, which the app's server calls: group membership and messages it sends.

    /** The group's members become these users (the server's group create, join, quit and dismiss). */
    public static void syncGroup(String groupId, java.util.Collection<String> userIds) {
        synchronized (RongIMClient.class) {
            Set<String> members = members(groupId);
            members.clear();
            members.addAll(userIds);
        }
    }

    /** A message the server sends into the group in fromUserId's name: every member gets it, the connected user at once. */
    public static void publishGroupMessage(String fromUserId, String groupId, MessageContent content) {
        final long now = System.currentTimeMillis();
        synchronized (RongIMClient.class) {
            for (String member : members(groupId)) {
                final Message copy = Message.obtain(groupId, Conversation.ConversationType.GROUP, transfer(content));
                copy.setSenderUserId(fromUserId);
                copy.setSentTime(now);
                copy.setReceivedTime(now);
                copy.setSentStatus(Message.SentStatus.SENT);
                if (member.equals(sCurrentUserId)) {
                    final String userId = member;
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (RongIMClient.class) {
                                store(userId, copy, true);
                            }
                            if (sReceiveMessageListener != null) {
                                sReceiveMessageListener.onReceived(copy, 0);
                            }
                        }
                    });
                    continue;
                }
                List<Message> inbox = sPending.get(member);
                if (inbox == null) {
                    inbox = new ArrayList<>();
                    sPending.put(member, inbox);
                }
                inbox.add(copy);
            }
        }
    }

    private static <T> void deliver(final ResultCallback<T> callback, final T result, final boolean connected) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (connected) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            }
        });
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static Set<String> members(String groupId) {
        Set<String> members = sGroupMembers.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            sGroupMembers.put(groupId, members);
        }
        return members;
    }

    private static Map<String, Box> currentStore() {
        return sCurrentUserId == null ? null : sStores.get(sCurrentUserId);
    }

    /** Keeps the message in the user's store when its type is persisted; a received counted one adds to unread. */
    private static void store(String userId, Message message, boolean received) {
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? 0 : tag.flag();
        message.setMessageId(sNextMessageId++);
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        Map<String, Box> store = sStores.get(userId);
        if (store == null) {
            store = new LinkedHashMap<>();
            sStores.put(userId, store);
        }
        String key = key(message.getConversationType(), message.getTargetId());
        Box box = store.get(key);
        if (box == null) {
            box = new Box();
            box.type = message.getConversationType();
            box.targetId = message.getTargetId();
            store.put(key, box);
        }
        box.messages.add(message);
        if (received && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
            box.unread++;
        }
    }

    private static Conversation toConversation(Box box) {
        Conversation conversation = Conversation.obtain(box.type, box.targetId, null);
        if (!box.messages.isEmpty()) {
            Message latest = box.messages.get(box.messages.size() - 1);
            conversation.setLatestMessage(latest.getContent());
            conversation.setReceivedTime(latest.getReceivedTime());
        }
        conversation.setUnreadMessageCount(box.unread);
        return conversation;
    }

    /** The content as the receiving side gets it: rebuilt from its encoded bytes by its registered type. */
    private static MessageContent transfer(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type = tag == null ? null : sMessageTypes.get(tag.value());
        if (type == null) {
            return content;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (Exception e) {
            throw new IllegalStateException("cannot decode " + tag.value(), e);
        }
    }
}
