/*
 * Generic serializable page of album items of type T, carrying image, video and page counts.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class AlbumResponseBean<T> extends SerializableBase {

    public int imgTotal;
    public int videoTotal;
    public int pageCount;
    public List<T> data;

}
