/*
 * Has the same three fields as ReceiveGiftBean plus t_create_time, t_handImg and t_nickName, all
 * as public fields.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ReceiveListBean extends SerializableBase {
    
    public int t_amount ;
    public int t_consume_type ;
    public String t_gift_still_url ;
    public String t_create_time ;
    public String t_handImg ;
    public String t_nickName ;
    
}
