/*
 * Public-field holder with a still URL, a name and an int totalCount.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class GiftPackBean extends SerializableBase {
    
    public String t_gift_still_url;
    public String t_gift_name;
    public int totalCount ;

}
