package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: 验证成功
 */
public class VerifyBean extends SerializableBase {

    /**
     * The -1 marks "not sent", which an int's default of 0 could not tell apart.
     */
    public int t_certification_type = -1;// 认证类型 -1-没传 1认证成功，2认证失败，3认证中，4待认证
    public int t_type = -1;// 认证类型 -1-没传 1学历认证 2社交认证 3形象认证  4身份认证
}
