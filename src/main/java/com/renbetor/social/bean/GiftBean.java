/*
 * Data holder for one gift entry, kept in public fields.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class GiftBean extends SerializableBase {
    
    public String t_gift_still_url;
    public String t_gift_gif_url;
    public String t_gift_name;
    public int t_gift_gold ;
    public int t_gift_id;
    /**
     * Selection flag held on the object itself; it starts false for every new instance.
     */
    public boolean isSelected = false;
    

}
