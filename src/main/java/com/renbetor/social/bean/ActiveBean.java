/*
 * Serializable record of one posted dynamic together with its author's profile, the follow and
 * praise flags, the praise and comment counters, and place and time strings. It is generic so that
 * the caller chooses the element type of dynamicFiles. It holds no logic and sets no defaults, so
 * every int starts at 0 and every string and the list start as null.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class ActiveBean<T> extends SerializableBase {

    /*
         * 	是否关注（1 已关注，2 未关注）
            t_role		角色（1 普通用户，2 平台主播，3 动态草根，4签约主播，9管理员）
            t_handImg		头像
        */
    public int isFollow;
    public int t_id;
    public String t_content;
    public int t_sex;
    public int praiseCount;
    public int t_role;
    public int isPraise;
    public String t_nickName;
    public int t_type;
    public int t_age;
    public long t_create_time;
    public String t_title;
    public int dynamicId;
    public String t_handImg;
    public String t_date_date;
    public String t_date_time;
    public int commentCount;
    public String t_address;
    public List<T> dynamicFiles;

}
