package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * Reply of getServiceQQ.html: the customer service QQ and the share page url.
 */
public class ShareBean extends SerializableBase {
    private String qqNum;
    private String share_url;

    public String getQqNum() {
        return qqNum;
    }

    public String getShare_url() {
        return share_url;
    }
}
