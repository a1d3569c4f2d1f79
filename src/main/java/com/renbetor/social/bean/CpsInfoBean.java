/*
 * Serializable summary with BigDecimal totalMoney and setMoney for exact amounts, plus a totalUser
 * count and a user's profile, real name and phone.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.math.BigDecimal;

public class CpsInfoBean extends SerializableBase {

    public BigDecimal totalMoney;
    public String t_nickName;
    public BigDecimal setMoney;
    public int t_sex;
    public int t_is_vip;
    public String t_handImg;
    public int totalUser;
    public String t_real_name;
    public String realPhone;

}
