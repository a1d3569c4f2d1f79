/*
 * Holds t_amount and t_consume_type as ints plus a still URL string.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ReceiveGiftBean extends SerializableBase {
    
    public int t_amount ;
    public int t_consume_type ;
    public String t_gift_still_url ;
}
