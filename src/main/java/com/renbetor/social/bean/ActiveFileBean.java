package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * One file of a dynamic. t_file_type uses 1 for video and 2 for image, which differs from
 * ActiveLocalBean.type.
 */
public class ActiveFileBean extends SerializableBase {

    /*
     t_id	动态文件id
     t_cover_img_url	视频封面
     t_video_time	视频时长
     t_is_private	图片是否私密（0 普通，1 私密）视频播放的时候通过这些字段去判断是否消费不
     t_file_type	文件类型（1视频，2图片）
     t_file_url	视频地址
    */

    public String t_cover_img_url;
    public String t_video_time;
    public int t_gold;
    public int t_id;
    public int t_is_private;
    public int t_file_type;
    public String t_file_url;
    //0 未消费  1 已消费
    public int isConsume;

}
