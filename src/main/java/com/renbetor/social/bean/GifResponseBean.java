/*
 * Generic wrapper pairing a list of T with an int total; nothing ties total to data.size().
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class GifResponseBean<T> extends SerializableBase {

    public List<T> data;
    
    public int total;
}
