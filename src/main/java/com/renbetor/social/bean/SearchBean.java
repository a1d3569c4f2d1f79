package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 搜用户bean
 */
public class SearchBean extends SerializableBase {

    public int t_id;// 主键ID
    public String t_handImg;// 头像
    public String t_nickName;// 昵称
    public int t_idcard;// 用户号
    public int t_role;// 角色1普通用户2红人
    /**
     * Reads 0 until set, and 0 matches neither 1 nor 2.
     */
    public int t_online;// 是否在线1在线2离线
    public int t_is_public;// 是否公开隐藏地图1公开2隐藏
}
