/*
 * Response envelope for a guild-add call, shaped like the sample in its Javadoc: a status code, a
 * message and a list of user entries. Unlike BaseListResponse, it keeps these fields private and
 * exposes them through getter and setter pairs. The getters return the stored references, so the
 * list stays null until it is set. In each entry the user id is a String, and isGuilded is an int
 * that the sample shows as 0 or 1.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.util.List;

public class AddGuildBean extends SerializableBase {


    /**
     * m_strMessage : 添加工会工会成功
     * m_istatus : 200
     * m_object : [{"userName":"测试001","isGuilded":0,"userId":"1"},{"userName":"测试002","isGuilded":0,"userId":"2"},{"userName":"测试56","isGuilded":1,"userId":"3"}]
     */

    private String m_strMessage;
    private int m_istatus;
    private List<MObjectBean> m_object;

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

    public List<MObjectBean> getM_object() {
        return m_object;
    }

    public void setM_object(List<MObjectBean> m_object) {
        this.m_object = m_object;
    }

    /**
     * The entry type is static, so it can be built without an outer instance. Because it extends
     * nothing, it is not Serializable the way the outer class is.
     */
    public static class MObjectBean {
        /**
         * userName : 测试001
         * isGuilded : 0
         * userId : 1
         */

        private String userName;
        private int isGuilded;
        private String userId;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getIsGuilded() {
            return isGuilded;
        }

        public void setIsGuilded(int isGuilded) {
            this.isGuilded = isGuilded;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
