/*
 * Serializable row holding a time string, an int money total and a category code.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class DetailSecondBean extends SerializableBase {

    public String tTime;
    public int totalMoney;
    public int t_change_category;

}
