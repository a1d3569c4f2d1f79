/*
 * Serializable gift message payload. Since type is a String, compare it with the text "0" and not
 * with the int 0.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class CustomMessageBean extends SerializableBase {

    public int gift_id;//礼物id
    public String type;//0 礼物
    public String gift_name;//礼物名称
    public String gift_gif_url;//动画地址
    public int gold_number;//金币数
}
