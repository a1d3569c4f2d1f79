package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 获取视频bean
 */

public class VideoBean extends SerializableBase {

    public int t_id;// 主键ID
    public int t_user_id;// 用户ID
    public String t_addres_url;// 视频地址
    public String t_video_img;// 视频首帧地址
    public int t_file_type;// 文件类型 1视频2语音
    /**
     * Starts at 3, so an unset video reads as pending review.
     */
    public int t_auditing_type = 3;// 审核状态 1审核成功 2审核失败 3待审核 4不通过
    public int t_is_private;// 是否开启私密 1是 2否
    public int t_money;// 解锁需要金币数
    public String t_title;// 视频解锁内容

    /**
     * Reads 0 until set, which is neither 1 nor 2.
     */
    public int is_see;// 是否解锁 1是 2否
    public String t_nickName;// 用户昵称
    public String t_handImg;//用户头像

}
