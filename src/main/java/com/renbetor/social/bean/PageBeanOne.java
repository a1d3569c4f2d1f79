/*
 * Same shape as PageBean with one more int, monthTotal, and no shared parent between the two.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class PageBeanOne<T> extends SerializableBase {
    public int pageCount;
    public List<T> data;
    public int monthTotal;
}
