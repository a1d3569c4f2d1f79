/*
 * Serializable invite record that holds an int id, an admin name and a guild name.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class CompanyInviteBean extends SerializableBase {

    public String t_admin_name;
    public String t_guild_name;
    public int t_id;

}
