/*
 * Holder of counts in which totalGold is a double while the other three fields are ints.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class GuildCountBean extends SerializableBase {
    
    public int anchorCount;
    public int t_guild_id;
    public double totalGold;
    public int guildCount;
}
