package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class ChargeBean extends SerializableBase {

    public int t_user_id;
    /**
     * All prices are int gold amounts. t_qq_gold starts at 9999 until assigned.
     */
    public int t_video_gold/*视频通话要求*/, t_phone_gold/*语音通话要求*/,
            t_weixin_gold/*微信查看花费*/, t_text_gold/*私聊 x/条消息*/,
            t_qq_gold = 9999/*qq 查看花费*/;

}
