/*
 * Holds two int totals, profit and pay, with no logic between them.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class InOutComeBean extends SerializableBase {
    public int profit;
    public int pay ;
    
}
