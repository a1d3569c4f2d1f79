/*
 * Wraps a running-task response in three levels: a status and message, then an MObjectBean holding
 * one TaskDataBean, then the task's fields plus a list of UserListBean entries. None of these
 * classes extends SerializableBase, and all state is in private fields behind plain getters and
 * setters. Only userList gets a starting value, so it reads as an empty list where the other
 * reference fields read null.
 */
package com.renbetor.social.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明: 正在运行的任务
 */
public class TaskRunningBean {

    private int m_istatus;
    private String m_strMessage;
    /**
     * Null until setM_object runs. The path to the user list is
     * getM_object().getTaskData().getUserList(), and each of the first two steps can return null.
     */
    private MObjectBean m_object;

    public String getM_strMessage() {
        return m_strMessage;
    }

    public void setM_strMessage(String m_strMessage) {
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

    /**
     * Holds only the task data, adding one level between the response and the task fields.
     */
    public static class MObjectBean {

        private TaskDataBean taskData;

        public TaskDataBean getTaskData() {
            return taskData;
        }

        public void setTaskData(TaskDataBean taskData) {
            this.taskData = taskData;
        }

        public static class TaskDataBean {

            private int remain;// 还剩xx人
            private int taskType;// 任务类型 1距离2同城3全国4随机
            private String taskDesc;// 任务描述
            /**
             * Both times are longs stored side by side, with no check that endTime is later than
             * currentTime.
             */
            private long currentTime;// 当前时间
            private int ownerId;// 任务发起人id
            private int taskId;// 任务id
            private long endTime;// 结束时间
            /**
             * clubId stays null until it is set; the field comment ties it to type 2 tasks, but no
             * code links the two fields.
             */
            private String clubId;// 圈子ID
            private int type;// 任务类型  1:普通任务  2:圈子任务
            private int taskMedia;// 任务媒体 1文字2动态
            /**
             * Starts as an empty ArrayList, so getUserList returns a list that can be iterated
             * even when no setter has run. setUserList replaces that list outright, and passing
             * null makes the getter return null.
             */
            private List<UserListBean> userList = new ArrayList<>();

            public String getTaskDesc() {
                return taskDesc;
            }

            public void setTaskDesc(String taskDesc) {
                this.taskDesc = taskDesc;
            }

            public int getTaskType() {
                return taskType;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public int getRemain() {
                return remain;
            }

            public void setRemain(int remain) {
                this.remain = remain;
            }

            public String getClubId() {
                return clubId;
            }

            public void setClubId(String clubId) {
                this.clubId = clubId;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getTaskMedia() {
                return taskMedia;
            }

            public void setTaskMedia(int taskMedia) {
                this.taskMedia = taskMedia;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public int getOwnerId() {
                return ownerId;
            }

            public void setOwnerId(int ownerId) {
                this.ownerId = ownerId;
            }

            public long getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(long currentTime) {
                this.currentTime = currentTime;
            }

            public List<UserListBean> getUserList() {
                return userList;
            }

            public void setUserList(List<UserListBean> userList) {
                this.userList = userList;
            }

            /**
             * One participant per entry, with user id, update time, amount, nickname, avatar and
             * sex. It has the same fields as RedPacketData in RedPackgeInfoBean except punished,
             * but as separate classes the two cannot be assigned to each other.
             */
            public static class UserListBean {

                private int t_user_id;
                /**
                 * Update time is a long, stored and returned unchanged; the int fields read 0 and
                 * the String fields read null until set.
                 */
                private long t_update_time;
                private int t_amount;
                private String t_nickName;
                private String t_handImg;
                private int t_sex;
                public int getT_sex() {
                    return t_sex;
                }

                public void setT_sex(int t_sex) {
                    this.t_sex = t_sex;
                }

                public int getT_user_id() {
                    return t_user_id;
                }

                public void setT_user_id(int t_user_id) {
                    this.t_user_id = t_user_id;
                }

                public long getT_update_time() {
                    return t_update_time;
                }

                public void setT_update_time(long t_update_time) {
                    this.t_update_time = t_update_time;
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
            }
        }
    }
}
