/*
 * Serializable chat user profile holding gold, verification state, names, image, token and phone.
 * t_is_vip defaults to 1 and t_sex defaults to -1, which is neither of the documented sex values 0
 * and 1.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ChatUserInfo extends SerializableBase {

    public int gold;
    public int isReal;//是否认证 0 未认证 1 已认证

    /**
     * 昵称
     */
    public String nickName;
    /**
     * 头像
     */
    public String headUrl;
    /**
     * 是否为会员
     */
    public int t_is_vip = 1;
    /**
     * 性别 0女 1男
     */
    public int t_sex = -1;

    public String t_rongim_token;
    public int t_role;
    public int t_id;
    public String phone;
}
