/*
 * Mutable holder for one notification: private fields sit behind plain getters and setters, plus
 * two static nested types for the owner and for the entries of userList. No method does more than
 * read or write its own field, so no call order is needed. Every object field that is never set
 * stays null, and every number stays 0.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class InfoNotificationBean extends SerializableBase {

    /**
     * Null until setOwnerData is called; getOwnerData hands back the same reference, so edits made
     * through it change this bean.
     */
    private OwnerDataBean ownerData;
    private String message;
    private int remain;
    private int type;
    private String clubId;
    private String username;
    private int taskMedia;
    private int taskType;
    private String taskDesc;
    private int taskId;
    /**
     * Stored and returned by reference with no copy, so a caller that changes the list it passed
     * in, or the list it got back, changes this bean too.
     */
    private List<UserListBean> userList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskMedia() {
        return taskMedia;
    }

    public void setTaskMedia(int taskMedia) {
        this.taskMedia = taskMedia;
    }

    /**
     * Reads the same taskType field as getTaskType; setTaskType is the only writer, so both always
     * agree.
     */
    public int getTasktype() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public OwnerDataBean getOwnerData() {
        return ownerData;
    }

    public void setOwnerData(OwnerDataBean ownerData) {
        this.ownerData = ownerData;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Second reader of taskType, matching getTasktype above.
     */
    public int getTaskType() {
        return taskType;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    /**
     * endTime is a long and userId an int; both fields are declared at the end of the class, which
     * Java allows because field order does not affect these accessors.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private int userId;

    private long endTime;

    /**
     * Static nested type, so it needs no InfoNotificationBean instance to be created or filled.
     */
    public static class OwnerDataBean {

        private String t_handImg;
        private String t_nickName;
        /**
         * t_id is an int here, while the JoinClub notification types hold t_id as a String.
         */
        private int t_id;
        private int t_sex;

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
     * Static nested element type of userList; t_update_time is a long declared below the other
     * fields, while t_amount and t_user_id are ints.
     */
    public static class UserListBean {
        private int t_user_id;
        private int t_sex;
        private int t_amount;
        private String t_nickName;
        private String t_handImg;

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


        public int getT_sex() {
            return t_sex;
        }

        public void setT_sex(int t_sex) {
            this.t_sex = t_sex;
        }

        private long t_update_time;

        public long getT_update_time() {
            return t_update_time;
        }

        public void setT_update_time(long t_update_time) {
            this.t_update_time = t_update_time;
        }
    }
}
