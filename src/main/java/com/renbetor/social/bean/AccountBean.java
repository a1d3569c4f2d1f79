/*
 * Serializable profile record with no logic: a numeric id and type code plus account number, head
 * image, nick name and real name strings.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * 个人资料
 */
public class AccountBean extends SerializableBase {

    /**
     * t_type	用户类型（1 普通用户，2 平台主播，3 动态草根，4签约主播，9 管理员）
     * */
    public int t_type;
    public int t_id;
    public String t_account_number;
    public String t_head_img;
    public String t_nick_name;
    public String t_real_name;

}
