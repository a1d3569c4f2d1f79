/*
 * Bundles a share's description, title, target URL and an int resource id as public fields.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 动态分享bean
 */

public class ShareArticleBean extends SerializableBase {
    public String des;
    public String title;
    public String targetUrl;
    public int resourceId;
}
