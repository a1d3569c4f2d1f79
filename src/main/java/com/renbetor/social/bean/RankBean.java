/*
 * One ranking row: the ints t_id, t_idcard, gold and t_sex plus two strings, with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class RankBean extends SerializableBase {
    public int t_id ;
    public int t_idcard ;
    public int gold ;
    public String t_handImg ;
    public String t_nickName ;
    public int t_sex ;
    
    

}
