/*
 * Holds one file entry in which every field starts with an explicit value, strings as "" and ints
 * as 0, so no field is null until something assigns null.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class PostFileBean extends SerializableBase {

    public int fileType = 0;
    public String t_cover_img_url = "";
    public String fileUrl = "";
    public int gold = 0;
    public String fileId = "";
    public int t_is_private = 0;
    public String t_video_time = "";

}
