/*
 * Holds one title and its content text as two public strings.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class HelpCenterBean extends SerializableBase {
    
    public String t_title;
    public String t_content;

}
