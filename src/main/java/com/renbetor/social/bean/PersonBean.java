/*
 * Public-field profile holder, generic in T and K, with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class PersonBean<T, K> extends SerializableBase {
    public String t_handImg;
    public String t_nickName;
    public int goldLevel;
    public String t_city;
    public int t_age;
    public String t_autograph;
    public String t_vocation;
    public String t_constellation;
    /**
     * lable and dateLable share element type T, so both lists must hold the same type, while
     * coverList alone uses K.
     */
    public List<T> lable;
    public List<T> dateLable;
    public String t_weixin;
    public String t_phone;
    public String t_qq;
    public String t_addres_url;
    public String t_video_img;
    /**
     * t_weight is a double while t_height is an int.
     */
    public double t_weight;
    public int t_height;
    public String t_synopsis;

    public List<K> coverList;

}
