/*
 * Lists the members of a guild from CompanyBean rows, each either a sub-guild or an individual
 * member, with a nickname and a gold total after a plus sign. A sub-guild row (isGuild 1) shows
 * the guild default avatar and opens another MyActorActivity for its id. A member row shows the
 * member's avatar and opens ActorEarnDetailActivity. guildId is read when a row is tapped, not
 * when it is bound, so setGuildId takes effect for rows already on screen without a refresh.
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
import com.renbetor.social.activity.ActorEarnDetailActivity;
import com.renbetor.social.activity.MyActorActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.CompanyBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyActorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    private List<CompanyBean> companies = new ArrayList<>();
    /**
     * Stays 0 until setGuildId is called; it is sent as the guildId extra when a member row is
     * tapped.
     */
    private int guildId = 0; //所属公会id

    public MyActorAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setCompanies(List<CompanyBean> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    public void setGuildId(int guildId) {
        // No notify is needed, because only the click handlers read this value.
        this.guildId = guildId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).
                inflate(R.layout.item_my_actor_recycler_layout,
                        parent, false);
        return new MyActorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CompanyBean bean = companies.get(position);
        MyActorViewHolder actorViewHolder = (MyActorViewHolder) holder;
        if (bean != null) {
            String headImg = bean.t_handImg;
            // An isGuild of 1 marks a sub-guild; any other value is treated as an individual
            // member.
            if (bean.isGuild == 1) { //子公会显示默认公会头像
                ImageLoader.loadImage(activity,R.drawable.default_head_img_guild, actorViewHolder.headerImage);
                actorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, MyActorActivity.class);
                        // The id is turned into a String with "" + here, whereas the member branch
                        // puts t_anchor_id with its own type.
                        intent.putExtra("actor_id", "" + bean.t_anchor_id);
                        activity.startActivity(intent);
                    }
                });
            } else {
                // Member avatars load at 44 dp square; a missing one falls back by t_sex, with 0
                // giving the girl image and anything else the man image.
                if (!TextUtils.isEmpty(headImg)) {
                    int headWidth = DensityUtil.dp2px(activity,44f); //头像宽度
                    int headHeight = DensityUtil.dp2px(activity,44f); //头像高度
                    ImageLoader.loadImage(activity,headImg, actorViewHolder.headerImage,
                            headWidth, headHeight);
                } else { //无头像时按性别设置默认头像
                    if (bean.t_sex == 0) {
                        ImageLoader.loadImage(activity,R.drawable.default_head_img_girl, actorViewHolder.headerImage);
                    } else {
                        ImageLoader.loadImage(activity,R.drawable.default_head_img_man, actorViewHolder.headerImage);
                    }
                }

                // Each branch sets its own item listener, so a recycled row never keeps the other
                // kind's target.
                actorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, ActorEarnDetailActivity.class);
                        intent.putExtra("actor_id", bean.t_anchor_id);
                        intent.putExtra("guildId", guildId); //公会id
                        activity.startActivity(intent);
                    }
                });
            }

            String nickName = bean.t_nickName; //昵称
            // An empty nickname is set explicitly so a recycled row does not keep the previous
            // name.
            if (!TextUtils.isEmpty(nickName)) {
                actorViewHolder.nickText.setText(nickName);
            } else {
                actorViewHolder.nickText.setText("");
            }

            // The total always gets a plus sign, so a totalGold of 120 shows "+120".
            String goldString = "+" + bean.totalGold;
            actorViewHolder.goldText.setText(goldString);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if setCompanies was given null.
        return companies != null ? companies.size() : 0;
    }

    /**
     * Child views are looked up once per inflated row.
     */
    class MyActorViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;
        TextView nickText, goldText;

        MyActorViewHolder(View itemView) {
            super(itemView);
            headerImage  = (ImageView) itemView.findViewById(R.id.header_iv);
            nickText = (TextView) itemView.findViewById(R.id.nick_tv);
            goldText = (TextView) itemView.findViewById(R.id.gold_tv);
        }
    }
}
