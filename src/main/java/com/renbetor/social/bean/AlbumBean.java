package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * One album entry, either video or image, with its review state and value-added amount.
 */
public class AlbumBean extends SerializableBase {

    //动态id
    public int t_id;
   //用户上传文件类型（1 视频，0 图片）
    public int t_file_type;
  //审核类型（0 未审核，1 审核通过，2 审核拒绝）
    public int t_auditing_type;
    //视频/图片
    public String t_addres_url;
    public String t_video_img;
    //增值
    public int t_money;
}
