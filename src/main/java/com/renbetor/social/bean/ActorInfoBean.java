package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

/**
 * An actor's profile details. lable holds K; t_weight is a double while t_height is an int.
 */
public class ActorInfoBean<T, K, J, L> extends SerializableBase {
    public String t_login_time;
    public String t_reception;
    public int t_height;
    public double t_weight;
    public String t_constellation;
    public String t_city;
    public String t_autograph;
    public int t_idcard;
    public List<K> lable;
}
