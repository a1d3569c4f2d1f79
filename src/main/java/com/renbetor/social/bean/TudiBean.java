/*
 * Holds one user's id, role, avatar, nickname, creation time and spreadMoney value as public
 * fields.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class TudiBean extends SerializableBase {
    public int t_id;
    public int t_role;
    public String t_handImg;
    public String t_nickName;
    public String t_create_time;
    public int spreadMoney;//贡献值

}
