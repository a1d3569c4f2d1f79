/*
 * Public-field data holder for one entry, mixing a double distance with string and int fields, and
 * with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class InfoBean extends SerializableBase {
    public double distance;
    public String t_nickName;
    public String t_autograph;
    public String t_handImg;
    public int t_sex;
    public int t_age;
    public int t_id;
    public int t_idcard;
    public String t_vocation;
    public int t_onLine;
    public int t_role;
    public int isFollow;
}
