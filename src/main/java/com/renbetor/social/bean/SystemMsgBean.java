package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * A message category row: title, latest content, unread count and pushType (-1 is the local
 * customer service row). drawableId is the row icon, set only for local rows.
 */
public class SystemMsgBean extends SerializableBase {
    private String t_message_content;
    private int pushType;
    private String title;
    private int drawableId;
    private int unReadCount;

    public SystemMsgBean() {
    }

    public SystemMsgBean(String t_message_content, int pushType, String title, int drawableId) {
        this.t_message_content = t_message_content;
        this.pushType = pushType;
        this.title = title;
        this.drawableId = drawableId;
    }

    public String getT_message_content() {
        return t_message_content;
    }

    public int getPushType() {
        return pushType;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
