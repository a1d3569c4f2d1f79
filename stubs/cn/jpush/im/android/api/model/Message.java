// Stand-in for the JMessage SDK (cn.jpush.im; the real one needs the JMessage server): only the members this app calls; messages are kept locally.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

/**
 * Holds only what its constructors are given plus a local creation time; the four-argument form
 * leaves sender and target null, unlike a JMessage SDK message, which carries both.
 */
public class Message {
    private final ConversationType targetType;
    private final ContentType contentType;
    private final MessageContent content;
    private final MessageDirect direct;
    private final UserInfo fromUser;
    private final String targetId;
    private final long createTime = System.currentTimeMillis();
    private BasicCallback sendCompleteCallback;

    public Message(ConversationType targetType, ContentType contentType, MessageContent content, MessageDirect direct) {
        this(targetType, contentType, content, direct, null, null);
    }

    public Message(ConversationType targetType, ContentType contentType, MessageContent content, MessageDirect direct,
                   UserInfo fromUser, String targetId) {
        this.targetType = targetType;
        this.contentType = contentType;
        this.content = content;
        this.direct = direct;
        this.fromUser = fromUser;
        this.targetId = targetId;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /** For a sent message the receiver's user name. */
    public String getTargetID() {
        return targetId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return sendCompleteCallback;
    }
}
