/*
 * Holds one message's content text as a single public String.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class UnReadMessageBean extends SerializableBase {
    public String t_message_content;
}
