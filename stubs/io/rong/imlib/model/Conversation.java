// Stand-in for the RongCloud IM SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    /**
     * Only two conversation types exist here; the SDK's enum also has others, such as discussion,
     * chat room and system.
     */
    public enum ConversationType {
        PRIVATE, GROUP;

        /** The lower-case name used in conversation URIs, e.g. "group". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private long receivedTime;
    private int unreadMessageCount;

    /**
     * The title argument is ignored in this stub, unlike the RongCloud SDK, which keeps it as the
     * conversation's title.
     */
    public static Conversation obtain(ConversationType conversationType, String targetId, String title) {
        Conversation conversation = new Conversation();
        conversation.conversationType = conversationType;
        conversation.targetId = targetId;
        return conversation;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
