/*
 * Pairs a total money amount with a list of entries of type T.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class WithDrawBean<T> extends SerializableBase {

    public int totalMoney;
    public List<T> data;

}
