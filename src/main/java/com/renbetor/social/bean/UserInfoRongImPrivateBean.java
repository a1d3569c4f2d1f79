/*
 * Holds a user's avatar, sex and nickname together with an io.rong Conversation, all in private
 * fields behind plain getters and setters. The conversation is kept by reference as passed and is
 * null until set.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import io.rong.imlib.model.Conversation;

/**
 *
 * 用户信息
 */
public class UserInfoRongImPrivateBean extends SerializableBase  {
    private String t_handImg;//头像
    /**
     * Plain int, so it reads 0 until set, which matches neither value listed in the comment.
     */
    private int t_sex;//性别：1.男  2.女
    private String t_nickName;

    public String getT_handImg() {
        return t_handImg;
    }

    public void setT_handImg(String t_handImg) {
        this.t_handImg = t_handImg;
    }

    public int getT_sex() {
        return t_sex;
    }

    public void setT_sex(int t_sex) {
        this.t_sex = t_sex;
    }

    public String getT_nickName() {
        return t_nickName;
    }

    public void setT_nickName(String t_nickName) {
        this.t_nickName = t_nickName;
    }

    private Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
