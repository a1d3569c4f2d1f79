/*
 * Pairs a video duration string with an android Bitmap thumbnail held by reference.
 */
package com.renbetor.social.bean;

import android.graphics.Bitmap;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 视频缩略图bean
 */

public class VideoRetrieverBean extends SerializableBase {

    public String videoDuration;
    public Bitmap bitmap;

}
