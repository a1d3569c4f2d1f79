/*
 * Binds a list of ActiveCommentBean entries into comment rows, each showing an avatar, nickname,
 * age, a sex badge, comment text, creation time and a delete control. The host supplies the list
 * through setItems and may register an OnCommentClickListener through setListener. The delete
 * handler reads the listener field at click time, so a listener set after binding still receives
 * taps. Tapping the avatar opens ActorInfoOneActivity for the commenter, and tapping delete hands
 * the comment id back to the listener as a string.
 */
package com.renbetor.social.adapter;

import android.content.Intent;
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
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ActiveCommentBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ActiveCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount works before setItems is called; setItems swaps in the caller's
     * own list reference rather than a copy.
     */
    private List<ActiveCommentBean> items = new ArrayList<>();
    private BaseActivity activity;
    private OnCommentClickListener listener;

    public ActiveCommentAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Null is accepted and counted as zero rows by getItemCount; notifyDataSetChanged makes every
     * visible row rebind from the new list.
     */
    public void setItems(List<ActiveCommentBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_active_comment_recycler_layout, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActiveCommentBean comment = items.get(position);
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        // Null entries are skipped, so nothing in the row is set for them.
        if (comment != null) {
            String t_handImg = comment.t_handImg;
            if (!TextUtils.isEmpty(t_handImg)) {
                // The avatar is requested at 40dp square, converted to pixels for the current
                // screen before loading.
                int width = DensityUtil.dp2px(activity, 40);
                int height = DensityUtil.dp2px(activity, 40);
                ImageLoader.loadImage(activity, t_handImg, commentViewHolder.headImage, width, height);
            } else {
                // With no avatar URL, sex 0 gets the girl placeholder and every other value, not
                // only 1, gets the man placeholder.
                if (comment.t_sex == 0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, commentViewHolder.headImage);
                } else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man, commentViewHolder.headImage);
                }
            }
            String t_nickName = comment.t_nickName;
            if (!TextUtils.isEmpty(t_nickName)) {
                commentViewHolder.nickText.setText(t_nickName);
            } else {
                commentViewHolder.nickText.setText("");
            }
            //年龄
            commentViewHolder.ageText.setText(comment.t_age);
            //性别
            if (comment.t_sex == 0) {
                // Only sex values 0 and 1 change the badge icon and its background drawable; any
                // other value leaves both as they were.
                commentViewHolder.sexImage.setImageResource(R.drawable.female_white);
                commentViewHolder.nanNvLayout.setBackground(activity.getResources().getDrawable(R.drawable.nv_bg));
            } else if (comment.t_sex == 1) {
                commentViewHolder.sexImage.setImageResource(R.drawable.male_white);
                commentViewHolder.nanNvLayout.setBackground(activity.getResources().getDrawable(R.drawable.nan_bg));
            }
            String t_comment = comment.t_comment;
            if (!TextUtils.isEmpty(t_comment)) {
                commentViewHolder.contentText.setText(t_comment);
            } else {
                commentViewHolder.contentText.setText("");
            }
            long t_create_time = comment.t_create_time;
            // A creation time of zero or below hides the time view instead of formatting it
            // through TimeUtils.
            if (t_create_time > 0) {
                commentViewHolder.timeText.setText(TimeUtils.formatTime(t_create_time));
                commentViewHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.timeText.setVisibility(View.GONE);
            }
            // The delete control is visible only for comType 1; the click listener is attached in
            // every case, but a gone view cannot be tapped.
            if (comment.comType == 1) {
                commentViewHolder.deleteText.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.deleteText.setVisibility(View.GONE);
            }
            commentViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires a positive comId, so a missing id never reaches the listener; the
                    // id is passed on through String.valueOf.
                    if (listener != null && comment.comId > 0) {
                        listener.onCommentClick(String.valueOf(comment.comId));
                    }
                }
            });
            commentViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Profile navigation is skipped when t_id is not positive; otherwise the id
                    // travels in the actor_id extra.
                    if (comment.t_id > 0) {
                        Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                        intent.putExtra("actor_id", comment.t_id);
                        activity.startActivity(intent);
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

    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nickText, contentText, timeText, deleteText, ageText;
        ImageView sexImage;
        LinearLayout nanNvLayout;

        /**
         * Looks up each child view once per holder, so binding does not repeat findViewById.
         */
        CommentViewHolder(View view) {
            super(view);
            headImage = (ImageView) view.findViewById(R.id.head_iv);
            nickText = (TextView) view.findViewById(R.id.nick_tv);
            sexImage = (ImageView) view.findViewById(R.id.sex_iv);
            contentText = (TextView) view.findViewById(R.id.content_tv);
            timeText = (TextView) view.findViewById(R.id.time_tv);
            deleteText = (TextView) view.findViewById(R.id.delete_tv);
            ageText = (TextView) view.findViewById(R.id.age_tv);
            nanNvLayout = (LinearLayout) view.findViewById(R.id.ll_nan_nv);
        }
    }

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to act on a delete tap for the given comment id.
     */
    public interface OnCommentClickListener {
        void onCommentClick(String commentId);
    }
}
