/*
 * Holds one public String, t_date_type, which starts as null.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class YuehuiTypeBean extends SerializableBase {

    public String t_date_type;

}
