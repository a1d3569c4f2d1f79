/*
 * Public-field holder with two int fields, t_redpacket_type and t_redpacket_gold, and four
 * strings, including t_create_time.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ReceiveRedBean extends SerializableBase {
    
    public String t_redpacket_content;
    public int t_redpacket_type;
    public int t_redpacket_gold;
    public String t_handImg;
    public String t_nickName;
    public String t_create_time;

}
