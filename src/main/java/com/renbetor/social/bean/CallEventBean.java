package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * What the other side of a call did, as the server connection (ConnectService) receives it:
 * type "invite", "accept", "hangup", "text" (content) or "gift" (gift), in room roomId.
 */
public class CallEventBean extends SerializableBase {
    public String type;
    public int roomId;
    public String content;
    public CustomMessageBean gift;
}
