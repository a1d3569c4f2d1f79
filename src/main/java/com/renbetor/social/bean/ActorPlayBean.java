package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

/**
 * Profile and play details for one host. T is the element type of labels.
 */
public class ActorPlayBean<T> extends SerializableBase {

    /*
                String	t_addres_url	原始地址
            String	t_city	地区
            int	t_age	年龄
            String	t_nickName	昵称
            String	t_handImg	头像
            String	t_title	玩法名称
            int	t_see_count	偷看次数
            String	t_video_img	视频封面
        */
    public String t_handImg;
    public String t_nickName;
    public int t_age;
    public String t_title;
    public int t_see_count;
    public String t_city;
    public String t_addres_url;
    public String t_video_img;
    public int laudtotal;
    public int videoGold;
    public int t_weixin_gold;
    public String t_weixin;
    public int isFollow;
    public int isLaud;
    public int t_score;
    public int isSee;
    public List<T> labels;
    //在线 1 离开 2 离线 3 忙碌 4 隐身
    public int t_onLine = 3;

}
