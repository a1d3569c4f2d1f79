/*
 * Holds three int counters, oneSpreadCount, twoSpreadCount and profitTotal, with no logic linking
 * them.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class InviteBean extends SerializableBase {

    public int oneSpreadCount;
    public int twoSpreadCount ;
    public int profitTotal ;
}
