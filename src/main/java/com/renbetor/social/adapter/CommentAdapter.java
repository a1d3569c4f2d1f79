/*
 * Binds a list of CommentBean items into RecyclerView rows, each showing an avatar, a nickname and
 * up to three tag chips. setComments swaps the list and redraws every row. onBindViewHolder reads
 * one bean per row and passes its split tag string to showTags, which rebuilds that row's tag
 * container from scratch on every bind.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.CommentBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 评论标签
 */

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty, but setComments replaces the reference with the caller's list and may set it
     * to null, which getItemCount treats as zero rows.
     */
    private List<CommentBean> comments = new ArrayList<>();

    public CommentAdapter(Activity activity) {
        this.context = activity;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.item_info_comment_recycler_layout, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the recycled row showing whatever a previous bind put there.
        CommentBean comment = comments.get(position);
        CommentHolder commentHolder = (CommentHolder)holder;
        if (comment != null) {
            String head = comment.t_user_hand;
            if (!TextUtils.isEmpty(head)) {
                // The avatar is requested at 40dp square, converted to pixels for the current
                // screen density.
                int width = DensityUtil.dp2px(context, 40);
                int height = DensityUtil.dp2px(context, 40);
                ImageLoader.loadImage(context, head, commentHolder.headImage, width, height);
            } else {
                // Clearing the drawable first keeps a recycled row from showing an earlier user's
                // picture over the default background.
                commentHolder.headImage.setImageDrawable(null);
                commentHolder.headImage.setBackgroundResource(R.drawable.default_head_img);
            }
            String nickName = comment.t_user_nick;
            if (!TextUtils.isEmpty(nickName)) {
                commentHolder.nickName.setText(nickName);
            } else {
                // Set to empty rather than skipped, so a reused holder doesn't keep an earlier
                // nickname.
                commentHolder.nickName.setText("");
            }
            String tag = comment.t_label_name;
            if (!TextUtils.isEmpty(tag)) {
                // Tags arrive as one comma-separated string, and at most the first three are
                // shown: "a,b,c,d" yields a, b, c, while "a" alone becomes a one-element array.
                // String.split drops trailing empty pieces, so "a,b," gives two tags, but a
                // leading comma produces an empty first tag.
                if (tag.contains(",")) {
                    String[] tags = tag.split(",");
                    if (tags.length <= 3) {
                        showTags(tags, commentHolder.tagLayout);
                    } else {
                        String[] realTags = new String[] {tags[0], tags[1], tags[2]};
                        showTags(realTags, commentHolder.tagLayout);
                    }
                } else {
                    String[] tags = new String[] {tag};
                    showTags(tags, commentHolder.tagLayout);
                }
            } else {
                // With no tags the container is only emptied; its visibility is left as it was.
                commentHolder.tagLayout.removeAllViews();
            }
        }
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nickName;
        LinearLayout tagLayout;

        CommentHolder(View view) {
            super(view);
            headImage = (ImageView)view.findViewById(R.id.head_iv);
            nickName = (TextView)view.findViewById(R.id.nick_tv);
            tagLayout = (LinearLayout)view.findViewById(R.id.tag_ll);
        }
    }

    /**
     * Rebuilds the container with one TextView per tag. removeAllViews must come first because the
     * same container is reused across binds and would otherwise accumulate chips.
     */
    private void showTags(String tags[], LinearLayout container) {
        container.removeAllViews();
        // All three entries are the same drawable, so the random pick below gives every tag the
        // same background.
        int[] res = new int[] {R.drawable.self_comment_bg, R.drawable.self_comment_bg, R.drawable.self_comment_bg};
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_tag_user_info_layout, null);
                TextView content = (TextView)view.findViewById(R.id.content_tv);
                content.setText(tags[i]);
                int index = new Random().nextInt(res.length);
                content.setBackgroundResource(res[index]);
                // Tags after the first get a 20-pixel left margin (raw pixels, not dp) for
                // spacing, and the first keeps its inflated layout params.
                if (i != 0) {
                    LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 20;
                    content.setLayoutParams(params);
                }
                container.addView(content);
            }
            // This only ever sets VISIBLE; nothing in this method hides the container when it ends
            // up empty.
            if (container.getChildCount() > 0) {
                container.setVisibility(View.VISIBLE);
            }
        }
    }
}
