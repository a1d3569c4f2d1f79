/*
 * Serializable wrapper that holds a single int amount field and nothing else.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class BalanceBean extends SerializableBase {

    //剩余金币数
    public int amount;

}
