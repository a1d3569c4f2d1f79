/*
 * Wraps a list of DataBean entries, each holding a nickname, sex, avatar and id behind getters and
 * setters.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

/**
 * 获取的别人在线私聊数据
 */

public class UserInfoRongImPrivateListBean extends SerializableBase  {


    /**
     * Null until setData runs, so callers must tell a missing list apart from an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike the outer class it declares no superclass. It carries the same avatar, sex and
     * nickname as UserInfoRongImPrivateBean plus t_id, but no Conversation, and the two types are
     * not interchangeable.
     */
    public static class DataBean {

        private String t_nickName;
        private int t_sex;//性别：1.男  2.女
        private String t_handImg;
        private int t_id;

        public String getT_nickName() {
            return t_nickName;
        }

        public void setT_nickName(String t_nickName) {
            this.t_nickName = t_nickName;
        }

        public int getT_sex() {
            return t_sex;
        }

        public void setT_sex(int t_sex) {
            this.t_sex = t_sex;
        }

        public String getT_handImg() {
            return t_handImg;
        }

        public void setT_handImg(String t_handImg) {
            this.t_handImg = t_handImg;
        }

        public int getT_id() {
            return t_id;
        }

        public void setT_id(int t_id) {
            this.t_id = t_id;
        }
    }
}
