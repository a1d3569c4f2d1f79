/*
 * Holds one notification's id, user id, content, seen flag, time and nickname, plus a title, push
 * type and drawable id, all as public fields.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 通知消息
 */

public class SystemMessageBean extends SerializableBase {

    public int t_id;
    public int t_cover_user_id;
    public String t_message_content;
    public int t_is_see;
    public String t_create_time;
    public String t_nickName;
    public String title;
    public int pushType;// 推送类型
    public int drawableId;//图

}
