package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

/**
 * An actor's profile details. lable holds K; t_weight is a double while t_height is an int.
 */
public class ActorInfoBean<T, K, J, L> extends SerializableBase {
    public String t_login_time;
    public String t_reception;
    public int t_height;
    public double t_weight;
    public String t_constellation;
    public String t_city;
    public String t_autograph;
    public int t_idcard;
    public List<K> lable;
    public String t_nickName;
    public String t_vocation;
    public String t_handImg;
    public int t_age;
    public int t_sex;
    public int t_role;
    public int t_onLine;
    /** Fans count and whether the viewer follows this user (1). */
    public int totalCount;
    public int isFollow;
    public List<T> coverList;
    public J anchorSetup;
    public List<VideoBean> album;
    /** The user's posts and the gifts they received. */
    public List<ActiveBean<ActiveFileBean>> dynamics;
    public List<IntimateDetailBean> gifts;
}
