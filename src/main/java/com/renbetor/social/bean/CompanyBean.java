/*
 * Serializable anchor record with id, sex, nick name, image, total gold and an isGuild int flag.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class CompanyBean extends SerializableBase {

    public int t_sex;
    public String t_nickName;
    public String t_handImg;
    public int t_anchor_id;
    public int totalGold;
    //0 未加入公会 1 已加入公会(已加入公会的不能再被邀请)
    public int isGuild;

}
