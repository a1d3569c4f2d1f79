/*
 * Serializable pair of download link strings, one for Android and one for iOS.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class DownloadBean extends SerializableBase {

    public String t_android_download;
    public String t_ios_download;

}
