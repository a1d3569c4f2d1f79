/*
 * Renders task participants as a row of overlapping avatars by giving every item after the first a
 * negative start margin. Each avatar loads the user's head image, or a placeholder chosen by sex,
 * and opens ActorInfoOneActivity with the user's id when tapped. The list is replaced as a whole
 * through setItems, which rebinds all rows.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.bean.TaskRunningBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PerformerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TaskRunningBean.MObjectBean.TaskDataBean.UserListBean> items = new ArrayList<>();
    private Context context;

    public PerformerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TaskRunningBean.MObjectBean.TaskDataBean.UserListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_image, parent, false);
        return new PerformerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaskRunningBean.MObjectBean.TaskDataBean.UserListBean user = items.get(position);
        PerformerViewHolder performerViewHolder = (PerformerViewHolder) holder;
        if (user != null) {
            // Only null falls back to a placeholder, and an empty string is still handed to the
            // loader; sex 0 picks the girl placeholder and any other value picks the man
            // placeholder.
            if (user.getT_handImg() != null) {
                ImageLoader.loadImage(context, user.getT_handImg(), performerViewHolder.headImage);
            } else {
                if (user.getT_sex() == 0) {
                    ImageLoader.loadImage(context, R.drawable.default_head_img_girl, performerViewHolder.headImage);
                } else {
                    ImageLoader.loadImage(context, R.drawable.default_head_img_man, performerViewHolder.headImage);
                }
            }
            performerViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user id is sent as actor_id with no range check.
                    Intent intent = new Intent(context, ActorInfoOneActivity.class);
                    intent.putExtra("actor_id", user.getT_user_id());
                    context.startActivity(intent);
                }
            });
            // 重合
            if (position > 0) {
                // Each item after the first is pulled back by 20dp so it overlaps the previous
                // avatar; for example, three avatars of width w with no other margins span 3w
                // minus 40dp. The else branch resets the margin to 0 because a recycled holder may
                // carry the negative margin into position 0.
                ViewGroup.LayoutParams layoutParams = performerViewHolder.headImage.getLayoutParams();
                // This cast only succeeds when the avatar is the item's root view, because only
                // then are its layout params RecyclerView.LayoutParams.
                RecyclerView.LayoutParams marginLayoutParams = (RecyclerView.LayoutParams) layoutParams;
                marginLayoutParams.setMarginStart(DensityUtil.dp2px(context, -20));
            } else {
                ((ViewGroup.MarginLayoutParams) performerViewHolder.headImage.getLayoutParams()).setMarginStart(0);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Guards against the null list that setItems may store.
        return items == null ? 0 : items.size();
    }

    class PerformerViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;

        PerformerViewHolder(View view) {
            super(view);
            headImage = (ImageView) view.findViewById(R.id.iv_performer_head);
        }
    }
}
