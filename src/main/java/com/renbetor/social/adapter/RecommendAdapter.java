/*
 * Binds GirlListBean entries into recommendation cards showing the nickname, a star rating, age,
 * city, an online-state label, a rounded cover image and a price line built from t_video_gold.
 * Tapping a card opens ActorInfoOneActivity or ActorVideoPlayActivity depending on t_is_public,
 * passing the person's id as actor_id in both cases. The list arrives through setItems, which
 * rebinds every row.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.bean.GirlListBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GirlListBean> items = new ArrayList<>();
    private final int itemType;
    private Context context;
    private int from;

    public RecommendAdapter(Context context, int from) {
        itemType = 0;
        this.context = context;
        this.from = from;
    }

    public void setItems(List<GirlListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_recycler_layout, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GirlListBean girl = items.get(position);
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
        // Null entries are skipped, so none of the card's views are set for them.
        if (girl != null) {
            recommendViewHolder.nameText.setText(girl.t_nickName);
            //评分
            recommendViewHolder.ratingBar.setRating(girl.t_score);
            //年龄
            if (girl.t_age > 0) {
                // The age number is joined directly to the localized R.string.age suffix, for
                // example 23 followed by that suffix; an age of zero or below clears the text
                // instead.
                String age = String.valueOf(girl.t_age) + context.getResources().getString(R.string.age);
                recommendViewHolder.ageText.setText(age);
            } else {
                recommendViewHolder.ageText.setText(null);
            }
            //城市
            if (!TextUtils.isEmpty(girl.t_city)) {
                // The city view is shown only when the city is non-empty and is hidden otherwise,
                // so the layout collapses around it.
                recommendViewHolder.cityText.setText(girl.t_city);
                recommendViewHolder.cityText.setVisibility(View.VISIBLE);
            } else {
                recommendViewHolder.cityText.setVisibility(View.GONE);
            }
            //在线状态
            int t_state = girl.t_state; // 状态 0 空闲、1繁忙、2离线
            // Exactly one label is visible for each of states 0, 1 and 2, and any other value
            // hides all three; every branch sets all three views because holders are reused.
            if (t_state == 0) {
                recommendViewHolder.freeStatusText.setVisibility(View.VISIBLE);
                recommendViewHolder.busyStatusText.setVisibility(View.GONE);
                recommendViewHolder.offlineStatusText.setVisibility(View.GONE);
            } else if (t_state == 1) {
                recommendViewHolder.busyStatusText.setVisibility(View.VISIBLE);
                recommendViewHolder.freeStatusText.setVisibility(View.GONE);
                recommendViewHolder.offlineStatusText.setVisibility(View.GONE);
            } else if (t_state == 2) {
                recommendViewHolder.offlineStatusText.setVisibility(View.VISIBLE);
                recommendViewHolder.busyStatusText.setVisibility(View.GONE);
                recommendViewHolder.freeStatusText.setVisibility(View.GONE);
            } else {
                recommendViewHolder.freeStatusText.setVisibility(View.GONE);
                recommendViewHolder.busyStatusText.setVisibility(View.GONE);
                recommendViewHolder.offlineStatusText.setVisibility(View.GONE);
            }
            //头像
            String t_cover_img = girl.t_cover_img;
            if (!TextUtils.isEmpty(t_cover_img)) {
                int screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 360);
                // The cover is drawn with the corner value 10 passed to loadRoundImage; an empty
                // URL clears the image so a recycled card does not show another person's cover.
                ImageLoader.loadRoundImage(context, t_cover_img, recommendViewHolder.headImage, 10);
            } else {
                recommendViewHolder.headImage.setImageDrawable(null);
            }
            //价格
            int t_video_gold = girl.t_video_gold;
            // The price is the gold amount followed by the localized R.string.price suffix, and
            // the line is hidden when the amount is zero or below.
            if (t_video_gold > 0) {
                String price = String.valueOf(t_video_gold) + context.getResources().getString(R.string.price);
                recommendViewHolder.priceText.setText(price);
                recommendViewHolder.priceText.setVisibility(View.VISIBLE);
            } else {
                recommendViewHolder.priceText.setVisibility(View.GONE);
            }
            //跳转
            recommendViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // t_is_public 0 opens the profile, and every other value opens the video
                    // player with from_where 3 and the same actor_id extra.
                    if (girl.t_is_public == 0) {
                        Intent intent = new Intent(context, ActorInfoOneActivity.class);
                        intent.putExtra("actor_id", girl.t_id);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActorVideoPlayActivity.class);
                        intent.putExtra("from_where", 3);
                        intent.putExtra("actor_id", girl.t_id);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Guards against the null list that setItems may store.
        return items == null ? 0 : items.size();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameText;
        RatingBar ratingBar;
        TextView ageText, cityText, priceText;
        TextView freeStatusText, busyStatusText, offlineStatusText;
        View contentLayout;

        /**
         * Uses the generic findViewById, which infers each view type from its field, so no casts
         * are needed.
         */
        RecommendViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.head_iv);
            nameText = view.findViewById(R.id.name_tv);
            ratingBar = view.findViewById(R.id.star_rb);
            ageText = view.findViewById(R.id.age_tv);
            cityText = view.findViewById(R.id.city_tv);
            priceText = view.findViewById(R.id.price_tv);
            freeStatusText = view.findViewById(R.id.status_free_tv);
            busyStatusText = view.findViewById(R.id.status_busy_tv);
            offlineStatusText = view.findViewById(R.id.status_offline_tv);
            contentLayout = view.findViewById(R.id.content_fl);
        }
    }
}
