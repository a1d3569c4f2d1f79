// Stand-in for the JMessage SDK (cn.jpush.im; the real one needs the JMessage server): only the members this app calls; a single conversation of the logged-in user, its messages kept locally by JMessageClient.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {
    private final String owner;
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    public Conversation(String owner, String targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }

    /** The logged-in user's conversation with userName, made on first use (null when nobody is logged in). */
    public static Conversation createSingleConversation(String userName) {
        return JMessageClient.conversation(userName, true);
    }

    public String getTargetId() {
        return targetId;
    }

    public Object getTargetInfo() {
        return new UserInfo(targetId);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnReadMsgCnt() {
        return unread;
    }

    public synchronized boolean resetUnreadCount() {
        unread = 0;
        return true;
    }

    public Message createSendTextMessage(String text) {
        return new Message(ConversationType.single, ContentType.text, new TextContent(text), MessageDirect.send,
                new UserInfo(owner), targetId);
    }

    /** Keeps a sent or received message; a received one is unread until the conversation is reset. */
    public synchronized void add(Message message) {
        messages.add(message);
        if (message.getDirect() == MessageDirect.receive) {
            unread++;
        }
    }
}
