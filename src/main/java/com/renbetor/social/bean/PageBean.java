/*
 * Generic page holder: a list of T plus an int pageCount that nothing keeps in step with the list
 * size.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class PageBean<T> extends SerializableBase {
    public int pageCount;
    public List<T> data;
}
