package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * One call-history row. callType is a String even though its codes are numeric.
 */
public class CallListBean extends SerializableBase {

    /*
            List：{
            t_create_time	通话时间
            t_handImg	头像
            t_id	对方用户id
            t_call_time	通话时长（小于1分钟，按1分钟算，）
            t_nickName	昵称
            callType	1 呼出，2 呼入，3 对方拒绝，4 对方未接听，5 自己未接听（钱为0）
        */

    public String t_create_time;
    public String t_handImg;
    public int t_id;
    public String t_nickName;
    /**
     * Counted in whole minutes; anything under one minute counts as one.
     */
    public int t_call_time;
    //1 呼出，2 呼入，3 对方拒绝，4 对方未接听，5 自己未接听（钱为0）
    //若时长为0 则显示未接听
    public String callType;

}
