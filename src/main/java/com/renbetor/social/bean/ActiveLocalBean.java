/*
 * Serializable holder for one locally picked media item with its path, URL, gold and type, where
 * both ints start at 0.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ActiveLocalBean extends SerializableBase {

    public String localPath;
    public String imageUrl;
    public int gold = 0;
    public int type = 0;//0 图片  1 视频

}
