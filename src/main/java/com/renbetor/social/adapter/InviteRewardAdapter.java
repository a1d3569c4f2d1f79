/*
 * Shows a ranked list of invite rewards, where each row has a rank marker, a head image, a
 * nickname and a total gold amount. Tapping a row opens ActorInfoOneActivity for that user.
 * setRewards replaces the whole list and rebinds. The rank comes only from the row position, so
 * the order of the list passed in decides who appears first. Only the first row also shows a title
 * bar and a divider.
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
import com.renbetor.social.bean.RewardBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RewardBean> rewards = new ArrayList<>();
    private Activity activity;

    public InviteRewardAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is held by reference. A null list gives zero rows through getItemCount.
     */
    public void setRewards(List<RewardBean> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_invite_recycler_layout, parent, false);
        return new InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardBean reward = rewards.get(position);
        InviteViewHolder viewHolder = (InviteViewHolder) holder;
        // Only row 0 carries the medal title and divider. The else branch hides them again because
        // a reused holder may have shown row 0 before.
        if (position == 0) {
            viewHolder.medalTitleLayout.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.medalTitleLayout.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.GONE);
        }

        // Positions 0 to 2 get a medal image and later positions get a number text. For example,
        // position 1 shows invite_two, while position 3 hides the image and shows "4", since the
        // text is position + 1.
        if (position <= 2) {
            viewHolder.numberImage.setVisibility(View.VISIBLE);
            viewHolder.numberText.setVisibility(View.GONE);
            if (position == 0) {
                viewHolder.numberImage.setBackgroundResource(R.mipmap.invite_one);
            } else if (position == 1) {
                viewHolder.numberImage.setBackgroundResource(R.mipmap.invite_two);
            } else {
                viewHolder.numberImage.setBackgroundResource(R.mipmap.invite_three);
            }
        } else {
            viewHolder.numberImage.setVisibility(View.GONE);
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.numberText.setText(String.valueOf(position + 1));
        }

        if (reward != null) {
            String t_handImg = reward.t_handImg;
            if (!TextUtils.isEmpty(t_handImg)) {
                // 50 dp is converted to pixels for the current screen density, and the loader is
                // given that size for the head image.
                int width = DensityUtil.dp2px(activity, 50F);
                int height = DensityUtil.dp2px(activity, 50F);
                ImageLoader.loadImage(activity, t_handImg, viewHolder.headImage, width, height);
            } else {
                // Setting the default resource directly also replaces any image left over from a
                // reused row.
                viewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }
            String t_nickName = reward.t_nickName;
            // An empty nickname clears the view, so a recycled row does not keep another user's name.
            if (!TextUtils.isEmpty(t_nickName)) {
                viewHolder.nameText.setText(t_nickName);
            } else {
                viewHolder.nameText.setText("");
            }
            viewHolder.goldText.setText(String.valueOf(reward.totalGold));
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a positive id starts the profile screen, and the id goes in the
                    // "actor_id" extra. With an id of 0 or less the tap does nothing.
                    int t_id = reward.t_id;
                    if (t_id > 0) {
                        Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                        intent.putExtra("actor_id", t_id);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rewards != null ? rewards.size() : 0;
    }

    class InviteViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout medalTitleLayout;
        View divider;
        TextView numberText;
        ImageView numberImage;
        ImageView headImage;
        TextView nameText;
        TextView goldText;
        View contentLayout;

        InviteViewHolder(View itemView) {
            super(itemView);
            medalTitleLayout = itemView.findViewById(R.id.rl_title_has_medal);
            divider = itemView.findViewById(R.id.v_line);
            numberText = itemView.findViewById(R.id.number_tv);
            headImage = itemView.findViewById(R.id.head_iv);
            numberImage = itemView.findViewById(R.id.img_number);
            nameText = itemView.findViewById(R.id.name_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
            contentLayout = itemView.findViewById(R.id.content_rl);
        }
    }
}
