package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class UserInfoBean<T> extends SerializableBase {

    public String t_phone;
    public String t_login_time;
    public int t_role;// 用户角色：1普通用户 2红人
    public String t_handImg;// 头像
    public String t_autograph;// 签名
    public String t_reception;// 接待情况
    public String t_city;// 城市
    public int t_idcard;// 用户号
    public String t_nickName;// 昵称
    public String t_vocation;// 职业
    public String t_constellation;// 星座

    public String t_weixin;// 微信号
    /**
     * T is erased at runtime, and the list is null until set.
     */
    public List<T> lable;// 标签
    public int t_weight;// 体重
    public int t_height;//身高
    /**
     * Reads 0 until set; no values are given here.
     */
    public int t_onLine;//上线

}
