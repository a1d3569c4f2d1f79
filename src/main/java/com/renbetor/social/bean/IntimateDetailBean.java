/*
 * Public-field holder for one entry: a still URL, a t_handImg string and two ints.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class IntimateDetailBean extends SerializableBase {
    public String t_gift_still_url;
    public String t_handImg;
    public int t_sex;
    public int t_id;

}
