/*
 * Wraps a single string field, t_award_rules, with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class InviteRewardBean extends SerializableBase {
    
    public String t_award_rules ;

}
