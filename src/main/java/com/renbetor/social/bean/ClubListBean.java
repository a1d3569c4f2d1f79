package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ClubListBean extends SerializableBase {

        /*
            lastTime	消息最后时间
            unReadMessageCount	未读消息数量
            totalCount	用户量
            t_club_id	club的环信id
            t_create_time	创建时间
            t_sex	创办人性别
            t_handImg	创办人头像
            t_club_desc	club描述
            t_amount	房间人数
            t_club_name	club名称
            t_clubowner_id	创办人id
        */

    public int lastTime;
    public int unReadMessageCount;
    public int totalCount;
    public String t_club_id;
    public String t_create_time;
    public int t_sex;
    public String t_handImg;
    public int t_amount;
    public String t_club_desc;
    public String t_club_name;
    /**
     * Creator id is a String here, while ClubInfoBean keeps the owner id as an int.
     */
    public String t_clubowner_id;

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

}
