/*
 * Lists comment notifications. Each row shows the commenter's avatar, nickname, comment text and
 * time, plus a preview on the right of the content that was commented on. The preview's form
 * depends on dynamic_type: -1 shows text, 0 an image, and 1 a video cover with a video marker.
 * Tapping the avatar opens the commenter's profile, and tapping the preview opens a photo or video
 * screen. All of these screens are started from the hosting activity, which also supplies the
 * inflater and image-loading context.
 */
package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.activity.PhotoActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.CommentMessageBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Set to an empty list in the constructor so a bind before setComments sees no rows;
     * setComments stores the given reference, and a null list makes getItemCount return 0.
     */
    private List<CommentMessageBean> comments;

    public CommentMessageAdapter(BaseActivity activity) {
        comments = new ArrayList<CommentMessageBean>();
        this.activity = activity;
    }

    public void setComments(List<CommentMessageBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_comment_message_recycler_layout, parent, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final CommentMessageBean comment = comments.get(position);
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        if (comment != null) {
            commentViewHolder.nickText.setText(comment.t_nickName);
            commentViewHolder.commentText.setText(comment.t_comment);

            final long createTime = comment.t_create_time;
            // A non-positive time is treated as missing and the time view is collapsed; otherwise
            // TimeUtils.formatTime turns the value into display text.
            if (createTime > 0) {
                commentViewHolder.timeText.setText(TimeUtils.formatTime(createTime));
                commentViewHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.timeText.setVisibility(View.GONE);
            }

            String headUrl = comment.t_handImg;
            // Avatars load with a corner radius of 3 at 47dp square; with no URL the single
            // default head image is used whatever the sex.
            if (!TextUtils.isEmpty(headUrl)) {
                int headWidth = DensityUtil.dp2px(activity, 47);
                int headHeight = DensityUtil.dp2px(activity, 47);
                ImageLoader.loadRoundImage(activity, headUrl, commentViewHolder.headImage, 3, headWidth, headHeight);
            } else {
                commentViewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }

            // Copied to a final local so the click listener below can read it. For -1 the preview
            // text is dynamic_com itself; for 0 dynamic_com is the image URL; for 1 the cover URL
            // is shown and dynamic_com is kept for playback. Each branch sets all three preview
            // views so a recycled row does not keep the previous row's layout; any other value
            // leaves them as the earlier binding left them.
            final int dynamic_type = comment.dynamic_type;
            if (dynamic_type == -1) {
                commentViewHolder.contentText.setText(comment.dynamic_com);
                commentViewHolder.contentText.setVisibility(View.VISIBLE);
                commentViewHolder.contentImage.setVisibility(View.GONE);
                commentViewHolder.videoIcon.setVisibility(View.GONE);
            } else if (dynamic_type == 0) {
                int w = DensityUtil.dp2px(activity, 60);
                int h = DensityUtil.dp2px(activity, 60);
                ImageLoader.loadImage(activity, comment.dynamic_com, commentViewHolder.contentImage, w, h);
                commentViewHolder.contentImage.setVisibility(View.VISIBLE);
                commentViewHolder.contentText.setVisibility(View.GONE);
                commentViewHolder.videoIcon.setVisibility(View.GONE);
            }else if (dynamic_type == 1) {
                int w = DensityUtil.dp2px(activity, 60);
                int h = DensityUtil.dp2px(activity, 60);
                ImageLoader.loadImage(activity, comment.t_cover_img_url, commentViewHolder.contentImage, w, h);
                commentViewHolder.contentImage.setVisibility(View.VISIBLE);
                commentViewHolder.contentText.setVisibility(View.GONE);
                commentViewHolder.videoIcon.setVisibility(View.VISIBLE);
            }

            commentViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only positive ids open the profile, and the id is passed as the actor_id
                    // extra.
                    if (comment.t_id > 0) {
                        Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                        intent.putExtra("actor_id", comment.t_id);
                        activity.startActivity(intent);
                    }
                }
            });


            // Text previews (-1) do nothing on tap. An image opens with its URL as image_url; a
            // video opens with dynamic_com as video_url, its cover as cover_url, and from_where
            // set to 2.
            commentViewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamic_type == 0) {
                        Intent intent = new Intent(activity, PhotoActivity.class);
                        intent.putExtra("image_url", comment.dynamic_com);
                        activity.startActivity(intent);
                    } else if (dynamic_type == 1) {
                        Intent intent = new Intent(activity, ActorVideoPlayActivity.class);
                        intent.putExtra("video_url", comment.dynamic_com);
                        intent.putExtra("from_where", 2);
                        intent.putExtra("cover_url", comment.t_cover_img_url);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }


    /**
     * Looks up the row's views once, when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView nickText;
        TextView commentText;
        TextView timeText;
        FrameLayout rightLayout;
        ImageView contentImage;
        TextView contentText;
        ImageView videoIcon;

        CommentViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            nickText = (TextView) itemView.findViewById(R.id.nick_tv);
            commentText = (TextView) itemView.findViewById(R.id.comment_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            rightLayout = (FrameLayout) itemView.findViewById(R.id.right_fl);
            contentImage = (ImageView) itemView.findViewById(R.id.content_iv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            videoIcon = (ImageView) itemView.findViewById(R.id.video_iv);
        }
    }

}
