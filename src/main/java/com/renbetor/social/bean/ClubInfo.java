/*
 * Serializable group record made of three strings: an id, a name and a description.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ClubInfo extends SerializableBase {

    public String groupId;
    public String groupName;
    public String groupDesc;
}
