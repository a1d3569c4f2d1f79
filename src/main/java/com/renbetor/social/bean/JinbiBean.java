/*
 * Wraps a single int field, t_default_dynamics, with no methods.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class JinbiBean extends SerializableBase {
    
    public int t_default_dynamics ;

}
