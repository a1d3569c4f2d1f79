/*
 * Serializable label record that holds a label name together with its user's int id, nick name and
 * hand image.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class CommentBean extends SerializableBase {

    /*
                "t_label_name": "唱歌",
            "t_user_id": "211",
            "t_user_nick": "W",
            "t_user_hand": ""
     */
    public int t_user_id;
    public String t_label_name;
    public String t_user_nick;
    public String t_user_hand;

}
