/*
 * Holds two ints, t_role and t_mesg_count, with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class NewMessageCountBean extends SerializableBase {
    public int t_role;

    // 消息个数
    public int t_mesg_count;
}
