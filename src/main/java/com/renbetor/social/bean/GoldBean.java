/*
 * Holds a resourceId, a goldNumber and a per-object selection flag that starts false.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class GoldBean extends SerializableBase {
    
    public int resourceId ;
    public int goldNumber ;
    public boolean isSelected = false;

}
