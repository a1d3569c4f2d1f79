/*
 * Pairs a display name with an int resource id; the only constructor sets both, so no instance can
 * be made without them.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 分享列表bean
 */

public class ShareLayoutBean extends SerializableBase {

    public ShareLayoutBean(String name,int resId){
        this.name = name;
        this.resId = resId;
    }

    public String name;
    public int resId;
}
