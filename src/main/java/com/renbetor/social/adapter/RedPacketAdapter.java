/*
 * Lists who grabbed a red packet, one row per grab, showing avatar, nickname, formatted update
 * time and amount. A marker appears on the row flagged by getPunished. setItems swaps the list and
 * rebinds all rows, which also recomputes which row is last so that only it hides its divider.
 * Tapping an avatar opens that user's profile screen with their user id.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.bean.RedPackgeInfoBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds the nested RedPacketData entries from the red-packet info response. It starts empty,
     * so the count is 0 before setItems.
     */
    private List<RedPackgeInfoBean.MObjectBean.RedPacketData> items = new ArrayList<>();
    private Activity activity;

    public RedPacketAdapter(Activity activity){
        this.activity = activity;
    }

    public void setItems(List<RedPackgeInfoBean.MObjectBean.RedPacketData> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_grap_redpackge_info_layout,parent,false);
        return new RedPacketHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        final RedPackgeInfoBean.MObjectBean.RedPacketData data = items.get(position);
        RedPacketHolder redPacketHolder = (RedPacketHolder) holder;
        if(data != null){
            // A present avatar URL loads at 52dp square converted to pixels. Without one, sex 0
            // gets the girl default and any other value the man default.
            if (!TextUtils.isEmpty(data.getT_handImg())) {
                int width = DensityUtil.dp2px(activity, 52.0F);
                int height = DensityUtil.dp2px(activity, 52.0F);
                ImageLoader.loadImage(activity, data.getT_handImg(), redPacketHolder.headImage,width,height);
            } else {
                if(data.getT_sex() == 0){
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, redPacketHolder.headImage);
                }else{
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man, redPacketHolder.headImage);
                }

            }
            redPacketHolder.nameText.setText(data.getT_nickName());
            redPacketHolder.timeText.setText(TimeUtils.formatTime(data.getT_update_time()));
            // Appends a fixed two-decimal suffix to the raw amount instead of formatting it, so an
            // amount of 5 shows as 5.00元.
            redPacketHolder.amountText.setText(data.getT_amount() + ".00元");
            // Only the final row hides its divider. Because this depends on the list size, growing
            // the list needs the previous last row rebound, and the full notifyDataSetChanged in
            // setItems does that.
            if(position == items.size() -1 ){
                redPacketHolder.lineView.setVisibility(View.GONE);
            }else{
                redPacketHolder.lineView.setVisibility(View.VISIBLE);
            }
            // Only a value of 1 shows the marker. INVISIBLE keeps its space, so rows with and
            // without it line up.
            if(data.getPunished() == 1){
                redPacketHolder.bestLayout.setVisibility(View.VISIBLE);
            }else{
                redPacketHolder.bestLayout.setVisibility(View.INVISIBLE);
            }
            // The listener captures this row's bean, so it opens the profile of the user bound
            // here under the extra key actor_id.
            redPacketHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent actorOneIntent = new Intent(activity, ActorInfoOneActivity.class);
                    actorOneIntent.putExtra("actor_id", data.getT_user_id());
                    activity.startActivity(actorOneIntent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class RedPacketHolder extends RecyclerView.ViewHolder{

        ImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView amountText;
        LinearLayout bestLayout;
        View lineView;

        RedPacketHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            amountText = itemView.findViewById(R.id.tv_amount);
            bestLayout = itemView.findViewById(R.id.ll_best);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }
}
