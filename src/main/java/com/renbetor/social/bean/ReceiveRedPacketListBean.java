/*
 * Holds a status code and a list of red-packet records, each record a nested MObjectBean with
 * packet, sender, receiver, amount and time fields. All state sits in private fields reached only
 * through plain getters and setters, which store and return values as given, with no checks or
 * copying.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

/**
 * @说明: 对方领取自己发布的红包的列表信息
 */
public class ReceiveRedPacketListBean extends SerializableBase {

    /**
     * Status value; as a primitive int it reads 0 until it is set.
     */
    private int m_istatus;
    /**
     * Stays null until setM_object is called, so callers iterating it must handle both a null list
     * and an empty one.
     */
    private List<MObjectBean> m_object;

    public int getM_istatus() {
        return m_istatus;
    }

    public void setM_istatus(int m_istatus) {
        this.m_istatus = m_istatus;
    }

    public List<MObjectBean> getM_object() {
        return m_object;
    }

    public void setM_object(List<MObjectBean> m_object) {
        this.m_object = m_object;
    }

    /**
     * One record per list entry; unlike the outer class it declares no superclass.
     */
    public static class MObjectBean {

        private int t_redpacket_id;
        private int t_hair_userId;
        private int t_receive_userId;
        /**
         * Content, creation time and nickname are Strings that start as null, while the int fields
         * start at 0, so an unset id or amount cannot be told apart from a real 0.
         */
        private String t_redpacket_content;
        private int t_redpacket_gold;
        private int t_redpacket_draw;
        private int t_redpacket_type;
        private String t_create_time;
        private String t_nickName;

        public int getT_redpacket_id() {
            return t_redpacket_id;
        }

        public void setT_redpacket_id(int t_redpacket_id) {
            this.t_redpacket_id = t_redpacket_id;
        }

        public int getT_hair_userId() {
            return t_hair_userId;
        }

        public void setT_hair_userId(int t_hair_userId) {
            this.t_hair_userId = t_hair_userId;
        }

        public int getT_receive_userId() {
            return t_receive_userId;
        }

        public void setT_receive_userId(int t_receive_userId) {
            this.t_receive_userId = t_receive_userId;
        }

        public String getT_redpacket_content() {
            return t_redpacket_content;
        }

        public void setT_redpacket_content(String t_redpacket_content) {
            this.t_redpacket_content = t_redpacket_content;
        }

        public int getT_redpacket_gold() {
            return t_redpacket_gold;
        }

        public void setT_redpacket_gold(int t_redpacket_gold) {
            this.t_redpacket_gold = t_redpacket_gold;
        }

        public int getT_redpacket_draw() {
            return t_redpacket_draw;
        }

        public void setT_redpacket_draw(int t_redpacket_draw) {
            this.t_redpacket_draw = t_redpacket_draw;
        }

        public int getT_redpacket_type() {
            return t_redpacket_type;
        }

        public void setT_redpacket_type(int t_redpacket_type) {
            this.t_redpacket_type = t_redpacket_type;
        }

        public String getT_create_time() {
            return t_create_time;
        }

        public void setT_create_time(String t_create_time) {
            this.t_create_time = t_create_time;
        }

        public String getT_nickName() {
            return t_nickName;
        }

        public void setT_nickName(String t_nickName) {
            this.t_nickName = t_nickName;
        }
    }
}
