/*
 * Lists received gifts and red packets. Each row shows the sender's avatar, nickname and a
 * preformatted time string, plus either a red-packet icon with an amount or a gift still image
 * chosen by t_consume_type. setItems replaces the list and rebinds every row. No click handlers
 * are attached, so the adapter only displays data.
 */
package com.renbetor.social.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ReceiveListBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ReceiveListBean> items = new ArrayList<>();
    private BaseActivity activity;

    public ReceiveListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<ReceiveListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_receive_gift_recycler_layout, parent, false);
        return new ReceiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReceiveListBean bean = items.get(position);
        ReceiveViewHolder receiveViewHolder = (ReceiveViewHolder) holder;
        // Null entries are skipped; for the others, each text field falls back to an empty string,
        // so a recycled row never keeps a previous sender's name or time.
        if (bean != null) {
            String t_nickName = bean.t_nickName;
            if (!TextUtils.isEmpty(t_nickName)) {
                receiveViewHolder.nickText.setText(t_nickName);
            } else {
                receiveViewHolder.nickText.setText("");
            }
            String t_create_time = bean.t_create_time;
            // The time arrives as text and is shown exactly as received, with no formatting.
            if (!TextUtils.isEmpty(t_create_time)) {
                receiveViewHolder.timeText.setText(t_create_time);
            } else {
                receiveViewHolder.timeText.setText("");
            }
            String t_handImg = bean.t_handImg;
            // The avatar is decoded at 50dp square; without a URL the generic default_head_img is
            // shown, not a placeholder chosen by sex.
            if (!TextUtils.isEmpty(t_handImg)) {
                int width = DensityUtil.dp2px(activity, 50);
                int height = DensityUtil.dp2px(activity, 50);
                ImageLoader.loadImage(activity, t_handImg, receiveViewHolder.headImage, width, height);
            } else {
                receiveViewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }
            String t_gift_still_url = bean.t_gift_still_url;
            int t_consume_type = bean.t_consume_type;
            int t_amount = bean.t_amount;
            // Consume type 7 always shows the red-pack drawable and adds the amount only when it
            // is positive; for example, an amount of 0 hides the number entirely.
            if (t_consume_type == 7) {
                receiveViewHolder.giftImage.setImageResource(R.drawable.image_red_pack);
                if (t_amount > 0) {
                    receiveViewHolder.amountText.setText(String.valueOf(t_amount));
                    receiveViewHolder.amountText.setVisibility(View.VISIBLE);
                } else {
                    receiveViewHolder.amountText.setVisibility(View.GONE);
                }
            } else if (t_consume_type == 9) {
                // Type 9 hides the amount and loads the gift still at 44 by 38 dp, clearing the
                // image when no URL is given; types other than 7 and 9 change neither the gift
                // image nor the amount view.
                receiveViewHolder.amountText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(t_gift_still_url)) {
                    int width = DensityUtil.dp2px(activity, 44);
                    int height = DensityUtil.dp2px(activity, 38);
                    ImageLoader.loadImage(activity, t_gift_still_url, receiveViewHolder.giftImage, width, height);
                } else {
                    receiveViewHolder.giftImage.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against the null list that setItems may store.
        return items == null ? 0 : items.size();
    }

    class ReceiveViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nickText, timeText, amountText;
        ImageView giftImage;

        ReceiveViewHolder(View view) {
            super(view);
            headImage = (ImageView) view.findViewById(R.id.head_iv);
            nickText = (TextView) view.findViewById(R.id.nick_tv);
            timeText = (TextView) view.findViewById(R.id.time_tv);
            giftImage = (ImageView) view.findViewById(R.id.gift_iv);
            amountText = (TextView) view.findViewById(R.id.amount_tv);
        }
    }

}
