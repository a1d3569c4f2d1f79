/*
 * One ranking entry with a user id, a totalGold score, an avatar and a nickname, all public
 * fields.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

//红人打赏总榜单
public class RewardBean extends SerializableBase {
    public int t_id;
    public int totalGold;//魅力值
    public String t_handImg;
    public String t_nickName;


}
