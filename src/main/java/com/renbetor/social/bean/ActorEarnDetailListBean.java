/*
 * Serializable pair of a change time stored as a long and a gold total.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ActorEarnDetailListBean extends SerializableBase {

    public long t_change_time;
    public int totalGold;

}
