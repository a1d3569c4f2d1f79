/*
 * Serializable row holding a user's image, nick name and sex, along with the contribution value
 * and the toDay count.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ActorEarnDetailBean extends SerializableBase {

    public String t_handImg;
    public String t_nickName;
    public int t_sex;
    public int t_devote_value;
    public int toDay;

}
