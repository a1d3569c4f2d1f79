/*
 * Public-field holder for one request entry, where t_certification_type, t_message_subType, t_role
 * and t_age are ints while ids and times are Strings.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class JoinClubRequestBean extends SerializableBase {

    public String t_id;
    public String t_type;
    public String t_nickName;
    public String t_handImg;
    public int t_certification_type;
    public int t_message_subType;
    public int t_role;
    public String t_club_id;
    public String t_create_time;
    public String t_club_name;
    public String t_message_content;
    public int t_age;

}
