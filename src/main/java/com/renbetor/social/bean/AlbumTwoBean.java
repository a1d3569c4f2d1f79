/*
 * Serializable pair of a total count and its list of AlbumBean entries.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class AlbumTwoBean extends SerializableBase {

    public int total;
    public List<AlbumBean> data;

}
