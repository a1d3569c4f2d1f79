package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 请求签名返回的bean
 */

public class VideoSignBean extends SerializableBase {

    /**
     * Reads 0 until set, which is neither 1 nor 2.
     */
    public int onlineState;// 在线状态 1不在云直播间 2在云直播间
    public int roomId;// 直播间id

}
