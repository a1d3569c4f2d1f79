/*
 * Pairs a user label id with that label's name as public fields.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class TagBean extends SerializableBase {
    public int t_user_lable_id;
    public String t_label_name;
}
