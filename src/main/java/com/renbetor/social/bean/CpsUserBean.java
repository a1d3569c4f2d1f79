/*
 * Serializable per-user row in which t_devote_value and recharge_money are BigDecimal while
 * t_ratio stays an int.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.math.BigDecimal;

public class CpsUserBean extends SerializableBase {

    public BigDecimal t_devote_value;
    public String t_nickName;
    public String t_handImg;
    public int t_ratio;
    public BigDecimal recharge_money;

}
