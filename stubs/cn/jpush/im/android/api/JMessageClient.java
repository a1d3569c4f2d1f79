// Stand-in for the JMessage SDK (cn.jpush.im; the real one needs the JMessage server): only the members this app calls; accounts, single conversations and messages are kept locally (a message sent to a user lands in that user's conversation and reaches them as an offline event at their next login), callbacks and events come on the main thread as the SDK delivers them.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    // stand-in answer codes (0 = success; 898001 = user already exists, as the app expects)
    private static final int CODE_USER_EXISTS = 898001;
    private static final int CODE_USER_NOT_EXIST = 801003;
    private static final int CODE_WRONG_PASSWORD = 801004;
    private static final int CODE_NOT_LOGGED_IN = 871300;

    private static final Map<String, String> sAccounts = new HashMap<>();
    private static final List<Object> sReceivers = new CopyOnWriteArrayList<>();
    private static final List<Message> sUnreadMessages = new ArrayList<>();
    private static final List<Message> sOfflineMessages = new ArrayList<>();
    private static final Map<String, Map<String, Conversation>> sConversations = new HashMap<>();
    private static final Map<String, List<Message>> sPending = new HashMap<>();
    private static volatile UserInfo sMyInfo;
    private static Handler sMainHandler;

    /** The stand-in's IM cloud lives as long as the app's process: each start of the app begins it empty. */
    public static void init(Context context, boolean msgRoaming) {
        synchronized (JMessageClient.class) {
            sAccounts.clear();
            sReceivers.clear();
            sUnreadMessages.clear();
            sOfflineMessages.clear();
            sConversations.clear();
            sPending.clear();
            sMyInfo = null;
        }
        mainHandler();
    }

    public static void registerEventReceiver(Object receiver) {
        if (receiver != null && !sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        sReceivers.remove(receiver);
    }

    public static int getAllUnReadMsgCount() {
        int count;
        synchronized (sUnreadMessages) {
            count = sUnreadMessages.size();
        }
        for (Conversation conversation : getConversationList()) {
            count += conversation.getUnReadMsgCnt();
        }
        return count;
    }

    /** The logged-in user's conversation with userName; made when create is set; null when nobody is logged in. */
    public static synchronized Conversation conversation(String userName, boolean create) {
        UserInfo me = sMyInfo;
        return me == null ? null : conversationOf(me.getUserName(), userName, create);
    }

    private static synchronized Conversation conversationOf(String owner, String target, boolean create) {
        Map<String, Conversation> mine = sConversations.get(owner);
        if (mine == null) {
            sConversations.put(owner, mine = new HashMap<>());
        }
        Conversation conversation = mine.get(target);
        if (conversation == null && create) {
            mine.put(target, conversation = new Conversation(owner, target));
        }
        return conversation;
    }

    public static Conversation getSingleConversation(String userName) {
        return conversation(userName, false);
    }

    /** The logged-in user's conversations that hold a message, newest first. */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        UserInfo me = sMyInfo;
        if (me != null && sConversations.get(me.getUserName()) != null) {
            for (Conversation conversation : sConversations.get(me.getUserName()).values()) {
                if (conversation.getLatestMessage() != null) {
                    list.add(conversation);
                }
            }
        }
        java.util.Collections.sort(list, (a, b) -> Long.compare(b.getLatestMessage().getCreateTime(), a.getLatestMessage().getCreateTime()));
        return list;
    }

    /** Keeps the message in the sender's conversation and delivers a copy into the receiver's; the sender hears 0. */
    public static void sendMessage(final Message message) {
        final int code;
        synchronized (JMessageClient.class) {
            UserInfo me = sMyInfo;
            if (me == null || message.getFromUser() == null || !me.getUserName().equals(message.getFromUser().getUserName())) {
                code = CODE_NOT_LOGGED_IN;
            } else {
                code = 0;
                conversationOf(me.getUserName(), message.getTargetID(), true).add(message);
                Message copy = new Message(message.getTargetType(), message.getContentType(), message.getContent(),
                        MessageDirect.receive, me, message.getTargetID());
                conversationOf(message.getTargetID(), me.getUserName(), true).add(copy);
                List<Message> inbox = sPending.get(message.getTargetID());
                if (inbox == null) {
                    sPending.put(message.getTargetID(), inbox = new ArrayList<>());
                }
                inbox.add(copy);
            }
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (message.getOnSendCompleteCallback() != null) {
                    message.getOnSendCompleteCallback().gotResult(code, code == 0 ? "Success" : "not logged in");
                }
            }
        });
    }

    public static UserInfo getMyInfo() {
        return sMyInfo;
    }

    public static void login(final String userName, String password, final BasicCallback callback) {
        final int code;
        synchronized (sAccounts) {
            if (!sAccounts.containsKey(userName)) {
                code = CODE_USER_NOT_EXIST;
            } else if (!sAccounts.get(userName).equals(password)) {
                code = CODE_WRONG_PASSWORD;
            } else {
                code = 0;
            }
        }
        if (code == 0) {
            sMyInfo = new UserInfo(userName);
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(code, code == 0 ? "Success" : "login failed");
                }
                if (code == 0) {
                    List<Message> offline;
                    synchronized (sOfflineMessages) {
                        offline = new ArrayList<>(sOfflineMessages);
                        sOfflineMessages.clear();
                    }
                    synchronized (JMessageClient.class) {
                        List<Message> inbox = sPending.remove(userName);
                        if (inbox != null) {
                            offline.addAll(inbox);
                        }
                    }
                    if (!offline.isEmpty()) {
                        postEvent(new OfflineMessageEvent(offline));
                    }
                }
            }
        });
    }

    public static void register(String userName, String password, final BasicCallback callback) {
        final int code;
        synchronized (sAccounts) {
            if (sAccounts.containsKey(userName)) {
                code = CODE_USER_EXISTS;
            } else {
                sAccounts.put(userName, password);
                code = 0;
            }
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(code, code == 0 ? "Success" : "user exist");
                }
            }
        });
    }

    public static void logout() {
        sMyInfo = null;
    }

    /**
     * Stand-in only (no server): a single-chat text message from another user arrives, as the
     * server would push it. It is kept as unread; with a user logged in it is posted as a
     * MessageEvent, otherwise as an OfflineMessageEvent at the next login.
     */
    public static Message receiveTextMessageForTest(String text) {
        Message message = new Message(ConversationType.single, ContentType.text, new TextContent(text),
                MessageDirect.receive);
        synchronized (sUnreadMessages) {
            sUnreadMessages.add(message);
        }
        if (sMyInfo != null) {
            final MessageEvent event = new MessageEvent(message);
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    postEvent(event);
                }
            });
        } else {
            synchronized (sOfflineMessages) {
                sOfflineMessages.add(message);
            }
        }
        return message;
    }

    // receivers get events through their public onEventMainThread(<event type>) methods, on the main thread
    private static void postEvent(Object event) {
        for (Object receiver : sReceivers) {
            try {
                Method method = receiver.getClass().getMethod("onEventMainThread", event.getClass());
                method.invoke(receiver, event);
            } catch (NoSuchMethodException e) {
                // this receiver does not take this event
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
