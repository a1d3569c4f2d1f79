/*
 * Public-field entry with a roomId, an rtmp string and further string and int fields, with no
 * methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class QuickAnchorBean extends SerializableBase {
    public int roomId;
    public String t_handImg;
    public String t_nickName ;
    public int t_id;
    public String t_autograph;
    public String rtmp;
    public int t_idcard;
    public String t_vocation;
    public String t_city;
    public int t_age;
    public int isFollow;
    
}
