/*
 * Serializable cover image record holding an image URL plus the int t_first value.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class CoverUrlBean extends SerializableBase {

    public String t_img_url;
    public int t_first;
}
