/*
 * One detail row with state, time and type; t_money is a BigDecimal, so decimal amounts stay
 * exact.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.math.BigDecimal;

/**
 * @说明: 明细bean
 */

public class WithDrawDetailBean extends SerializableBase {
    public int t_order_state;// 类型 1积分余额2提现记录 3冻结记录
    public BigDecimal t_money;
    public String tTime;// 时间
    public int t_type;
}
