/*
 * Renders custom red packet messages as fixed-width chat bubbles. newView inflates the layout,
 * caches three child views in a ViewHolder tag and captures the context. bindView parses the
 * message JSON with Gson and chooses the description text: game task packets show the sender's
 * name with a game announcement, other packets show their content, and missing data falls back to
 * a fixed greeting.
 */
package com.renbetor.social.rongIm;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renbetor.social.R;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.Logger;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Binds this provider to MyRedPackgeMessage content.
 */
@ProviderTag(messageContent = MyRedPackgeMessage.class)
public class MyRedPackgeItemProvider extends IContainerItemProvider.MessageProvider<MyRedPackgeMessage> {

    class ViewHolder {
        TextView mRedpackgeDesc;
        LinearLayout redPackge;
        RelativeLayout bg;
    }

    /**
     * Captured in newView and used by bindView for the dp-to-pixel width conversion, so newView
     * must run first.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext=context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rongim_redpackge_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.mRedpackgeDesc = (TextView) view.findViewById(R.id.tv_redpackge_desc);
        holder.redPackge = (LinearLayout) view.findViewById(R.id.ll_redpackget);
        holder.bg= (RelativeLayout) view.findViewById(R.id.rl_bg);
        view.setTag(holder);
        return view;
    }

    /**
     * These three are overwritten on every bind, so they hold the values of the most recently
     * bound message, not of any particular row.
     */
    private String tid;
    private String msg;
    private String gameDesc;

    @Override
    public void bindView(View view, int i, MyRedPackgeMessage TxtMsg, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Fixes the bubble width at 240dp in pixels, the same width as the punishment bubble.
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(holder.redPackge.getLayoutParams());
        lp.width = DensityUtil.dp2px(mContext, 240);
        holder.redPackge.setLayoutParams(lp);
        MyRedPackgeMessageBean myRedPackgeMessageBean = new Gson().fromJson(TxtMsg.getMyRedPacketMessageJson(), MyRedPackgeMessageBean.class);
        // With no bean, the greeting is shown and the method returns early, so tid, msg and
        // gameDesc keep their values from the previous bind.
        if (myRedPackgeMessageBean == null) {
            holder.mRedpackgeDesc.setText("恭喜发财，大吉大利");
            return;
        }
        msg = myRedPackgeMessageBean.getContent();
        gameDesc=myRedPackgeMessageBean.getGameDesc();
        tid=myRedPackgeMessageBean.getTaskId();
        // An empty taskType shows the greeting. A taskType of "1" or "2" shows the sender name
        // with the game announcement. Any other value shows the content, or the greeting when the
        // content is empty.
        if (!TextUtils.isEmpty(myRedPackgeMessageBean.getTaskType())){
            if (myRedPackgeMessageBean.getTaskType().equals("2")||myRedPackgeMessageBean.getTaskType().equals("1")) {//大冒险，真心话
                holder.mRedpackgeDesc.setText(myRedPackgeMessageBean.getSenderName()+"发起了冒险游戏");
            } else {
                if (!TextUtils.isEmpty(myRedPackgeMessageBean.getContent())){
                    holder.mRedpackgeDesc.setText(myRedPackgeMessageBean.getContent());
                }else {
                    holder.mRedpackgeDesc.setText("恭喜发财，大吉大利");
                }
            }
        }else {
            holder.mRedpackgeDesc.setText("恭喜发财，大吉大利");
        }

    }

    @Override
    public Spannable getContentSummary(MyRedPackgeMessage TxtMsg) {
        return null;
    }

    /**
     * Only logs which of the two known view ids was tapped; no navigation or state change happens.
     */
    @Override
    public void onItemClick(View view, int i, MyRedPackgeMessage TxtMsg, UIMessage uiMessage) {
        Logger.logError("TAG", "//////////--------");
        switch (view.getId()) {
            case R.id.rl_bg:
                Logger.logError("TAG", "//////////");
                break;
            case R.id.tv_redpackge_desc:
                Logger.logError("TAG", "-----------");
                break;
            default:
                break;
        }
    }
}
