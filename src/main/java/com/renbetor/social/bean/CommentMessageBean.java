package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * One notification entry. dynamic_com packs an id and text as id_text, so split only on the first
 * underscore, because the text may contain more. For example, 12_nice_pic gives id 12 and text
 * nice_pic.
 */
public class CommentMessageBean extends SerializableBase {

    /*
            手机号	t_id		varchar		是		当前登入者id
        七牛动态封面	t_cover_img_url	varchar		是		动态封面
        创建时间	t_create_time	bigint		是
        消息类型	dynamic_type	int		是		1点赞，2评论，3关注，4回复
        动态或者评论内容	dynamic_com	varchar		是		动态或者评论的内容,减过动态id
        用户头像	t_handImg	varchar		是
        用户昵称	t_nickName	varchar		是
    */
    public int t_id;
    public String t_cover_img_url;
    public long t_create_time;
    public int dynamic_type;
    //是评论动态或动态评论，  动态/评论id_动态或者评论的内容   当为动态评论时 格式为：id_评论内容
    public String dynamic_com;
    public String t_handImg;
    public String t_nickName;

    public String t_comment;//评论的内容
    public int t_dynamic_id;

}
