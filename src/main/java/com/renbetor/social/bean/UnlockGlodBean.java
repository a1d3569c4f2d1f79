/*
 * Holds one public int, t_default_unlock, which reads 0 until set.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class UnlockGlodBean extends SerializableBase {
    //默认解锁金币
    public int t_default_unlock;
}
