/*
 * Serializable charge option that pairs an exact BigDecimal money amount with gold and text;
 * isSelected starts as false.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

import java.math.BigDecimal;

public class ChargeListBean extends SerializableBase {

    public int t_id;
    public BigDecimal t_money;
    public int t_gold;
    public String t_describe;
    public boolean isSelected = false;

}
