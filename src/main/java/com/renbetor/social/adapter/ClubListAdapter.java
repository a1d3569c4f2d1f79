/*
 * Shows a list of clubs, one row per ClubListBean, and opens ClubInfoActivity for a club when its
 * row is tapped. setClubs swaps in a whole new list and rebinds every row. onBindViewHolder then
 * fills in each row's club name, total amount and head image. The Activity passed to the
 * constructor is used to inflate rows, load images and start the next screen.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ClubInfoActivity;
import com.renbetor.social.bean.ClubListBean;
import com.renbetor.social.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClubListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ClubListBean> clubs = new ArrayList<>();
    private Activity activity;

    public ClubListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The caller's list is stored by reference, not copied. Later changes the caller makes to it
     * reach the screen only after another notify call. A null list is accepted: getItemCount then
     * reports zero rows.
     */
    public void setClubs(List<ClubListBean> clubs) {
        this.clubs = clubs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_joinclub_recycler_layout, parent, false);
        return new ClubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips all the setters below, so a reused holder keeps whatever the previous
        // binding put in it.
        final ClubListBean club = clubs.get(position);
        ClubViewHolder viewHolder = (ClubViewHolder) holder;
        if (club != null) {
            // A null club name is shown as a fixed placeholder string rather than left blank.
            viewHolder.clubNameText.setText(club.t_club_name == null ? "未知用户" : club.t_club_name);
            viewHolder.sumFlowerText.setText(club.t_amount + "");
            // Without an image URL the head falls back to a bundled drawable chosen by t_sex: 0
            // gives the girl head, and any other value gives the man head.
            if (club.t_handImg != null) {
                ImageLoader.loadImage(activity, club.t_handImg, viewHolder.clubImage);
            } else {
                if (club.t_sex == 0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, viewHolder.clubImage);
                } else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man, viewHolder.clubImage);
                }
            }

            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(activity,ClubInfoActivity.class);
                    // The club id travels to ClubInfoActivity in the "clubId" extra of the intent.
                    intent.putExtra("clubId",club.t_club_id);
                    activity.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return clubs != null ? clubs.size() : 0;
    }

    class ClubViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView everydayFlowerText;
        TextView sumFlowerText;
        TextView clubNameText;
        ImageView clubImage;


        ClubViewHolder(View itemView) {
            super(itemView);
            contentLayout=itemView.findViewById(R.id.content_ll);
            everydayFlowerText=itemView.findViewById(R.id.tv_everyday_flower);
            sumFlowerText=itemView.findViewById(R.id.tv_sum_flower);
            clubNameText=itemView.findViewById(R.id.tv_clubname);
            clubImage=itemView.findViewById(R.id.iv_clubimg);

        }
    }
}
