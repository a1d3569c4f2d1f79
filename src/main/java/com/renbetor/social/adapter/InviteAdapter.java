/*
 * Renders an invitation ranking in which each ManBean row shows a rank, avatar, nickname and
 * count, and tapping a row opens ActorInfoOneActivity for that user. Rank comes purely from the
 * adapter position, so the list must arrive already sorted. The first row also carries the ranking
 * header and divider, and the top three rows get medal icons instead of a number. setInvites
 * replaces the list and redraws all rows.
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
import com.renbetor.social.bean.ManBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请列表
 */

public class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * setInvites replaces this with the caller's list by reference, and a null list gives zero
     * rows through getItemCount.
     */
    private List<ManBean> invites = new ArrayList<>();

    public InviteAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setInvites(List<ManBean> invites) {
        this.invites = invites;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
            .inflate(R.layout.item_invite_recycler_layout, parent, false);
        return new InviteHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ManBean invite = invites.get(position);
        InviteHolder inviteHolder = (InviteHolder)holder;
        // These labels are set on every bind regardless of the bean, because holders are reused
        // across positions.
        inviteHolder.descText.setText(R.string.man_des);
        // Only row 0 shows the header block and divider, so they appear once at the top. Other
        // rows must hide them explicitly because a recycled holder may once have been row 0.
        if (position == 0) {
            inviteHolder.rankLayout.setVisibility(View.VISIBLE);
            inviteHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            inviteHolder.rankLayout.setVisibility(View.GONE);
            inviteHolder.dividerView.setVisibility(View.GONE);
        }
        inviteHolder.totalText.setText(R.string.total_invite);
        // Positions 0 to 2 show a medal image and hide the number. From position 3 on, the number
        // is shown as position + 1, so position 3 displays "4".
        if (position <= 2) {
            inviteHolder.rankIcon.setVisibility(View.VISIBLE);
            inviteHolder.numberText.setVisibility(View.GONE);
            if (position == 0) {
                inviteHolder.rankIcon.setBackgroundResource(R.mipmap.invite_one);
            } else if (position == 1) {
                inviteHolder.rankIcon.setBackgroundResource(R.mipmap.invite_two);
            } else {
                inviteHolder.rankIcon.setBackgroundResource(R.mipmap.invite_three);
            }
        } else {
            inviteHolder.rankIcon.setVisibility(View.GONE);
            inviteHolder.numberText.setVisibility(View.VISIBLE);
            inviteHolder.numberText.setText(String.valueOf(position + 1));
        }
        // A null bean leaves the avatar, name, count and click listener from the previous bind in
        // place.
        if (invite != null) {
            inviteHolder.numberText.setText(String.valueOf(position + 1));
            String head = invite.t_handImg;
            if (!TextUtils.isEmpty(head)) {
                // The avatar is requested at 50dp square, converted to pixels.
                int width = DensityUtil.dp2px(activity, 50);
                int height = DensityUtil.dp2px(activity, 50);
                ImageLoader.loadImage(activity, head, inviteHolder.headImage, width, height);
            } else {
                inviteHolder.headImage.setImageResource(R.drawable.default_head_img);
            }
            String name = invite.t_nickName;
            if (!TextUtils.isEmpty(name)) {
                inviteHolder.nameText.setText(name);
            } else {
                inviteHolder.nameText.setText("");
            }
            // totalCount is shown as a plain integer with no formatting or unit.
            inviteHolder.goldText.setText(String.valueOf(invite.totalCount));
            // A fresh listener is attached on every bind, so the click captures this position's
            // bean rather than the one a recycled holder last showed.
            inviteHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int actorId = invite.t_id;
                    // An id of zero or less makes the tap do nothing.
                    if (actorId > 0) {
                        Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                        // The id travels under the "actor_id" extra.
                        intent.putExtra("actor_id", actorId);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return invites != null ? invites.size() : 0;
    }

    class InviteHolder extends RecyclerView.ViewHolder {
        RelativeLayout rankLayout;
        View dividerView;
        TextView numberText;
        TextView descText;
        TextView totalText;
        ImageView headImage;
        ImageView rankIcon;
        TextView nameText;
        TextView goldText;
        View contentLayout;

        InviteHolder(View view) {
            super(view);
            rankLayout = (RelativeLayout)view.findViewById(R.id.rl_title_has_medal);
            dividerView = view.findViewById(R.id.v_line);
            numberText = (TextView)view.findViewById(R.id.number_tv);
            descText = (TextView)view.findViewById(R.id.des_tv);
            totalText = (TextView)view.findViewById(R.id.total_tv);
            headImage = (ImageView)view.findViewById(R.id.head_iv);
            rankIcon = (ImageView)view.findViewById(R.id.img_number);
            nameText = (TextView)view.findViewById(R.id.name_tv);
            goldText = (TextView)view.findViewById(R.id.gold_tv);
            contentLayout = view.findViewById(R.id.content_rl);
        }
    }
}
