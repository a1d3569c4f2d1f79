/*
 * Public-field data holder for one list entry, with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class  GirlListBean extends SerializableBase {
    public int t_id;
    public String t_handImg;
    public String t_nickName;
    public String t_city;
    public String t_autograph;
    public int t_age;
    public String t_vocation;
    public String t_cover_img;
    /**
     * Starts at 3, so an instance whose t_state is never assigned reads 3 rather than 0.
     */
    public int t_state = 3;
    public int t_score;
    public int t_video_gold;
    public int t_is_public;

}
