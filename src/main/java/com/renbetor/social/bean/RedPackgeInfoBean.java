/*
 * Wraps one response: a status code, a message of unrestricted type and an MObjectBean. The
 * MObjectBean groups three parts of one red packet: the task data (counts, amounts, description,
 * status), the owner's profile and a list of per-user entries. Each nested class is a static class
 * extending SerializableBase, with private fields and pass-through accessors, so a full instance
 * is built by setting each part separately. None of the parts is created by default, so each
 * getter returns null until its setter runs.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class RedPackgeInfoBean extends SerializableBase {

    private int m_istatus;
    /**
     * Declared as Object, so any value can be stored; callers must check the runtime type before
     * casting, for example to String.
     */
    private Object m_strMessage;
    /**
     * Null until setM_object is called, so chains such as getM_object().getTaskData() need a null
     * check at each level.
     */
    private MObjectBean m_object;

    public Object getM_strMessage() {
        return m_strMessage;
    }

    public void setM_strMessage(Object m_strMessage) {
        this.m_strMessage = m_strMessage;
    }

    public int getM_istatus() {
        return m_istatus;
    }

    public void setM_istatus(int m_istatus) {
        this.m_istatus = m_istatus;
    }

    public MObjectBean getM_object() {
        return m_object;
    }

    public void setM_object(MObjectBean m_object) {
        this.m_object = m_object;
    }

    public static class MObjectBean extends SerializableBase {

        private TaskDataBean taskData;
        private OwnerDataBean ownerData;
        /**
         * The accessors below use the name redPacketData while this field is redPacketDataList.
         * Anything that matches by field name and anything that matches by getter and setter name
         * therefore see two different keys, and renaming one side does not rename the other.
         */
        private List<RedPacketData> redPacketDataList;


        public List<RedPacketData> getRedPacketData() {
            return redPacketDataList;
        }

        public void setRedPacketData(List<RedPacketData> redPacketData) {
            this.redPacketDataList = redPacketData;
        }

        public OwnerDataBean getOwnerData() {
            return ownerData;
        }

        public void setOwnerData(OwnerDataBean ownerData) {
            this.ownerData = ownerData;
        }

        public TaskDataBean getTaskData() {
            return taskData;
        }

        public void setTaskData(TaskDataBean taskData) {
            this.taskData = taskData;
        }

        /**
         * One entry per user in the packet's list, holding that user's id, amount, avatar,
         * nickname, update time, sex and punished flag.
         */
        public static class RedPacketData extends SerializableBase {

            private int t_user_id;
            private int t_amount;
            private String t_handImg;
            private String t_nickName;
            /**
             * The time is a long here, unlike the String times in ReceiveRedPacketListBean, so it
             * holds a numeric value and any formatting is left to the reader.
             */
            private long t_update_time;
            private int t_sex;
            /**
             * Plain int that starts at 0 until set; nothing in this class limits it to particular
             * values.
             */
            private int punished;// 是否封号

            public int getPunished() {
                return punished;
            }

            public void setPunished(int punished) {
                this.punished = punished;
            }

            public int getT_user_id() {
                return t_user_id;
            }

            public void setT_user_id(int t_user_id) {
                this.t_user_id = t_user_id;
            }

            public int getT_amount() {
                return t_amount;
            }

            public void setT_amount(int t_amount) {
                this.t_amount = t_amount;
            }

            public String getT_handImg() {
                return t_handImg;
            }

            public void setT_handImg(String t_handImg) {
                this.t_handImg = t_handImg;
            }

            public String getT_nickName() {
                return t_nickName;
            }

            public void setT_nickName(String t_nickName) {
                this.t_nickName = t_nickName;
            }

            public long getT_update_time() {
                return t_update_time;
            }

            public void setT_update_time(long t_update_time) {
                this.t_update_time = t_update_time;
            }

            public int getT_sex() {
                return t_sex;
            }

            public void setT_sex(int t_sex) {
                this.t_sex = t_sex;
            }
        }

        /**
         * Profile of the packet's owner: id, avatar, sex and nickname, with the id in t_id where
         * the entry class uses t_user_id.
         */
        public static class OwnerDataBean extends SerializableBase {

            private int t_id;
            private String t_handImg;
            private int t_sex;
            private String t_nickName;

            public int getT_id() {
                return t_id;
            }

            public void setT_id(int t_id) {
                this.t_id = t_id;
            }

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

        }

        /**
         * Counts and amounts for the whole packet. Totals and remaining values are independent
         * fields. No setter keeps t_remaining_packet at or below t_total_packet, or
         * t_remaining_amount at or below t_total_amount, so any relation between them depends on
         * whoever fills the object.
         */
        public static class TaskDataBean extends SerializableBase {

            private int t_user_id;
            private int t_task_type;
            private String t_task_desc;
            private int t_remaining_packet;
            private int t_remaining_amount;
            /**
             * The packet id is a long while the user id fields are ints, so ids beyond the int
             * range fit here.
             */
            private long t_red_packet_id;
            private int t_total_packet;
            private int t_total_amount;
            /**
             * Creation time as a long, stored and returned unchanged.
             */
            private long t_task_createtime;
            /**
             * Status as a plain int, 0 until set; this class gives its values no meaning.
             */
            private int t_task_status;

            public int getT_total_amount() {
                return t_total_amount;
            }

            public void setT_total_amount(int t_total_amount) {
                this.t_total_amount = t_total_amount;
            }

            public int getT_total_packet() {
                return t_total_packet;
            }

            public void setT_total_packet(int t_total_packet) {
                this.t_total_packet = t_total_packet;
            }

            public int getT_remaining_amount() {
                return t_remaining_amount;
            }

            public void setT_remaining_amount(int t_remaining_amount) {
                this.t_remaining_amount = t_remaining_amount;
            }

            public int getT_remaining_packet() {
                return t_remaining_packet;
            }

            public void setT_remaining_packet(int t_remaining_packet) {
                this.t_remaining_packet = t_remaining_packet;
            }

            public long getT_red_packet_id() {
                return t_red_packet_id;
            }

            public void setT_red_packet_id(long t_red_packet_id) {
                this.t_red_packet_id = t_red_packet_id;
            }

            public String getT_task_desc() {
                return t_task_desc;
            }

            public void setT_task_desc(String t_task_desc) {
                this.t_task_desc = t_task_desc;
            }

            public int getT_task_type() {
                return t_task_type;
            }

            public void setT_task_type(int t_task_type) {
                this.t_task_type = t_task_type;
            }

            public int getT_user_id() {
                return t_user_id;
            }

            public void setT_user_id(int t_user_id) {
                this.t_user_id = t_user_id;
            }

            public long getT_task_createtime() {
                return t_task_createtime;
            }

            public void setT_task_createtime(long t_task_createtime) {
                this.t_task_createtime = t_task_createtime;
            }

            public int getT_task_status() {
                return t_task_status;
            }

            public void setT_task_status(int t_task_status) {
                this.t_task_status = t_task_status;
            }
        }
    }
}
