/*
 * Serializable banner record holding two strings, an image URL and a link URL.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class BannerBean extends SerializableBase {

    public String t_img_url;
    public String t_link_url;

}
