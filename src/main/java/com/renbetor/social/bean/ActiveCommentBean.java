package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * One comment on a dynamic. t_age is a String here, unlike the int in other beans, so parse it
 * before comparing.
 */
public class ActiveCommentBean extends SerializableBase {

    /*
                t_handImg	头像
                t_id	用户id
                comType	类型 (1 评论动态，0只是查看动态)
                t_create_time	用户评论的时间
                t_comment	用户评论
                t_age	年龄
                comId	动态id
                t_nickName	昵称
                t_sex	性别
            */
    public String t_handImg;
    public int t_id;
    public int comType;
    public long t_create_time;
    public String t_comment;
    public String t_age;
    public int comId;
    public String t_nickName;
    public int t_sex;

}
