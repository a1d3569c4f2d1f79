/*
 * Lists TudiBean users, each row giving nickname, time, avatar, a spreadMoney amount and a verify
 * mark for role 1. A header block is shown only above the first row. setData swaps the list and
 * redraws, and tapping a row opens ActorInfoOneActivity for the bean's t_id. Every field is set in
 * both its present and absent cases, so recycled holders never show a previous row's values.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.bean.TudiBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TudiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TudiBean> items = new ArrayList<>();
    private Activity activity;
    public TudiAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<TudiBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tudi_recycler_layout, parent, false);
        return new TudiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TudiBean bean = items.get(position);
        TudiViewHolder tudiViewHolder = (TudiViewHolder) holder;
        // The title layout and divider live inside each item, so only position 0 shows them and
        // every other position hides them. This runs before the null check, so the header follows
        // the position even for a null bean.
        if (position == 0) {
            tudiViewHolder.titleLayout.setVisibility(View.VISIBLE);
            tudiViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            tudiViewHolder.titleLayout.setVisibility(View.GONE);
            tudiViewHolder.divider.setVisibility(View.GONE);
        }
        if (bean != null) {
            String t_nickName = bean.t_nickName;
            if (!TextUtils.isEmpty(t_nickName)) {
                tudiViewHolder.nameText.setText(t_nickName);
            } else {
                // Setting null clears the text rather than leaving a recycled row's old name.
                tudiViewHolder.nameText.setText(null);
            }

            String t_create_time = bean.t_create_time;
            if (!TextUtils.isEmpty(t_create_time)) tudiViewHolder.timeText.setText(t_create_time);
            else tudiViewHolder.timeText.setText(null);

            String t_handImg = bean.t_handImg;
            // The avatar is requested at 40dp square in pixels; with no URL the generic default
            // head image is used, with no choice by sex.
            if (!TextUtils.isEmpty(t_handImg)) {
                int width = DensityUtil.dp2px(activity, 40f);
                int height = DensityUtil.dp2px(activity, 40f);
                ImageLoader.loadImage(activity, t_handImg, tudiViewHolder.headerImage, width, height);
            } else {
                tudiViewHolder.headerImage.setImageResource(R.drawable.default_head_img);
            }

            // spreadMoney is shown through String.valueOf with no formatting.
            tudiViewHolder.moneyText.setText(String.valueOf(bean.spreadMoney));

            int role = bean.t_role;
            // Only role 1 shows the verify image; any other value hides it.
            if (role == 1) tudiViewHolder.verifyImage.setVisibility(View.VISIBLE);
            else tudiViewHolder.verifyImage.setVisibility(View.GONE);

            // Each bind replaces the row listener, so a tap uses the bean shown now; a t_id of 0
            // or below opens nothing.
            tudiViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int actorId = bean.t_id;
                    if (actorId > 0) {
                        Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                        intent.putExtra("actor_id", actorId);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Finds each child view once when the row is inflated; content_ll is the view that receives
     * taps.
     */
    class TudiViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;
        RelativeLayout titleLayout;
        View divider;
        TextView nameText;
        TextView timeText;
        TextView moneyText;
        ImageView verifyImage;
        View contentLayout;

        TudiViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.header_iv);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title_has_medal);
            divider = itemView.findViewById(R.id.v_line);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            verifyImage = (ImageView) itemView.findViewById(R.id.have_verify_iv);
            contentLayout = itemView.findViewById(R.id.content_ll);
        }
    }
}
