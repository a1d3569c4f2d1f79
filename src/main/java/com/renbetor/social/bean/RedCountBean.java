/*
 * Carries a single public count field, total, read and written directly.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明:红包个数
 */

public class RedCountBean extends SerializableBase {

    public int total;// 0 没有红包
}
