/*
 * Fills a grid of cards from GirlListBean entries: nickname, online-state badge, age, job,
 * signature, cover image and video price. Tapping the card opens either ActorInfoOneActivity or
 * ActorVideoPlayActivity, chosen by t_is_public, while tapping the info area always opens
 * ActorInfoOneActivity; both pass t_id as actor_id. Data is replaced wholesale through setGirls,
 * and any Activity can host the adapter.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.bean.GirlListBean;
import com.renbetor.social.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GirlListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A plain Activity is enough, because only inflation, resources and startActivity are used.
     */
    private Activity activity;
    private List<GirlListBean> girls = new ArrayList<>();

    public GirlListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setGirls(List<GirlListBean> girls) {
        this.girls = girls;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).
                inflate(R.layout.item_girl_recycler_grid_layout,
                        parent, false);
        return new GirlViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is final so the click handlers below can read it when a tap happens.
        final GirlListBean girl = girls.get(position);
        GirlViewHolder girlViewHolder = (GirlViewHolder) holder;
        if (girl != null) {
            girlViewHolder.nameText.setText(girl.t_nickName);

            // Only 0, 1 and 2 are handled; for any other value the status view is left as the
            // recycled card had it.
            int state = girl.t_state; //0,1,2
            if (state == 0) { //空闲
                // Bounds are set from the drawable's minimum size because setCompoundDrawables,
                // unlike the WithIntrinsicBounds variant, draws nothing when the drawable has no
                // bounds.
                Drawable leftDrawabkle = activity.getResources().getDrawable(R.drawable.shape_free_indicator);
                leftDrawabkle.setBounds(0, 0, leftDrawabkle.getMinimumWidth(), leftDrawabkle.getMinimumHeight());

                girlViewHolder.statusText.setVisibility(View.VISIBLE);
                girlViewHolder.statusText.setCompoundDrawables(leftDrawabkle, null, null, null);
                girlViewHolder.statusText.setText(activity.getString(R.string.free));
                // Free and busy both use white text; only offline switches to gray_bcbcbc.
                girlViewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.white));
            } else if (state == 1) { //通话中
                Drawable leftDrawabkle = activity.getResources().getDrawable(R.drawable.shape_busy_indicator);
                leftDrawabkle.setBounds(0, 0, leftDrawabkle.getMinimumWidth(), leftDrawabkle.getMinimumHeight());

                girlViewHolder.statusText.setVisibility(View.VISIBLE);
                girlViewHolder.statusText.setCompoundDrawables(leftDrawabkle, null, null, null);
                girlViewHolder.statusText.setText(activity.getString(R.string.busy));
                girlViewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.white));
            } else if (state == 2) { //离线
                Drawable leftDrawabkle = activity.getResources().getDrawable(R.drawable.shape_offline_indicator);
                leftDrawabkle.setBounds(0, 0, leftDrawabkle.getMinimumWidth(), leftDrawabkle.getMinimumHeight());

                girlViewHolder.statusText.setVisibility(View.VISIBLE);
                girlViewHolder.statusText.setCompoundDrawables(leftDrawabkle, null, null, null);
                girlViewHolder.statusText.setText(activity.getString(R.string.offline));
                girlViewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.gray_bcbcbc));
            }

            int age = girl.t_age; //年龄
            // An age of 0 or less counts as unknown and hides the view instead of showing "0".
            if (age > 0) {
                girlViewHolder.ageText.setVisibility(View.VISIBLE);
                girlViewHolder.ageText.setText(String.valueOf(age));
            } else { //未知年龄
                girlViewHolder.ageText.setVisibility(View.GONE);
            }

            String vocation = girl.t_vocation; //职业
            // The job label hides when empty, while the signature below falls back to the lazy
            // string so it always shows some text.
            if (!TextUtils.isEmpty(vocation)) {
                girlViewHolder.jobText.setVisibility(View.VISIBLE);
                girlViewHolder.jobText.setText(vocation);
            } else {
                girlViewHolder.jobText.setVisibility(View.GONE);
            }

            String autograph = girl.t_autograph; //签名
            if (!TextUtils.isEmpty(autograph)) {
                girlViewHolder.signText.setText(autograph);
            } else {
                girlViewHolder.signText.setText(activity.getResources().getString(R.string.lazy));
            }

            String cover_img = girl.t_cover_img;
            // Without a cover the image is cleared, so a recycled card does not keep another
            // user's picture.
            if(!TextUtils.isEmpty(cover_img)){
                ImageLoader.loadImage(activity,cover_img,girlViewHolder.headImage);
            } else {
                girlViewHolder.headImage.setImageDrawable(null);
            }

            int price = girl.t_video_gold; //价格
            // The number is followed by the price suffix string, so 30 becomes "30" plus that
            // suffix; 0 or less hides the label.
            if (price > 0) {
                String priceString = price + activity.getResources().getString(R.string.price);
                girlViewHolder.priceText.setText(priceString);
                girlViewHolder.priceText.setVisibility(View.VISIBLE);
            } else { //不显示价格
                girlViewHolder.priceText.setVisibility(View.GONE);
            }

            girlViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A t_is_public of 0 opens the profile page; any other value opens video
                    // playback, adding from_where 3 next to the actor id.
                    if (girl.t_is_public == 0) { //非公开就显示主播资料页面
                        Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                        intent.putExtra("actor_id", girl.t_id);
                        activity.startActivity(intent);
                    } else { //公开就显示视频播放页面
                        Intent intent = new Intent(activity, ActorVideoPlayActivity.class);
                        intent.putExtra("from_where", 3);
                        intent.putExtra("actor_id", girl.t_id);
                        activity.startActivity(intent);
                    }
                }
            });

            girlViewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The info area always opens the profile, whatever t_is_public holds.
                    Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                    intent.putExtra("actor_id", girl.t_id);
                    activity.startActivity(intent);
                }
            });

            // Set to selected on every bind so any selector on this layout shows its selected
            // state; the adapter never resets it.
            girlViewHolder.sexLayout.setSelected(true);

        }
    }

    @Override
    public int getItemCount() {
        // Reports zero cards if setGirls was given null.
        return girls != null ? girls.size() : 0;
    }


    /**
     * Caches every child view the binding touches, found once per inflated card.
     */
    class GirlViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView nameText, priceText, statusText, ageText, jobText, signText;
        LinearLayout sexLayout;
        View infoLayout, contentLayout;

        GirlViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            statusText = (TextView) itemView.findViewById(R.id.status_tv);
            contentLayout = itemView.findViewById(R.id.content_ll);
            ageText = (TextView) itemView.findViewById(R.id.age_tv);
            jobText = (TextView) itemView.findViewById(R.id.job_tv);
            infoLayout = itemView.findViewById(R.id.info_ll);
            signText = (TextView) itemView.findViewById(R.id.sign_tv);
            sexLayout = (LinearLayout) itemView.findViewById(R.id.ll_sex);
        }
    }
}
