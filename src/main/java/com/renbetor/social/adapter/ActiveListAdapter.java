package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActiveCommentActivity;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.activity.PhotoActivity;
import com.renbetor.social.activity.PhotoViewActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveBean;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.callback.BooleanResultListener;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.TimeUtils;
import com.renbetor.social.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds each ActiveBean to one shared row layout. Text, avatar, a one, two or grid image block,
 * like and comment counts, and a delete action. Rows are recycled, so every branch below sets
 * visibility for both outcomes.
 */
public class ActiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ActiveBean<ActiveFileBean>> activeList = new ArrayList<>();
    BaseActivity activity;
    private int itemType;
    private BooleanResultListener emptyListener;

    public ActiveListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItemType(int type) {
        itemType = type;
    }

    /**
     * Replaces the whole list and redraws it. activeList must not be null because the loop
     * dereferences it. The list is kept as given, not copied, so a successful delete also removes
     * the entry from the caller's list.
     */
    public void setData(List<ActiveBean<ActiveFileBean>> activeList, BooleanResultListener emptyListener) {
        for (ActiveBean active : activeList) {
            if (active.dynamicFiles == null) {
                continue;
            }
            // Files are zeroed in place on the caller's beans. Since t_gold ends up 0 here, the
            // lock overlays in bindContent stay hidden for every file passed in through this
            // method.
            for (ActiveFileBean fileBean : (List<ActiveFileBean>) active.dynamicFiles) {
                if (fileBean.t_gold > 0) {
                    fileBean.t_gold = 0;
                }
            }
        }
        this.activeList = activeList;
        this.emptyListener = emptyListener;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_active_recycler_layout, parent, false);
        return new ActiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry skips all binding, so that row keeps whatever the recycled holder last
        // showed.
        final ActiveBean active = activeList.get(position);
        final ActiveViewHolder viewHolder = (ActiveViewHolder) holder;

        if (active != null) {
            viewHolder.moreIcon.setVisibility(View.GONE);

            String headImage = active.t_handImg;
            if (!TextUtils.isEmpty(headImage)) {
                int width = DensityUtil.dp2px(activity, 48);
                int height = DensityUtil.dp2px(activity, 48);
                ImageLoader.loadImage(activity, headImage, viewHolder.headImage, width, height);
            } else {
                // t_sex 0 selects the female placeholder; any other value selects the male one.
                // The gender icon below follows the same rule.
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
                viewHolder.nickText.setText("");
            }

            if (active.t_sex == 0) {
                viewHolder.genderIcon.setImageResource(R.drawable.female_white);
            } else {
                viewHolder.genderIcon.setImageResource(R.drawable.male_white);
            }
            // The selected state lets the layout's background tint the badge by gender. It is true
            // only for t_sex 0.
            viewHolder.genderLayout.setSelected(active.t_sex == 0);

            int age = active.t_age;
            // An age of 0 or below hides the label instead of showing "0".
            if (age > 0) {
                viewHolder.ageText.setText(String.valueOf(age));
                viewHolder.ageText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ageText.setVisibility(View.GONE);
            }

            long createTime = active.t_create_time;
            if (createTime > 0) {
                viewHolder.timeText.setText(TimeUtils.formatTime(createTime));
                viewHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.timeText.setVisibility(View.GONE);
            }

            String date = active.t_date_date;
            String time = active.t_date_time;
            // The label is hidden only when both parts are empty. The same check also chooses the
            // framed content style in bindContent.
            if (TextUtils.isEmpty(date) && TextUtils.isEmpty(time)) {
                viewHolder.postTimeText.setVisibility(View.GONE);
                bindContent(viewHolder, false, active);
            } else {
                String postTime = "时间：" + (date == null ? "" : date) + " " + (time == null ? "" : time);
                viewHolder.postTimeText.setText(postTime);
                viewHolder.postTimeText.setVisibility(View.VISIBLE);
                bindContent(viewHolder, true, active);
            }

            String title = active.t_title;
            if (TextUtils.isEmpty(title)) {
                viewHolder.themeText.setVisibility(View.GONE);
            } else {
                String themeStr = "主题：" + title;
                viewHolder.themeText.setText(themeStr);
                viewHolder.themeText.setVisibility(View.VISIBLE);
            }

            // Type 1 shows the location views, plus the address when one is present. Other types
            // hide all three and hide the content frame when there is no text.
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
                String content = active.t_content;
                if (TextUtils.isEmpty(content)) {
                    viewHolder.yuehuiLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.yuehuiLayout.setVisibility(View.VISIBLE);
                }
                viewHolder.pointText.setVisibility(View.GONE);
                viewHolder.positionText.setVisibility(View.GONE);
                viewHolder.addressText.setVisibility(View.GONE);
            }

            // The like count and heart state come straight from the bean on every bind.
            viewHolder.heartCountText.setText(String.valueOf(active.praiseCount));
            if (active.isPraise == 1) {
                viewHolder.heartIcon.setSelected(true);
            } else {
                viewHolder.heartIcon.setSelected(false);
            }
            viewHolder.commentCountText.setText(String.valueOf(active.commentCount));

            viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users whose sex equals the poster's t_sex are stopped with a toast before
                    // any navigation.
                    if (activity.getUserSex() == active.t_sex) {
                        ToastUtils.showToast(activity, "同性之间不能相互评论");
                        return;
                    }
                    // Ids of 0 or below do nothing on click.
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
                    // A selected heart means already liked, so repeat taps send no further
                    // request.
                    if (active.dynamicId > 0 && !viewHolder.heartIcon.isSelected()) {
                        giveThumbsUp(viewHolder.heartCountText, viewHolder.heartIcon, active.dynamicId);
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
                    if (active.t_id > 0) {
                        Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                        intent.putExtra("actor_id", active.t_id);
                        activity.startActivity(intent);
                    }
                }
            });

            viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showLoadingDialog();
                    // The position is the one captured when this row was bound. deleteActive
                    // checks it against the list size before removing.
                    deleteActive(position, active.dynamicId);
                }
            });
        }
    }

    /**
     * Sends the delete request for one dynamic. On success it removes the row at position and
     * reports whether the list is now empty. The loading dialog opened by the click is closed on
     * every outcome.
     */
    private void deleteActive(final int position, int dynamicId) {
        String url = "https://api.example/chat/app/delDynamic.html";
        Map<String, String> param = new HashMap<>();
        param.put("userId", activity.getUserIdString());
        param.put("dynamicId", String.valueOf(dynamicId));
        com.zhy.http.okhttp.OkHttpUtils.post().url(url)
                .addParams("param", SignUtils.signRequestParams(param))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        activity.dismissLoadingDialog();
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(activity, R.string.delete_success);
                            // If position is past the end of the list, nothing is removed, though
                            // the success toast has already shown.
                            if (activeList != null && activeList.size() > position) {
                                activeList.remove(position);
                                // Listener receives true only when the last item was just removed,
                                // false otherwise.
                                if (activeList.size() == 0) {
                                    emptyListener.onResult(true);
                                } else {
                                    emptyListener.onResult(false);
                                }
                                // A full refresh rebinds every row, so the positions captured by
                                // the delete listeners match the shortened list again.
                                notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(activity, R.string.delete_fail);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Failure also closes the loading dialog, so it never stays open after a
                        // network error.
                        super.onError(call, e, id);
                        ToastUtils.showToast(activity, R.string.delete_fail);
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Sends a like request. On success it updates only the views: the heart is selected and the
     * count is bumped by one. The matching bean's praiseCount and isPraise are updated too, so a
     * rebind keeps the liked state.
     */
    void giveThumbsUp(final TextView heartCountView, final ImageView imageView, final int dynamicId) {
        String url = "https://api.example/chat/app/giveTheThumbsUp.html";
        Map<String, String> param = new HashMap<>();
        param.put("userId", activity.getUserIdString());
        param.put("dynamicId", String.valueOf(dynamicId));
        com.zhy.http.okhttp.OkHttpUtils.post().url(url)
                .addParams("param", SignUtils.signRequestParams(param))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            imageView.setSelected(true);
                            // The count is read back from the TextView, which onBindViewHolder
                            // filled from praiseCount. For example, "12" becomes "13".
                            int count = Integer.parseInt(heartCountView.getText().toString().trim());
                            count++;
                            String countStr = String.valueOf(count);
                            heartCountView.setText(countStr);
                            for (ActiveBean bean : activeList) {
                                if (bean != null && bean.dynamicId == dynamicId && bean.isPraise != 1) {
                                    bean.isPraise = 1;
                                    bean.praiseCount++;
                                    break;
                                }
                            }
                            ToastUtils.showToast(activity, R.string.heart_success);
                        }
                    }
                });
    }

    /**
     * Fills the content text and the media block. When is_ynehui is true, the text sits in a
     * framed box with 12dp padding on every side and a label prefix. Otherwise the frame, padding
     * and text margins are cleared.
     */
    void bindContent(ActiveViewHolder holder, boolean is_ynehui, final ActiveBean<ActiveFileBean> active) {
        String content = active.t_content;
        if (is_ynehui) {
            holder.yuehuiLayout.setBackground(activity.getResources().getDrawable(R.drawable.yuehui_bg));
            holder.yuehuiLayout.setPadding(DensityUtil.dp2px(activity, 12), DensityUtil.dp2px(activity, 12), DensityUtil.dp2px(activity, 12), DensityUtil.dp2px(activity, 12));
        } else {
            // Clearing the background and padding is needed because a recycled holder may still
            // carry the framed style from a previous row.
            holder.yuehuiLayout.setBackground(null);
            holder.yuehuiLayout.setPadding(0, 0, 0, 0);
        }

        if (is_ynehui) {
            content = "内容：" + content;
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.expandText.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            holder.expandText.setLayoutParams(layoutParams);
        }
        holder.expandText.setText(content);

        // The media block depends on the file count. One file uses a single 230dp rounded image,
        // two files use side-by-side images, and three or more use a 3-column grid. No files, or a
        // null list, hides the container.
        final List<ActiveFileBean> dynamicFiles = active.dynamicFiles;
        if (dynamicFiles != null && dynamicFiles.size() > 0) {
            holder.imageContainer.setVisibility(View.VISIBLE);
            if (dynamicFiles.size() == 1) {
                final ActiveFileBean file = dynamicFiles.get(0);
                holder.oneImageLayout.setVisibility(View.VISIBLE);
                holder.twoImageLayout.setVisibility(View.GONE);
                holder.threeImageList.setVisibility(View.GONE);
                int width = DensityUtil.dp2px(activity, 230);
                int height = DensityUtil.dp2px(activity, 230);
                String imgUrl;
                // t_file_type 1 is treated as video, so its cover image is shown. Any other type
                // shows t_file_url directly.
                if (file.t_file_type == 1) {
                    imgUrl = file.t_cover_img_url;
                } else {
                    imgUrl = file.t_file_url;
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Both branches load the same image. Only the lock overlay differs: it shows
                    // when the file has a gold price and isConsume is 0.
                    if (file.t_gold > 0 && file.isConsume == 0) {
                        holder.oneLockLayout.setVisibility(View.VISIBLE);
                        ImageLoader.loadRoundImage(activity, imgUrl, holder.oneImage, 8, width, height);
                    } else {
                        holder.oneLockLayout.setVisibility(View.GONE);
                        ImageLoader.loadRoundImage(activity, imgUrl, holder.oneImage, 8, width, height);
                    }
                } else {
                    // An empty URL hides the whole single-image layout, but its click listener is
                    // still attached below.
                    holder.oneImageLayout.setVisibility(View.GONE);
                }
                // Duration text shows only for type 1 files with a non-empty t_video_time.
                if (!TextUtils.isEmpty(file.t_video_time) && file.t_file_type == 1) {
                    holder.videoTimeText.setVisibility(View.VISIBLE);
                    holder.videoTimeText.setText(file.t_video_time);
                } else {
                    holder.videoTimeText.setVisibility(View.GONE);
                }
                holder.oneImageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Videos open the player with from_where 5 and the file and poster ids.
                        // Other types open the plain photo viewer with only the URL.
                        if (file.t_file_type == 1) {
                            Intent intent = new Intent(activity, ActorVideoPlayActivity.class);
                            intent.putExtra("from_where", 5);
                            intent.putExtra("video_url", file.t_file_url);
                            intent.putExtra("file_id", file.t_id);
                            intent.putExtra("actor_id", active.t_id);
                            intent.putExtra("actor_role", active.t_role);
                            intent.putExtra("cover_url", file.t_cover_img_url);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, PhotoActivity.class);
                            intent.putExtra("image_url", file.t_file_url);
                            activity.startActivity(intent);
                        }
                    }
                });
            } else if (dynamicFiles.size() == 2) {
                holder.oneImageLayout.setVisibility(View.GONE);
                holder.twoImageLayout.setVisibility(View.VISIBLE);
                holder.threeImageList.setVisibility(View.GONE);

                final ActiveFileBean file1 = dynamicFiles.get(0);
                if (!TextUtils.isEmpty(file1.t_file_url)) {
                    holder.twoImageOne.setVisibility(View.VISIBLE);
                    if (file1.t_gold > 0 && file1.isConsume == 0) {
                        holder.twoLockOne.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(activity, file1.t_file_url, holder.twoImageOne);
                    } else {
                        holder.twoLockOne.setVisibility(View.GONE);
                        ImageLoader.loadImage(activity, file1.t_file_url, holder.twoImageOne);
                    }
                } else {
                    holder.twoLockOne.setVisibility(View.GONE);
                    holder.twoImageOne.setVisibility(View.GONE);
                }

                final ActiveFileBean file2 = dynamicFiles.get(1);
                if (!TextUtils.isEmpty(file2.t_file_url)) {
                    holder.twoImageTwo.setVisibility(View.VISIBLE);
                    if (file2.t_gold > 0 && file2.isConsume == 0) {
                        holder.twoLockTwo.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(activity, file2.t_file_url, holder.twoImageTwo);
                    } else {
                        holder.twoLockTwo.setVisibility(View.GONE);
                        ImageLoader.loadImage(activity, file2.t_file_url, holder.twoImageTwo);
                    }
                } else {
                    holder.twoLockTwo.setVisibility(View.GONE);
                    holder.twoImageTwo.setVisibility(View.GONE);
                }

                holder.twoImageOneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PhotoViewActivity.class);
                        // The cast throws ClassCastException unless the runtime list type is
                        // Serializable. The viewer receives the full list, and click_position
                        // selects the starting item.
                        intent.putExtra("image_url", (Serializable) dynamicFiles);
                        intent.putExtra("click_position", 0);
                        intent.putExtra("actor_id", active.t_id);
                        activity.startActivity(intent);
                    }
                });

                holder.twoImageTwoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PhotoViewActivity.class);
                        intent.putExtra("image_url", (Serializable) dynamicFiles);
                        intent.putExtra("click_position", 1);
                        activity.startActivity(intent);
                    }
                });
            } else {
                holder.oneImageLayout.setVisibility(View.GONE);
                holder.twoImageLayout.setVisibility(View.GONE);
                holder.threeImageList.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are created on every bind, so a recycled grid
                // never shows a previous row's files.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
                ActiveImageAdapter imageAdapter = new ActiveImageAdapter(activity);
                holder.threeImageList.setLayoutManager(layoutManager);
                holder.threeImageList.setAdapter(imageAdapter);
                final int actorId = active.t_id;
                imageAdapter.setOnItemClickListener(new ActiveImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, ActiveFileBean fileBean) {
                        Intent intent = new Intent(activity, PhotoViewActivity.class);
                        intent.putExtra("image_url", (Serializable) dynamicFiles);
                        intent.putExtra("click_position", position);
                        activity.startActivity(intent);
                    }
                });
                // setFiles runs after the click listener is attached to the new adapter.
                imageAdapter.setFiles(dynamicFiles);
            }
        } else {
            holder.imageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items rather than throwing.
        return activeList != null ? activeList.size() : 0;
    }

    /**
     * Holds view references looked up once per inflated row. Ids must exist in
     * item_user_active_recycler_layout, or the fields stay null.
     */
    class ActiveViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage, genderIcon, oneImage, twoImageOne, twoImageTwo, heartIcon, commentIcon, moreIcon, twoLockOne, twoLockTwo;
        TextView nickText, ageText, timeText, postTimeText, addressText, expandText, themeText, heartCountText, commentCountText, pointText, contentText, positionText, videoTimeText, deleteText;
        LinearLayout yuehuiLayout, genderLayout, twoImageLayout;
        FrameLayout imageContainer, oneImageLayout, twoImageOneLayout, twoImageTwoLayout, oneLockLayout;
        RecyclerView threeImageList;
        View heartLayout, commentLayout;

        ActiveViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.head_iv);
            yuehuiLayout = view.findViewById(R.id.ll_yuehui);
            nickText = view.findViewById(R.id.nick_tv);
            genderIcon = view.findViewById(R.id.gender_iv);
            ageText = view.findViewById(R.id.age_tv);
            genderLayout = view.findViewById(R.id.ll_nan_nv);
            timeText = view.findViewById(R.id.time_tv);
            postTimeText = view.findViewById(R.id.post_time_tv);
            expandText = view.findViewById(R.id.expand_tv);
            pointText = view.findViewById(R.id.point);
            contentText = view.findViewById(R.id.content_tv);
            addressText = view.findViewById(R.id.address_tv);
            themeText = view.findViewById(R.id.theme_tv);
            imageContainer = view.findViewById(R.id.image_fl);
            oneLockLayout = view.findViewById(R.id.one_lock_fl);
            oneImageLayout = view.findViewById(R.id.one_image_fl);
            oneImage = view.findViewById(R.id.one_image_iv);
            twoImageLayout = view.findViewById(R.id.two_image_ll);
            twoImageOne = view.findViewById(R.id.two_image_one_iv);
            twoLockOne = view.findViewById(R.id.two_lock_one_iv);
            twoImageTwo = view.findViewById(R.id.two_image_two_iv);
            twoLockTwo = view.findViewById(R.id.two_lock_two_iv);
            threeImageList = view.findViewById(R.id.three_rv);
            heartLayout = view.findViewById(R.id.heart_ll);
            heartIcon = view.findViewById(R.id.heart_iv);
            heartCountText = view.findViewById(R.id.heart_tv);
            commentLayout = view.findViewById(R.id.comment_ll);
            commentIcon = view.findViewById(R.id.comment_iv);
            commentCountText = view.findViewById(R.id.comment_tv);
            moreIcon = view.findViewById(R.id.more_iv);
            positionText = view.findViewById(R.id.position_tv);
            videoTimeText = view.findViewById(R.id.video_time_tv);
            twoImageOneLayout = view.findViewById(R.id.two_image_one_fl);
            twoImageTwoLayout = view.findViewById(R.id.two_image_two_fl);
            deleteText = view.findViewById(R.id.delete_tv);
        }
    }
}
