/*
 * Serializable holder of a single adventure name string, with nothing else.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class AdventureBean extends SerializableBase {
    public String t_adventure_name;
}
