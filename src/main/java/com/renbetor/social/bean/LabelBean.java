/*
 * Public-field label entry with ids, a name, a count and a selection flag.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class LabelBean extends SerializableBase {

    public int t_id;
    public String t_label_name;
    public String t_date_type;
    public int count;
    public int t_date_id;
    /**
     * Starts false on each new instance.
     */
    public boolean selected = false;
    public int t_user_lable_id;


}
