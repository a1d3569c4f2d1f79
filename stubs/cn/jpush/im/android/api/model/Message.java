// Stand-in for the JMessage SDK (cn.jpush.im; the real one needs the JMessage server): only the members this app calls; messages are kept locally.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Message {
    private final ConversationType targetType;
    private final ContentType contentType;
    private final MessageContent content;
    private final MessageDirect direct;

    public Message(ConversationType targetType, ContentType contentType, MessageContent content, MessageDirect direct) {
        this.targetType = targetType;
        this.contentType = contentType;
        this.content = content;
        this.direct = direct;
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
}
