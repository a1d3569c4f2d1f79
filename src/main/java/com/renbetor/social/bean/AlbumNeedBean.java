/*
 * Serializable group of album entries, together with a total count and a month label string.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class AlbumNeedBean extends SerializableBase {

    public List<AlbumBean> albumBeans;
    public int total;
    public String month;

}
