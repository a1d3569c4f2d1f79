/*
 * Holds one message row as public fields, including a UserInfo object from the JPush IM Android
 * SDK and an int unReadCount.
 */
package com.renbetor.social.bean;

import cn.jpush.im.android.api.model.UserInfo;

import com.renbetor.social.base.SerializableBase;

public class MessageBean extends SerializableBase {
    public String t_id;
    public String t_message_content;
    public boolean isText ;
    public String t_create_time;
    public String nickName;
    public int unReadCount ;
    public UserInfo userInfo;

}
