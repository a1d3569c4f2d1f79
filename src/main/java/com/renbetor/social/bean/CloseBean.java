/*
 * Serializable row holding a user's id, sex, image, nick name, total gold and grade.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class CloseBean extends SerializableBase {

    public int t_sex;
    public String t_handImg;
    public String t_nickName;
    public int t_id;
    public int totalGold;
    public int grade;

}
