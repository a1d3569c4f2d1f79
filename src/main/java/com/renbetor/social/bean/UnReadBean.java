/*
 * Pairs a total count with one data value of whatever type T the caller chooses.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class UnReadBean<T> extends SerializableBase {


    public int totalCount;
    public T data;
}
