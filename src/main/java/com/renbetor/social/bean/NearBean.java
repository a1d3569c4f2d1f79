/*
 * Public-field entry with a double distance, strings and ints; t_create_time is a long here,
 * unlike the String t_create_time in FansBean and MessageBean.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public  class NearBean extends SerializableBase {

    public double distance;
    public String t_nickName;
    public String t_autograph;
    public String t_handImg;
    public int t_sex;
    public int checked;
    public int t_age;
    public int t_id;
    public String t_vocation;
    public int t_onLine;
    public int t_role;
    public String t_city;
    public int t_certification_type;
    public long t_create_time;
}
