// Stand-in for the RongCloud IMKit SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.imkit;

import android.content.Context;
import android.widget.LinearLayout;

import io.rong.imlib.model.Conversation;

/**
 * The input bar under a conversation; ConversationFragment fills it with the text box, the send
 * button and the plugin board.
 */
public class RongExtension extends LinearLayout {
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    public RongExtension(Context context) {
        super(context);
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        mConversationType = conversationType;
        mTargetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }
}
