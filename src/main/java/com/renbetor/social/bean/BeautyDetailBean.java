/*
 * Serializable pair of an int change category code and an int gold amount.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class BeautyDetailBean extends SerializableBase {

    public int t_change_category;
    public int gold;

}
