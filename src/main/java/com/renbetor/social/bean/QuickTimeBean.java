/*
 * Holds two strings, monthTime and dayTime, with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class QuickTimeBean extends SerializableBase {

    public String monthTime;
    public String dayTime ;
}
