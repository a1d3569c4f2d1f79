/*
 * Holds a point as double t_lng and t_lat, plus a few int and string fields, with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class MapBean extends SerializableBase {
    public double t_lng ;
    public double t_lat ;
    public String t_handImg;
    public int t_sex;
    public int t_user_id ;
    public int t_onLine ;
    
}
