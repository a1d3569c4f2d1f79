/*
 * Binds each ActiveBean from the inherited activeList into a row. The base class's bindContent
 * fills the media block, and its giveThumbsUp handles likes. Every bind sets new click listeners
 * that capture that row's bean, view holder and position, replacing those of the bean the recycled
 * view showed before. Comment, chat, follow and profile taps are refused with a toast when the
 * viewer's sex equals the poster's. Follow state is kept in each bean's isFollow and in the follow
 * label, and the follow calls update both.
 */
package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActiveCommentActivity;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveBean;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.fragment.near.ChatTaListener;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.TimeUtils;
import com.renbetor.social.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feed of other users' posts (moments and date posts) for ActiveFocusFragment and YuehuiFragment.
 * Rows use item_active_recycler_layout: text, avatar, a one, two or grid image block, like,
 * comment, follow and a "chat with her" button that is handed to the host's ChatTaListener with
 * the row position. The like and the media block are ActiveListAdapter's.
 */
public class ActiveListAdapter2 extends ActiveListAdapter {
    /**
     * Null until set. A chat tap that passes the sex check then does nothing.
     */
    private ChatTaListener listener;

    public ActiveListAdapter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows. ActiveFocusFragment passes
     * its own list after each refresh or load-more.
     */
    public void loadData(List<ActiveBean<ActiveFileBean>> activeList) {
        // Because the list is shared, the isFollow updates made by the follow calls also land in
        // the host's list.
        this.activeList = activeList;
        notifyDataSetChanged();
    }

    /**
     * Receives the position of a row whose chat button was tapped.
     */
    public void setOnChatTaListener(ChatTaListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_active_recycler_layout, parent, false);
        return new ActiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry returns before any binding, so the row keeps what its view held before.
        final ActiveBean<ActiveFileBean> active = activeList.get(position);
        final ActiveViewHolder viewHolder = (ActiveViewHolder) holder;
        if (active == null) {
            return;
        }
        // The report menu is not offered in this feed.
        viewHolder.moreIcon.setVisibility(View.GONE);

        String headImage = active.t_handImg;
        if (!TextUtils.isEmpty(headImage)) {
            // The avatar is requested at 48dp on both sides, converted to pixels for the loader.
            int width = DensityUtil.dp2px(activity, 48);
            int height = DensityUtil.dp2px(activity, 48);
            ImageLoader.loadImage(activity, headImage, viewHolder.headImage, width, height);
        } else {
            // t_sex 0 selects the female placeholder; any other value selects the male one.
            if (active.t_sex == 0) {
                ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, viewHolder.headImage);
            } else {
                ImageLoader.loadImage(activity, R.drawable.default_head_img_man, viewHolder.headImage);
            }
        }

        String nick = active.t_nickName;
        if (!TextUtils.isEmpty(nick)) {
            viewHolder.nickText.setText(nick);
        } else {
            // Cleared rather than skipped, so a recycled row does not keep another poster's name.
            viewHolder.nickText.setText("");
        }

        if (active.t_sex == 0) {
            viewHolder.genderIcon.setImageResource(R.drawable.female_white);
        } else {
            viewHolder.genderIcon.setImageResource(R.drawable.male_white);
        }
        // The selected state marks a female poster (t_sex 0) on the gender badge.
        viewHolder.genderLayout.setSelected(active.t_sex == 0);

        int age = active.t_age;
        // An age of 0 or below hides the age label.
        if (age > 0) {
            viewHolder.ageText.setText(String.valueOf(age));
            viewHolder.ageText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ageText.setVisibility(View.GONE);
        }

        long createTime = active.t_create_time;
        // A zero or negative time hides the time label instead of formatting it.
        if (createTime > 0) {
            viewHolder.timeText.setText(TimeUtils.formatTime(createTime));
            viewHolder.timeText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeText.setVisibility(View.GONE);
        }

        String date = active.t_date_date;
        String time = active.t_date_time;
        // A post with neither date field set is bound as an ordinary post. If either field is
        // present, bindContent gets true and the time line shows.
        if (TextUtils.isEmpty(date) && TextUtils.isEmpty(time)) {
            viewHolder.postTimeText.setVisibility(View.GONE);
            bindContent(viewHolder, false, active);
        } else {
            // Missing parts become empty strings: with the date set and the time null, the line is
            // the prefix, the date and a trailing space.
            String postTime = "时间：" + (date == null ? "" : date) + " " + (time == null ? "" : time);
            viewHolder.postTimeText.setText(postTime);
            viewHolder.postTimeText.setVisibility(View.VISIBLE);
            bindContent(viewHolder, true, active);
        }

        String title = active.t_title;
        // Without a title the theme line is hidden; otherwise the title follows a fixed prefix.
        if (TextUtils.isEmpty(title)) {
            viewHolder.themeText.setVisibility(View.GONE);
        } else {
            String themeStr = "主题：" + title;
            viewHolder.themeText.setText(themeStr);
            viewHolder.themeText.setVisibility(View.VISIBLE);
        }

        // Type 1 (every item of YuehuiFragment) shows the location views. Other types hide them
        // and hide the content frame when there is no text.
        if (active.t_type == 1) {
            viewHolder.yuehuiLayout.setVisibility(View.VISIBLE);
            viewHolder.pointText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(active.t_address)) {
                viewHolder.positionText.setText(active.t_address);
                viewHolder.positionText.setVisibility(View.VISIBLE);
                String address = "地点：" + active.t_address;
                viewHolder.addressText.setText(address);
                viewHolder.addressText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.positionText.setVisibility(View.GONE);
                viewHolder.addressText.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(active.t_content)) {
                viewHolder.yuehuiLayout.setVisibility(View.GONE);
            } else {
                viewHolder.yuehuiLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.pointText.setVisibility(View.GONE);
            viewHolder.positionText.setVisibility(View.GONE);
            viewHolder.addressText.setVisibility(View.GONE);
        }

        // Counts and like state come from the bean, and isPraise 1 selects the heart.
        viewHolder.heartCountText.setText(String.valueOf(active.praiseCount));
        viewHolder.heartIcon.setSelected(active.isPraise == 1);
        viewHolder.commentCountText.setText(String.valueOf(active.commentCount));

        // isFollow 0 shows the follow label; any other value shows the followed label, selected.
        if (active.isFollow == 0) {
            viewHolder.focusText.setText(R.string.add_focus);
            viewHolder.focusText.setSelected(false);
        } else {
            viewHolder.focusText.setText(R.string.have_focus);
            viewHolder.focusText.setSelected(true);
        }

        // Listeners are set again on every bind, so each refers to the bean now shown in this row.
        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap handler below repeats this sex check before acting.
                if (activity.getUserSex() == active.t_sex) {
                    ToastUtils.showToast(activity, "同性之间不能相互评论");
                    return;
                }
                // A post without a positive dynamicId opens nothing. The current comment count is
                // passed to the comment screen.
                if (active.dynamicId > 0) {
                    Intent intent = new Intent(activity, ActiveCommentActivity.class);
                    intent.putExtra("active_id", active.dynamicId);
                    intent.putExtra("actor_id", active.t_id);
                    intent.putExtra("comment_number", active.commentCount);
                    activity.startActivity(intent);
                }
            }
        });

        viewHolder.heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected heart means already liked, so repeat taps send nothing.
                if (active.dynamicId > 0 && !viewHolder.heartIcon.isSelected()) {
                    // Hands this post's count text and heart icon to the base class's
                    // giveThumbsUp.
                    giveThumbsUp(viewHolder.heartCountText, viewHolder.heartIcon, active.dynamicId);
                }
            }
        });

        viewHolder.chatHerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.getUserSex() == active.t_sex) {
                    ToastUtils.showToast(activity, "同性之间不能互发信息");
                    return;
                }
                // The host decides how the chat starts; it reads the bean at this position from
                // its own list.
                if (listener != null) {
                    listener.chatTAListener(position);
                }
            }
        });

        viewHolder.focusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.getUserSex() == active.t_sex) {
                    ToastUtils.showToast(activity, "同性之间不能关注对方");
                    return;
                }
                if (active.t_id > 0) {
                    // The state is read from the label, which the follow calls update.
                    if (viewHolder.focusText.getText().toString().trim().equals
                            (activity.getResources().getString(R.string.add_focus))) {
                        followUser(active.t_id, viewHolder.focusText);
                    } else {
                        unfollowUser(active.t_id, viewHolder.focusText);
                    }
                }
            }
        });

        viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.getUserSex() == active.t_sex) {
                    ToastUtils.showToast(activity, "同性之间不能查看对方资料");
                    return;
                }
                // Opens the poster's profile only when the id is positive.
                if (active.t_id > 0) {
                    Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                    intent.putExtra("actor_id", active.t_id);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Follows the poster. On success the label shows followed, and so does each of this poster's posts when redrawn.
     */
    private void followUser(final int actorId, final TextView focusView) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", activity.getUserIdString());
        // userId is the viewer and coverFollowUserId the poster to follow.
        param.put("coverFollowUserId", String.valueOf(actorId));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/saveFollow.html")
                .addParams("param", SignUtils.signRequestParams(param))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // A failed reply changes nothing, so the label still offers follow and the
                        // next tap tries again.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(activity, R.string.focus_success);
                            focusView.setText(R.string.have_focus);
                            // Only the tapped row's label changes at once. The matching beans are
                            // updated without a redraw.
                            for (ActiveBean<ActiveFileBean> bean : activeList) {
                                if (bean.t_id == actorId) {
                                    bean.isFollow = 1;
                                }
                            }
                            focusView.setSelected(true);
                        }
                    }
                });
    }

    private void unfollowUser(final int actorId, final TextView focusView) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", activity.getUserIdString());
        // This endpoint's key is coverFollow, unlike the coverFollowUserId of saveFollow.
        param.put("coverFollow", String.valueOf(actorId));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/delFollow.html")
                .addParams("param", SignUtils.signRequestParams(param))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Mirrors followUser: on success the label returns to the follow text and
                        // isFollow to 0 for every bean by this poster, so the next tap follows
                        // again.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(activity, R.string.cancel_focus_success);
                            focusView.setText(R.string.add_focus);
                            for (ActiveBean<ActiveFileBean> bean : activeList) {
                                if (bean.t_id == actorId) {
                                    bean.isFollow = 0;
                                }
                            }
                            focusView.setSelected(false);
                        }
                    }
                });
    }

    /**
     * View references of one item_active_recycler_layout row.
     */
    class ActiveViewHolder extends ActiveListAdapter.ActiveViewHolder {
        /**
         * Holds the two views that only this feed uses; the base holder finds the rest of the row.
         */
        TextView chatHerText, focusText;

        ActiveViewHolder(View view) {
            super(view);
            chatHerText = view.findViewById(R.id.chat_her_tv);
            focusText = view.findViewById(R.id.focus_tv);
        }
    }
}
