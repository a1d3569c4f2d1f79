/*
 * Shows a ranked list of CloseBean entries in a RecyclerView. setRanks swaps in the caller's list
 * by reference and asks for a full rebind, onCreateViewHolder inflates one row layout, and
 * onBindViewHolder fills that row from the entry at its position. The first three positions get a
 * medal image and later positions show their one-based number as text. Each row also gets an
 * avatar, a nickname and a gold total, with a fallback for each when data is missing.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.CloseBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 密友排行适配器
 */

public class CloseRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for inflating rows, reading string resources, converting dp sizes and
     * loading images.
     */
    private Activity activity;
    /**
     * Starts empty so getItemCount returns 0 before setRanks is called; setRanks may later store
     * null, which getItemCount treats as 0.
     */
    private List<CloseBean> ranks = new ArrayList<>();

    public CloseRankAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, so later edits the caller makes to it show up only after
     * another notify call.
     */
    public void setRanks(List<CloseBean> ranks) {
        this.ranks = ranks;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout
                        .item_close_rank_recycler_layout, parent,
                false);
        return new RankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips all binding below, so the row keeps whatever its views last showed.
        CloseBean rank = ranks.get(position);
        RankViewHolder rankHolder = (RankViewHolder) holder;
        if (rank != null) {
            // The badge comes from the row position, not from any field of the entry: positions 0,
            // 1 and 2 show medal images, and position 5, for example, shows the text "6". Both
            // views have their visibility set in every branch because holders are recycled, and a
            // holder last bound at position 0 would otherwise keep its image visible.
            if (position == 0) {
                rankHolder.rankImage.setVisibility(View.VISIBLE);
                rankHolder.rankText.setVisibility(View.GONE);
                rankHolder.rankImage.setBackgroundResource(R.mipmap.invite_one);
            } else if (position == 1) {
                rankHolder.rankImage.setVisibility(View.VISIBLE);
                rankHolder.rankText.setVisibility(View.GONE);
                rankHolder.rankImage.setBackgroundResource(R.mipmap.invite_two);
            } else if (position == 2) {
                rankHolder.rankImage.setVisibility(View.VISIBLE);
                rankHolder.rankText.setVisibility(View.GONE);
                rankHolder.rankImage.setBackgroundResource(R.mipmap.invite_three);
            } else {
                rankHolder.rankImage.setVisibility(View.GONE);
                rankHolder.rankText.setVisibility(View.VISIBLE);
                rankHolder.rankText.setText(String.valueOf(position + 1));
            }
            // With an avatar URL the image is loaded at 40dp square, converted to pixels for this
            // screen; without one, t_sex 0 picks default_head_img_girl and any other value picks
            // default_head_img_man.
            if (!TextUtils.isEmpty(rank.t_handImg)) {
                int width = DensityUtil.dp2px(activity, 40.0F);
                int height = DensityUtil.dp2px(activity, 40.0F);
                ImageLoader.loadImage(activity, rank.t_handImg, rankHolder.headImage,
                        width, height);
            } else {
                if (rank.t_sex == 0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl,
                            rankHolder.headImage);
                } else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man,
                            rankHolder.headImage);
                }
            }
            // The empty text is set explicitly so a recycled row does not keep the previous
            // entry's nickname.
            if (!TextUtils.isEmpty(rank.t_nickName)) {
                rankHolder.nickText.setText(rank.t_nickName);
            } else {
                rankHolder.nickText.setText("");
            }
            // Only positive totals are written; a total of 0 or less clears the text view.
            if (rank.totalGold > 0) {
                // The close_des string is used as a prefix with the number appended, so a
                // totalGold of 120 shows that prefix followed by "120".
                String closeDes = activity.getResources().getString(R.string.close_des);
                rankHolder.closeGoldText.setText(closeDes + rank.totalGold);
            } else {
                rankHolder.closeGoldText.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return ranks != null ? ranks.size() : 0;
    }

    /**
     * Looks up the row's five child views once when the row is inflated, so binding does not
     * search the view tree again.
     */
    class RankViewHolder extends RecyclerView.ViewHolder {
        private ImageView rankImage;
        private TextView rankText;
        private ImageView headImage;
        private TextView nickText;
        private TextView closeGoldText;

        RankViewHolder(View itemView) {
            super(itemView);
            rankImage = (ImageView) itemView.findViewById(R.id.rank_iv);
            rankText = (TextView) itemView.findViewById(R.id.rank_tv);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            nickText = (TextView) itemView.findViewById(R.id.nick_tv);
            closeGoldText = (TextView) itemView.findViewById(R.id.close_tv);
        }
    }
}
