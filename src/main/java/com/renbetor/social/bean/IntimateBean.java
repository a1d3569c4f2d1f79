/*
 * Generic holder of two lists, gifts and intimates, both typed by the same T.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class IntimateBean<T> extends SerializableBase {
    public List<T> gifts;
    public List<T> intimates;
    
}
