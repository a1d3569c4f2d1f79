/*
 * Binds leaderboard rows from a RankBean list handed in by loadData, numbering each row from its
 * position so the first entry shows place 4. A row shows the avatar or a default chosen by sex,
 * the nick, and the gold only when showGold was set at construction. Tapping a row opens
 * ActorInfoOneActivity with the entry's t_id as actor_id.
 */
package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.RankBean;
import com.renbetor.social.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Places 4 and below of a leaderboard (the podium shows the first three). showGold shows each
 * entry's gold.
 */
public class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private boolean showGold;
    private List<RankBean> ranks = new ArrayList<>();

    public RankListAdapter(BaseActivity activity, boolean showGold) {
        this.activity = activity;
        this.showGold = showGold;
    }

    /**
     * Keeps the caller's list itself and redraws every row; a null list gives zero rows through
     * getItemCount.
     */
    public void loadData(List<RankBean> ranks) {
        this.ranks = ranks;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_close_rank_recycler_layout, parent, false);
        return new RankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RankBean rank = ranks.get(position);
        RankViewHolder rankHolder = (RankViewHolder) holder;
        // The rank badge image is hidden on every row here, so only the number text shows the
        // place.
        rankHolder.rankImage.setVisibility(View.GONE);
        // Position plus 4: index 0 shows "4", index 5 shows "9".
        rankHolder.rankText.setText(String.valueOf(position + 4));
        if (!TextUtils.isEmpty(rank.t_handImg)) {
            ImageLoader.loadImage(activity, rank.t_handImg, rankHolder.headImage);
        } else {
            // t_sex 0 gets the female default avatar; any other value gets the male one.
            rankHolder.headImage.setImageResource(rank.t_sex == 0 ? R.drawable.default_head_img_girl : R.drawable.default_head_img_man);
        }
        rankHolder.nickText.setText(rank.t_nickName);
        // Set to an empty string rather than skipped, so a recycled row never keeps a previous
        // entry's gold.
        rankHolder.goldText.setText(showGold ? String.valueOf(rank.gold) : "");
        // A new listener is made on each bind and captures this row's bean, so a recycled view
        // opens the profile of the entry it now shows.
        rankHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                intent.putExtra("actor_id", rank.t_id);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ranks != null ? ranks.size() : 0;
    }

    class RankViewHolder extends RecyclerView.ViewHolder {
        ImageView rankImage, headImage;
        TextView rankText, nickText, goldText;

        RankViewHolder(View itemView) {
            super(itemView);
            rankImage = itemView.findViewById(R.id.rank_iv);
            rankText = itemView.findViewById(R.id.rank_tv);
            headImage = itemView.findViewById(R.id.head_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            goldText = itemView.findViewById(R.id.close_tv);
        }
    }
}
