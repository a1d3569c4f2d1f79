/*
 * Holds an int t_id, two strings and an int totalCount, with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ManBean extends SerializableBase {

    public int t_id;
    public String t_handImg;
    public String t_nickName;
    public int totalCount;
}
