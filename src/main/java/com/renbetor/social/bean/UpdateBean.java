/*
 * Holds a version string, its description and a download address, all public Strings that start as
 * null.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 版本更新bean
 */

public class UpdateBean extends SerializableBase {

    public String t_version;// 版本号
    public String t_version_depict;// 版本描述
    public String t_download_url;// 下载地址

}
