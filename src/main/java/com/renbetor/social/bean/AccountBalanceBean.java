package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class AccountBalanceBean extends SerializableBase {

//    t_handImg	头像图片
//    tTime	时间
//    t_value	金币数量（按此颜色显示：绿色-支出   红色收入）
//    t_change_category	交易类型（1 = 购买消息， 2 = 视频通话，3 = 偷看相册，4 = 私聊图，5 = 音频通话，6 = 和ta见面   9 = 送礼   8 = 被视频扣费  7 = 被音频扣费 11 = 游戏  12 = 游戏退回 13 提现 4=游戏的赢钱）
    public String t_handImg;
    public String tTime;
    public String detail;
    /**
     * Gold amount. Its colour is green for spending and red for income, per the notes above.
     */
    public int t_value;
    public int t_change_category;
    public int profitAndPay;
}
