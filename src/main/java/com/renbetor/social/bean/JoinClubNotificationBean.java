/*
 * Mutable holder for a page of notification entries. The outer object keeps m_istatus, pageCount
 * and a list of DataBean entries, and each entry may carry an owner part, a people part and a
 * task-submit part, each a separate static nested type. Every member only reads or writes its own
 * field, so no call order matters, and anything not set stays null or 0. Most ids, ages, roles and
 * types are Strings here, unlike the int fields of JoinClubRequestBean, so comparisons need equals
 * rather than ==.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class JoinClubNotificationBean extends SerializableBase {

    private int m_istatus;
    /**
     * pageCount is independent of data.size(); nothing here keeps the two in step, so a caller
     * paging by it must not assume it equals the list length.
     */
    private int pageCount;
    /**
     * Null until setData runs; getData returns this same list, not a copy, so changes made through
     * it show up in the bean.
     */
    private List<DataBean> data;

    public int getM_istatus() {
        return m_istatus;
    }

    /**
     * Together with getM_istatus, this is the only access to m_istatus, which stays 0 until set.
     */
    public void setM_istatus(int m_istatus) {
        this.m_istatus = m_istatus;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference given, so passing null makes getData return null again.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of data; it is static, so it can be built without an outer instance. Its three
     * parts are set independently and any of them may be null, so callers check each one before
     * reading it.
     */
    public static class DataBean {

        private OwnerDataBean ownerData;
        private PeopleDataBean peopleData;
        /**
         * taskSubmitData is independent of the other two parts; setting it leaves ownerData and
         * peopleData unchanged.
         */
        private TaskSubmitDataBean taskSubmitData;

        public OwnerDataBean getOwnerData() {
            return ownerData;
        }

        public void setOwnerData(OwnerDataBean ownerData) {
            this.ownerData = ownerData;
        }

        public PeopleDataBean getPeopleData() {
            return peopleData;
        }

        public void setPeopleData(PeopleDataBean peopleData) {
            this.peopleData = peopleData;
        }

        public TaskSubmitDataBean getTaskSubmitData() {
            return taskSubmitData;
        }

        public void setTaskSubmitData(TaskSubmitDataBean taskSubmitData) {
            this.taskSubmitData = taskSubmitData;
        }

        /**
         * Owner part of an entry: thirteen fields, each with its own getter and setter. All of
         * them are Strings except t_sex, which is an int.
         */
        public static class OwnerDataBean {

            /**
             * Held as a String, while JoinClubRequestBean keeps t_certification_type as an int.
             * Code that moves a value between the two must convert it, for example "1" to 1 with
             * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
             */
            private String t_certification_type;
            private String t_club_name;
            /**
             * t_id is a String here but an int in InfoNotificationBean.OwnerDataBean, so ids from
             * the two types can be compared only after conversion.
             */
            private String t_id;
            private String t_age;
            private String t_club_id;
            private String t_role;
            private String t_type;
            /**
             * The owner and people parts both carry t_message_content and t_message_subType, and
             * each part holds its own value set by its own setter.
             */
            private String t_message_content;
            private String t_create_time;
            private String t_nickName;
            private String t_message_subType;
            private String t_handImg;
            /**
             * t_sex is the only int in this type, so it reads 0 when never set, while every String
             * field reads null.
             */
            private int t_sex;

            public String getT_id() {
                return t_id;
            }

            public void setT_id(String t_id) {
                this.t_id = t_id;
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

            public String getT_certification_type() {
                return t_certification_type;
            }

            public void setT_certification_type(String t_certification_type) {
                this.t_certification_type = t_certification_type;
            }

            public String getT_type() {
                return t_type;
            }

            public void setT_type(String t_type) {
                this.t_type = t_type;
            }

            public String getT_role() {
                return t_role;
            }

            public void setT_role(String t_role) {
                this.t_role = t_role;
            }

            public String getT_age() {
                return t_age;
            }

            public void setT_age(String t_age) {
                this.t_age = t_age;
            }

            public String getT_club_name() {
                return t_club_name;
            }

            public void setT_club_name(String t_club_name) {
                this.t_club_name = t_club_name;
            }

            public String getT_club_id() {
                return t_club_id;
            }

            public void setT_club_id(String t_club_id) {
                this.t_club_id = t_club_id;
            }

            public String getT_message_content() {
                return t_message_content;
            }

            public void setT_message_content(String t_message_content) {
                this.t_message_content = t_message_content;
            }

            public String getT_message_subType() {
                return t_message_subType;
            }

            public void setT_message_subType(String t_message_subType) {
                this.t_message_subType = t_message_subType;
            }

            public String getT_create_time() {
                return t_create_time;
            }

            public void setT_create_time(String t_create_time) {
                this.t_create_time = t_create_time;
            }

            public int getT_sex() {
                return t_sex;
            }

            public void setT_sex(int t_sex) {
                this.t_sex = t_sex;
            }

        }

        /**
         * People part of an entry: it has the same thirteen fields as the owner part, plus
         * t_owner_id, t_owner_nickName and t_owner_handImg. t_sex and t_owner_id are ints; all the
         * other fields are Strings.
         */
        public static class PeopleDataBean {

            private String t_id;
            /**
             * t_owner_id is an int while t_id in the same type is a String, so matching this owner
             * id against an OwnerDataBean t_id needs a conversion such as String.valueOf.
             */
            private int t_owner_id;
            private int t_sex;
            private String t_age;
            private String t_create_time;
            private String t_nickName;
            private String t_owner_nickName;
            private String t_club_name;
            private String t_owner_handImg;
            private String t_club_id;
            private String t_role;
            private String t_type;
            private String t_message_content;
            private String t_certification_type;
            private String t_handImg;
            private String t_message_subType;

            public String getT_id() {
                return t_id;
            }

            public void setT_id(String t_id) {
                this.t_id = t_id;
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

            public String getT_certification_type() {
                return t_certification_type;
            }

            public void setT_certification_type(String t_certification_type) {
                this.t_certification_type = t_certification_type;
            }

            public String getT_type() {
                return t_type;
            }

            public void setT_type(String t_type) {
                this.t_type = t_type;
            }

            public String getT_role() {
                return t_role;
            }

            public void setT_role(String t_role) {
                this.t_role = t_role;
            }


            public String getT_age() {
                return t_age;
            }

            public void setT_age(String t_age) {
                this.t_age = t_age;
            }

            public String getT_club_name() {
                return t_club_name;
            }

            public void setT_club_name(String t_club_name) {
                this.t_club_name = t_club_name;
            }

            public String getT_club_id() {
                return t_club_id;
            }

            public void setT_club_id(String t_club_id) {
                this.t_club_id = t_club_id;
            }

            public String getT_message_content() {
                return t_message_content;
            }

            public void setT_message_content(String t_message_content) {
                this.t_message_content = t_message_content;
            }

            public String getT_message_subType() {
                return t_message_subType;
            }

            public void setT_message_subType(String t_message_subType) {
                this.t_message_subType = t_message_subType;
            }

            public String getT_create_time() {
                return t_create_time;
            }

            public void setT_create_time(String t_create_time) {
                this.t_create_time = t_create_time;
            }

            public int getT_sex() {
                return t_sex;
            }

            public void setT_sex(int t_sex) {
                this.t_sex = t_sex;
            }

            public int getT_owner_id() {
                return t_owner_id;
            }

            public void setT_owner_id(int t_owner_id) {
                this.t_owner_id = t_owner_id;
            }

            public String getT_owner_handImg() {
                return t_owner_handImg;
            }

            public void setT_owner_handImg(String t_owner_handImg) {
                this.t_owner_handImg = t_owner_handImg;
            }

            public String getT_owner_nickName() {
                return t_owner_nickName;
            }

            public void setT_owner_nickName(String t_owner_nickName) {
                this.t_owner_nickName = t_owner_nickName;
            }

        }

        /**
         * Task-submit part of an entry. taskMedia, t_task_id, t_is_see, taskType and
         * taskLaunchUserId are ints, and the rest are Strings, so t_user_id and t_id need
         * conversion before they are compared with int ids.
         */
        public static class TaskSubmitDataBean {

            /**
             * club_name lacks the t_ prefix that t_club_name has in the other two parts, so code
             * reading a club name must pick the accessor that matches whichever part is set.
             */
            private String club_name;
            private String t_certification_type;
            /**
             * t_user_id is a String while taskLaunchUserId is an int, so checking whether they
             * match needs a conversion first, for example Integer.parseInt on t_user_id, which
             * throws on null or non-numeric text.
             */
            private String t_user_id;
            private String taskDesc;
            private String t_message_subType;
            private int taskMedia;
            private String t_club_id;
            /**
             * t_task_id here and taskId in InfoNotificationBean are both ints, so the two can be
             * compared directly with ==.
             */
            private int t_task_id;
            /**
             * Reads 0 until setT_is_see runs.
             */
            private int t_is_see;
            private int taskType;
            private String t_id;
            private String t_create_time;
            private int taskLaunchUserId;

            /**
             * This getter sits apart from setTaskType further down, but the two share one field.
             */
            public int getTaskType() {
                return taskType;
            }

            public String getT_id() {
                return t_id;
            }

            public void setT_id(String t_id) {
                this.t_id = t_id;
            }

            public String getT_user_id() {
                return t_user_id;
            }

            public void setT_user_id(String t_user_id) {
                this.t_user_id = t_user_id;
            }

            public String getTaskDesc() {
                return taskDesc;
            }

            public void setTaskDesc(String taskDesc) {
                this.taskDesc = taskDesc;
            }


            public int getTaskMedia() {
                return taskMedia;
            }

            public void setTaskMedia(int taskMedia) {
                this.taskMedia = taskMedia;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public int getT_is_see() {
                return t_is_see;
            }

            public void setT_is_see(int t_is_see) {
                this.t_is_see = t_is_see;
            }

            public String getT_create_time() {
                return t_create_time;
            }

            public void setT_create_time(String t_create_time) {
                this.t_create_time = t_create_time;
            }

            public String getT_message_subType() {
                return t_message_subType;
            }

            public void setT_message_subType(String t_message_subType) {
                this.t_message_subType = t_message_subType;
            }

            public String getT_club_id() {
                return t_club_id;
            }

            public void setT_club_id(String t_club_id) {
                this.t_club_id = t_club_id;
            }

            public int getT_task_id() {
                return t_task_id;
            }

            public void setT_task_id(int t_task_id) {
                this.t_task_id = t_task_id;
            }

            public String getClub_name() {
                return club_name;
            }

            public void setClub_name(String club_name) {
                this.club_name = club_name;
            }

            public int getTaskLaunchUserId() {
                return taskLaunchUserId;
            }

            public void setTaskLaunchUserId(int taskLaunchUserId) {
                this.taskLaunchUserId = taskLaunchUserId;
            }

        }
    }
}
