package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

/**
 * @说明: VIP价格列表bean
 */

public class VipBean extends SerializableBase {

    public int t_id;
    public String t_setmeal_name;// 套餐名
    public int t_cost_price;// 套餐费用
    public int t_duration;// 套餐时长
    public int t_gold;// 真实金额
    public int t_money;// 展示金额
    /**
     * Starts false, so no plan is selected until one is set.
     */
    public boolean isSelected = false;// 是否选中

}
