/*
 * Shows a list of posts in a RecyclerView for an ActorInfoOneActivity host. Each row shows the
 * poster's avatar, name, gender and age, the post time, an optional block with date, title and
 * address, the text, any attached media, and the praise, comment and follow state.
 * onBindViewHolder fills the views and sets the click listeners, and bindContentAndFiles picks a
 * one-file, two-file or grid layout from the file count. Follow, unfollow, praise and pay clicks
 * post signed parameters to the server, and on success the callbacks change the beans in
 * activeList as well as the visible views, so later rebinds stay consistent. The host activity
 * supplies the current user's id, sex and VIP flag, which the click handlers and the payment check
 * read on every click.
 */
package com.renbetor.social.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActiveCommentActivity;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.activity.ChatActivity;
import com.renbetor.social.activity.PhotoActivity;
import com.renbetor.social.activity.PhotoViewActivity;
import com.renbetor.social.activity.ReportActivity;
import com.renbetor.social.activity.VipCenterActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveBean;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.helper.LoginGuard;
import com.renbetor.social.helper.UserManager;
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
 * Uses a single view type: every row is an ActiveViewHolder inflated from one layout, and
 * onBindViewHolder casts to it without checking.
 */
public class ActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called. setData may
     * later set it to null, which getItemCount, findActive and setFollowState all guard against.
     */
    private List<ActiveBean<ActiveFileBean>> activeList = new ArrayList<>();
    /**
     * Serves as the Context for inflating, image loading and starting activities. It is also
     * queried on each click for the current user's sex, id and VIP flag, so those values are read
     * fresh rather than cached here.
     */
    private ActorInfoOneActivity activity;

    public ActiveAdapter(ActorInfoOneActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference rather than a copy. The network callbacks later write
     * isFollow, isPraise, praiseCount and isConsume straight into the beans of that same list, and
     * notifyDataSetChanged rebinds every row.
     */
    public void setData(List<ActiveBean<ActiveFileBean>> activeList) {
        this.activeList = activeList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still lets the layout's root params resolve against it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_active_recycler_layout
                , viewGroup, false);
        return new ActiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // activeList cannot be null here, because getItemCount reports 0 for a null list and no
        // bind happens. A null element is still possible, so it is checked next.
        final ActiveBean<ActiveFileBean> activeBean = activeList.get(i);
        final ActiveViewHolder holder = (ActiveViewHolder) viewHolder;
        // A null bean returns early without touching the holder, so a recycled holder keeps the
        // previous row's text, images and listeners.
        if (activeBean == null) {
            return;
        }
        final String headImage = activeBean.t_handImg;
        //加载头像
        if (!TextUtils.isEmpty(headImage)) {
            // Converts 48dp to pixels so the loader can size the avatar request; for example, on a
            // density of 3 that is 144 by 144 pixels.
            int width = DensityUtil.dp2px(activity, 48);
            int height = DensityUtil.dp2px(activity, 48);
            ImageLoader.loadImage(activity, headImage, holder.headIv, width
                    , height);
        } else {
            holder.headIv.setImageResource(R.drawable.default_head_img);
        }

        final String nickName = activeBean.t_nickName;
        // An empty nickname leaves nickTv untouched, so a recycled holder can still show the last
        // name that was bound to it.
        if (!TextUtils.isEmpty(nickName)) {
            holder.nickTv.setText(nickName);
        }

        int gender = activeBean.t_sex;//0表示女，1表示男
        if (gender == 0) {
            holder.genderIv.setImageResource(R.drawable.female_white);
        } else {
            holder.genderIv.setImageResource(R.drawable.male_white);
        }
        // The selected flag is true only for t_sex 0, so any other value, not only 1, is shown
        // with the male icon and an unselected container.
        holder.genderLl.setSelected(gender == 0);
        int age = activeBean.t_age;
        if (age > 0) {
            holder.ageTv.setText(String.valueOf(age));
            holder.ageTv.setVisibility(View.VISIBLE);
        } else {
            holder.ageTv.setVisibility(View.GONE);
        }
        long createTime = activeBean.t_create_time;
        if (createTime > 0) {
            holder.timeTv.setText(TimeUtils.formatTime(createTime));
            holder.timeTv.setVisibility(View.VISIBLE);
        } else {
            holder.timeTv.setVisibility(View.GONE);
        }

        String dateDate = activeBean.t_date_date;
        String dateTime = activeBean.t_date_time;
        // The framed block is used when either part is present. A null part becomes an empty
        // string, so a null date with time "20:00" is shown as the prefix followed by " 20:00",
        // with a leading space.
        if (TextUtils.isEmpty(dateDate) && TextUtils.isEmpty(dateTime)) {
            holder.postTimeTv.setVisibility(View.GONE);
            // bindContentAndFiles runs before the t_type block below. That block then sets the
            // final visibility of pointTv and yueHuiLl, so for a type other than 1 it hides
            // pointTv even after bindContentAndFiles made it visible.
            bindContentAndFiles(holder, false, activeBean);
        } else {
            holder.postTimeTv.setText("时间：" + (dateDate == null ? "" : dateDate) + " "
                    + (dateTime == null ? "" : dateTime));
            holder.postTimeTv.setVisibility(View.VISIBLE);
            bindContentAndFiles(holder, true, activeBean);
        }

        String title = activeBean.t_title;
        if (TextUtils.isEmpty(title)) {
            holder.themeTv.setVisibility(View.GONE);
        } else {
            holder.themeTv.setText("主题："+title);
            holder.themeTv.setVisibility(View.VISIBLE);
        }

        int type = activeBean.t_type;
        // Type 1 shows the location marker and, when present, the address twice: once bare in
        // positionTv and once prefixed in addressTv. For type 1 yueHuiLl is always shown.
        if (type == 1) {
            holder.yueHuiLl.setVisibility(View.VISIBLE);
            holder.pointTv.setVisibility(View.VISIBLE);
            String address = activeBean.t_address;
            if (!TextUtils.isEmpty(address)) {
                holder.positionTv.setText(address);
                holder.positionTv.setVisibility(View.VISIBLE);
                holder.addressTv.setText("地点："+address);
                holder.addressTv.setVisibility(View.VISIBLE);
            } else {
                holder.positionTv.setVisibility(View.GONE);
                holder.addressTv.setVisibility(View.GONE);
            }
        } else {
            // For types other than 1, the whole yueHuiLl block is hidden when the post has no
            // text, even if the date branch above gave it a framed background.
            if (TextUtils.isEmpty(activeBean.t_content)) {
                holder.yueHuiLl.setVisibility(View.GONE);
            } else {
                holder.yueHuiLl.setVisibility(View.VISIBLE);
            }
            holder.pointTv.setVisibility(View.GONE);
            holder.positionTv.setVisibility(View.GONE);
            holder.addressTv.setVisibility(View.GONE);
        }

        // The heart view is tagged with this post's dynamicId. This lets the praise callback check
        // whether the holder still shows the same post when the response arrives, since the holder
        // may have been recycled in between.
        holder.heartTv.setText(String.valueOf(activeBean.praiseCount));
        holder.heartIv.setTag(activeBean.dynamicId);
        // A selected heart means this user has already praised the post; the heartLl click below
        // sends nothing in that state.
        if (activeBean.isPraise == 1) {
            holder.heartIv.setSelected(true);
        } else {
            holder.heartIv.setSelected(false);
        }
        holder.commentTv.setText(String.valueOf(activeBean.commentCount));

        //是否关注
        if (activeBean.isFollow == 0) {
            holder.focusTv.setText(activity.getResources().getString(R.string.add_focus));
            holder.focusTv.setSelected(false);
        } else {
            holder.focusTv.setText(activity.getResources().getString(R.string.have_focus));
            holder.focusTv.setSelected(true);
        }
        // Every bind installs new listeners that replace the recycled holder's old ones. Each
        // listener captures this bind's activeBean and holder, so a click always acts on the post
        // currently shown.
        holder.commentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mySex = activity.getUserSex();
                int actorSex = activeBean.t_sex;
                // Equal sex values block the action with a toast. The chat, follow and profile
                // handlers below repeat the same check with their own message, and the more-menu
                // handler repeats it silently.
                if (mySex == actorSex) {
                    ToastUtils.showToast(activity, "同性之间不能相互评论");
                    return;
                }
                int activeId = activeBean.dynamicId;
                // A dynamicId of 0 or below does nothing, so posts without a server id never open
                // the comment screen.
                if (activeId > 0) {
                    Intent intent = new Intent(activity, ActiveCommentActivity.class);
                    intent.putExtra("active_id", activeId);
                    intent.putExtra("actor_id", activeBean.t_id);
                    intent.putExtra("comment_number", activeBean.commentCount);
                    activity.startActivity(intent);
                }
            }
        });
        holder.heartLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int activeId = activeBean.dynamicId;
                if (activeId > 0) {
                    // Praise is only sent while the heart is unselected. The request itself does
                    // not change the selection; the success callback does.
                    boolean selected = holder.heartIv.isSelected();
                    if (!selected) {
                        giveThumbsUp(holder.heartTv, holder.heartIv, activeId);
                    }
                }
            }
        });
        holder.chatHerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mySex=activity.getUserSex();
                int actorSex=activeBean.t_sex;
                if(mySex==actorSex){
                    ToastUtils.showToast(activity, "同性之间不能互发信息");
                    return;
                }
                int actorId = activeBean.t_id;
                if (actorId > 0) {
                    // The title and peer avatar are the nickName and headImage captured at bind
                    // time. They may be null or empty, because the bind only skipped using them
                    // for the views.
                    String userTitle = nickName;
                    String userHeadUrl = headImage;
                    // The current user's own avatar comes from UserManager's chat info rather than
                    // from the host activity.
                    String myHeadUrl = UserManager.getChatUserInfo(activity.getApplicationContext()).headUrl;
                    String myId = activity.getUserIdString();

                    Intent intent = new Intent(activity.getApplicationContext(),
                            ChatActivity.class);
                    intent.putExtra("title", userTitle);
                    intent.putExtra("actor_id", actorId);
                    intent.putExtra("user_head_url", userHeadUrl);
                    intent.putExtra("mine_head_url", myHeadUrl);
                    intent.putExtra("mine_id", myId);
                    activity.startActivity(intent);
                }
            }
        });
        holder.focusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mySex=activity.getUserSex();
                int actorSex=activeBean.t_sex;
                if(mySex==actorSex){
                    ToastUtils.showToast(activity, "同性之间不能关注对方");
                    return;
                }
                int actorId = activeBean.t_id;
                if (actorId > 0) {
                    // The choice between follow and unfollow is made by comparing the displayed
                    // label with the add-follow string, not by reading isFollow. The label is
                    // therefore what counts between a click and the server's reply.
                    if (holder.focusTv.getText().toString().trim().equals
                            (activity.getResources().getString(R.string.add_focus))) {
                        followUser(actorId, holder.focusTv);
                    } else {
                        unfollowUser(actorId, holder.focusTv);
                    }
                }
            }
        });
        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mySex=activity.getUserSex();
                int actorSex=activeBean.t_sex;
                if(mySex==actorSex){
                    ToastUtils.showToast(activity, "同性之间不能查看对方资料");
                    return;
                }
                int actorId = activeBean.t_id;
                if (actorId > 0) {
                    Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                    intent.putExtra("actor_id", actorId);
                    activity.startActivity(intent);
                }
            }
        });
        holder.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mySex=activity.getUserSex();
                int actorSex=activeBean.t_sex;
                // Unlike the other handlers, an equal-sex match here returns without a toast, so
                // the more menu simply does not open.
                if(mySex==actorSex){
                    return;
                }
                int actorId = activeBean.t_id;
                if (actorId > 0) {
                    // Only a positive poster id opens the menu, because the report screen launched
                    // from it needs that id.
                    showMoreDialog(actorId);
                }
            }
        });
    }

    //绑定动态内容和图片
    private void bindContentAndFiles(final ActiveViewHolder holder, boolean markYueHui
            , final ActiveBean<ActiveFileBean> activeBean) {
        // content may be null. When markYueHui is true it is concatenated with the prefix, and
        // Java string concatenation turns a null into the text "null".
        String content = activeBean.t_content;
        // The framed background and 12dp padding are applied only for posts with a date or time.
        // The else branch clears both so a recycled holder does not keep the frame.
        if (markYueHui) {
            holder.yueHuiLl.setBackground(activity.getResources().getDrawable(R.drawable.yuehui_bg));
            int padding = DensityUtil.dp2px(activity, 12);
            holder.yueHuiLl.setPadding(padding, padding, padding, padding);
        } else {
            holder.yueHuiLl.setBackground(null);
            holder.yueHuiLl.setPadding(0, 0, 0, 0);
        }

        // pointTv is made visible here for framed posts, but onBindViewHolder's type block runs
        // afterwards and overrides it for types other than 1.
        if (markYueHui) {
            content = "内容：" + content;
            holder.pointTv.setVisibility(View.VISIBLE);
        }
        holder.expandTv.setText(content);
        final List<ActiveFileBean> files = activeBean.dynamicFiles;
        // A null or empty file list hides the whole media area, and none of the three sub-layouts
        // below is touched.
        if (files == null || files.size() <= 0) {
            //隐藏图片布局
            holder.imageFl.setVisibility(View.GONE);
        } else {
            holder.imageFl.setVisibility(View.VISIBLE);
            // With exactly one file, only the large single-image frame is shown, requested at up
            // to 230dp on each side. The two-image row and the grid are hidden so recycled state
            // does not leak in.
            if (files.size() == 1) {
                final ActiveFileBean file = files.get(0);
                holder.oneImageFl.setVisibility(View.VISIBLE);
                holder.twoImageLl.setVisibility(View.GONE);
                holder.threeRv.setVisibility(View.GONE);

                final int maxWidth = DensityUtil.dp2px(activity, 230);
                final int maxHeight = DensityUtil.dp2px(activity, 230);
                String imageUrl;
                //如果是视频，则用封面图，否则直接用文件地址
                if (file.t_file_type == 1) {
                    imageUrl = file.t_cover_img_url;
                } else {
                    imageUrl = file.t_file_url;
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The lock overlay appears when the file has a price and is not yet consumed.
                    // The image is loaded in both cases; only the overlay differs.
                    if (file.t_gold > 0 && file.isConsume == 0) {
                        holder.oneLockFl.setVisibility(View.VISIBLE);
                        ImageLoader.loadRoundImage(activity, imageUrl, holder.oneImageIv, 8
                                , maxWidth, maxHeight);
                    } else {
                        holder.oneLockFl.setVisibility(View.GONE);
                        ImageLoader.loadRoundImage(activity, imageUrl, holder.oneImageIv, 8
                                , maxWidth, maxHeight);
                    }
                } else {
                    // An empty URL hides only the single-image frame, while imageFl stays visible
                    // from above.
                    holder.oneImageFl.setVisibility(View.GONE);
                }
                // The duration label appears only for videos (t_file_type 1) that have a non-empty
                // t_video_time; images always hide it.
                if (!TextUtils.isEmpty(file.t_video_time) && file.t_file_type == 1) {
                    holder.videoTimeTv.setVisibility(View.VISIBLE);
                    holder.videoTimeTv.setText(file.t_video_time);
                } else {
                    holder.videoTimeTv.setVisibility(View.GONE);
                }
                holder.oneImageFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // File type 1 is handled as a video: it goes to the video player or to a
                        // pay dialog with video wording (type 1). Any other type is treated as an
                        // image and uses type 0.
                        if (file.t_file_type == 1) {
                            if (needsPayment(file, activeBean.t_id)) {
                                showPayDialog(1, file, activeBean.t_id);
                            } else {
                                Intent intent = new Intent(activity, ActorVideoPlayActivity.class);
                                intent.putExtra("from_where", 5);
                                intent.putExtra("video_url", file.t_file_url);
                                intent.putExtra("file_id", file.t_id);
                                intent.putExtra("actor_id", activeBean.t_id);
                                intent.putExtra("actor_role", activeBean.t_role);
                                intent.putExtra("cover_url", file.t_cover_img_url);
                                activity.startActivity(intent);
                            }
                        } else {
                            if (needsPayment(file, activeBean.t_id)) {
                                showPayDialog(0, file, activeBean.t_id);
                            } else {
                                Intent intent = new Intent(activity, PhotoActivity.class);
                                intent.putExtra("image_url", file.t_file_url);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
            } else if (files.size() == 2) {
                holder.oneImageFl.setVisibility(View.GONE);
                holder.twoImageLl.setVisibility(View.VISIBLE);
                holder.threeRv.setVisibility(View.GONE);

                final ActiveFileBean file1 = files.get(0);
                // The two-file slots use t_file_url even for videos, unlike the single-file case,
                // which uses the cover image for videos.
                if (!TextUtils.isEmpty(file1.t_file_url)) {
                    holder.twoImageOneIv.setVisibility(View.VISIBLE);
                    if (file1.t_gold > 0 && file1.isConsume == 0) {
                        holder.twoLockOneIv.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(activity, file1.t_file_url, holder.twoImageOneIv);
                    } else {
                        holder.twoLockOneIv.setVisibility(View.GONE);
                        ImageLoader.loadImage(activity, file1.t_file_url, holder.twoImageOneIv);
                    }
                } else {
                    // An empty URL hides both the image and its lock overlay, so a recycled holder
                    // shows no stale lock.
                    holder.twoLockOneIv.setVisibility(View.GONE);
                    holder.twoImageOneIv.setVisibility(View.GONE);
                }

                final ActiveFileBean file2 = files.get(1);
                if (!TextUtils.isEmpty(file2.t_file_url)) {
                    holder.twoImageTwoIv.setVisibility(View.VISIBLE);
                    if (file2.t_gold > 0 && file2.isConsume == 0) {
                        holder.twoLockTwoIv.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(activity, file2.t_file_url, holder.twoImageTwoIv);
                    } else {
                        holder.twoLockTwoIv.setVisibility(View.GONE);
                        ImageLoader.loadImage(activity, file2.t_file_url, holder.twoImageTwoIv);
                    }
                } else {
                    holder.twoLockTwoIv.setVisibility(View.GONE);
                    holder.twoImageTwoIv.setVisibility(View.GONE);
                }
                // The click targets are the enclosing frames, not the image views. The viewer
                // receives the whole file list with click_position selecting the starting index,
                // and the cast needs the bean's list object to implement Serializable.
                holder.twoImageOneFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (needsPayment(file1, activeBean.t_id)) {
                            showPayDialog(0, file1, activeBean.t_id);
                        } else {
                            Intent intent = new Intent(activity, PhotoViewActivity.class);
                            intent.putExtra("image_url", (Serializable) files);
                            intent.putExtra("click_position", 0);
                            intent.putExtra("actor_id", activeBean.t_id);
                            activity.startActivity(intent);
                        }
                    }
                });

                holder.twoImageTwoFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (needsPayment(file2, activeBean.t_id)) {
                            showPayDialog(0, file2, activeBean.t_id);
                        } else {
                            Intent intent = new Intent(activity, PhotoViewActivity.class);
                            intent.putExtra("image_url", (Serializable) files);
                            intent.putExtra("click_position", 1);
                            activity.startActivity(intent);
                        }
                    }
                });
            } else {
                holder.oneImageFl.setVisibility(View.GONE);
                holder.twoImageLl.setVisibility(View.GONE);
                holder.threeRv.setVisibility(View.VISIBLE);

                GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

                final ActiveImageAdapter adapter = new ActiveImageAdapter(activity);
                holder.threeRv.setLayoutManager(layoutManager);
                holder.threeRv.setAdapter(adapter);

                // The poster id is copied into a final local so the anonymous listener can capture
                // it for the payment check and pay dialog.
                final int actorId = activeBean.t_id;
                adapter.setOnItemClickListener(new ActiveImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, ActiveFileBean file) {
                        if (needsPayment(file, actorId)) {
                            showPayDialog(0, file, actorId);
                        } else {
                            Intent intent = new Intent(activity, PhotoViewActivity.class);
                            intent.putExtra("image_url", (Serializable) files);
                            intent.putExtra("click_position", position);
                            activity.startActivity(intent);
                        }
                    }
                });
                // The files are handed over after the listener is set, so the grid's items are
                // ready to dispatch clicks as soon as they are bound.
                adapter.setFiles(files);
            }
        }
    }

    //判断是否需要支付（付费的图片或视频）
    private boolean needsPayment(ActiveFileBean file, int actorId) {
        // Payment is asked for only when all four hold: the file has a price (t_gold > 0), it is
        // not yet consumed, getUserVip() is 1, and the viewer is not the poster. In any other case
        // the file opens directly, even while the lock overlay is visible. getUserIdString() must hold a
        // decimal integer, or parseInt throws NumberFormatException on the click.
        int myId = Integer.parseInt(activity.getUserIdString());
        // Example: t_gold 10, isConsume 0, VIP flag 1, own id 5 and poster id 7 give true, so the
        // pay dialog opens. With own id 7 the result is false and the file opens directly.
        return file.t_gold > 0 && file.isConsume == 0 && activity.getUserVip() == 1 &&
                myId != actorId;
    }

    /**
     * Does a linear search by dynamicId and returns the first match, or null when nothing matches
     * or the list is null. The praise callback uses it so the bean is updated even after its row
     * has been recycled.
     */
    private ActiveBean<ActiveFileBean> findActive(int activeId) {
        if (activeList != null) {
            for (ActiveBean<ActiveFileBean> bean : activeList) {
                if (bean != null && bean.dynamicId == activeId) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Updates every bean whose poster id matches, not just the clicked one. All of that poster's
     * rows then show the new follow state on their next bind.
     */
    private void setFollowState(int actorId, int isFollow) {
        if (activeList != null) {
            for (ActiveBean<ActiveFileBean> bean : activeList) {
                if (bean != null && bean.t_id == actorId) {
                    bean.isFollow = isFollow;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from ever being called on it.
        return activeList != null ? activeList.size() : 0;
    }

    //付费弹窗
    private void showPayDialog(int type, ActiveFileBean file, int actorId) {
        // Builds a fresh dialog on every locked click; nothing is reused between clicks.
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_No_Title_Background);
        // The view is inflated with a null parent, so the root's layout params from the XML are
        // not applied; the window width is set below instead.
        View view = LayoutInflater.from(activity).inflate
                (R.layout.dialog_pay_video_layout, null);
        // The buttons are wired before setContentView; both work on the same view instance, so the
        // order does not affect the listeners.
        bindPayDialog(view, dialog, type, file, actorId);
        dialog.setContentView(view);
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The width is the display width in pixels from getSize, so the dialog spans the
            // screen, centered vertically.
            attributes.width = point.x;
            window.setGravity(Gravity.CENTER);
        }
        // Touching outside does not close this dialog; only the cancel, confirm or VIP button
        // does.
        dialog.setCanceledOnTouchOutside(false);
        // A dialog is shown only while the activity is not finishing, because showing a window for
        // a finishing activity can fail.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private void bindPayDialog(View view, final Dialog dialog, final int type, final ActiveFileBean
            file, final int actorId) {
        TextView goldTv = (TextView) view.findViewById(R.id.gold_tv);
        TextView desTv = (TextView) view.findViewById(R.id.des_tv);

        int needGold = file.t_gold;

        // Type 0 selects the picture wording, and any other value selects the video wording.
        if (type == 0) {
            desTv.setText(R.string.see_picture_need);
        } else {
            desTv.setText(R.string.see_video_need);
        }
        // The price is the raw t_gold followed by the localized gold unit; for example, t_gold 20
        // gives "20" and then the unit text.
        goldTv.setText(needGold + activity.getResources().getString(R.string.gold));
        ImageView updateIv = (ImageView) view.findViewById(R.id.update_iv);
        // This button opens the VIP center and closes the dialog, with no payment request sent.
        updateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //前往会员中心
                Intent intent = new Intent(activity, VipCenterActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel_tv);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvConfirm = (TextView) view.findViewById(R.id.confirm_tv);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment request is started and the dialog closes at once, without waiting
                // for the reply; payForFile reports the result with toasts and opens the file.
                payForFile(type, file, actorId);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the current user's id and the poster's id under the key coverFollowUserId;
     * unfollowUser uses a different key for the same id.
     */
    private void followUser(final int actorId, final TextView tvFocus) {
        Map<String, String> paramMap = new HashMap<>();
        String userId = activity.getUserIdString();
        paramMap.put("userId", userId);
        paramMap.put("coverFollowUserId", String.valueOf(actorId));
        // The parameters are signed by SignUtils.signRequestParams and sent as a single "param" field. The
        // view changes only when m_istatus is 1; any other status, or a null response, leaves the
        // view as it was.
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/saveFollow.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null) {
                            int istatus = response.m_istatus;
                            if (istatus == 1) {
                                ToastUtils.showToast(activity, R.string.focus_success);
                                // The TextView and the isFollow of this poster's beans both
                                // change, so the next bind of this row keeps the followed state.
                                setFollowState(actorId, 1);
                                // The label is reset to the followed string, which makes the next
                                // focusTv click take the unfollow path.
                                tvFocus.setText(R.string.have_focus);
                                tvFocus.setSelected(true);
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors followUser but sends the poster id under the key coverFollow and calls a different
     * endpoint.
     */
    private void unfollowUser(final int actorId, final TextView tvFocus) {
        Map<String, String> paramMap = new HashMap<>();
        String userId = activity.getUserIdString();
        paramMap.put("userId", userId);
        paramMap.put("coverFollow", String.valueOf(actorId));
        // Uses the same signing, single param field and status-1-only rule as followUser. On
        // success, this poster's beans go back to isFollow 0 and the label to the add-follow
        // string, so the next click follows again.
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/delFollow.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null) {
                            int istatus = response.m_istatus;
                            if (istatus == 1) {
                                ToastUtils.showToast(activity, R.string.cancel_focus_success);
                                setFollowState(actorId, 0);
                                tvFocus.setText(R.string.add_focus);
                                tvFocus.setSelected(false);
                            }
                        }
                    }
                });
    }

    //点赞
    private void giveThumbsUp(final TextView heartTv, final ImageView heartIv, final int activeId) {
        // Sends the user id and post id. Nothing changes locally until the server answers with
        // status 1, so a failed request leaves the heart unselected and the count unchanged.
        Map<String, String> paramMap = new HashMap<>();
        String userId = activity.getUserIdString();
        paramMap.put("userId", userId);
        paramMap.put("dynamicId", String.valueOf(activeId));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/giveTheThumbsUp.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null) {
                            int istatus = response.m_istatus;
                            if (istatus == 1) {
                                ActiveBean<ActiveFileBean> bean = findActive(activeId);
                                // The isPraise check keeps the stored count from being raised
                                // twice if a second success arrives for a post already marked
                                // praised.
                                if (bean != null && bean.isPraise != 1) {
                                    bean.isPraise = 1;
                                    bean.praiseCount = bean.praiseCount + 1;
                                }
                                // The tag comparison skips the view update when the holder now
                                // shows a different post. In that case only the bean changes, and
                                // the correct count appears when that post's row is rebound.
                                if (Integer.valueOf(activeId).equals(heartIv.getTag())) {
                                heartIv.setSelected(true);
                                // The new count is the displayed number plus one, for example "12"
                                // becomes "13". The text is always set from String.valueOf(int) in
                                // onBindViewHolder, so parseInt receives digits. praiseCount and
                                // isPraise in the bean are updated as well.
                                String count = heartTv.getText().toString().trim();
                                String newCount = String.valueOf(Integer.parseInt(count) + 1);
                                heartTv.setText(newCount);
                                }
                                // The success toast is shown whether or not the visible row still
                                // belongs to the praised post.
                                ToastUtils.showToast(activity, R.string.heart_success);
                            }
                        }
                    }
                });
    }

    //付费
    private void payForFile(final int type, final ActiveFileBean file, final int actorId) {
        // The request carries only the user id and file id; the price is not sent, only shown in
        // the dialog.
        Map<String, String> paramMap = new HashMap<>();
        String userId = activity.getUserIdString();
        paramMap.put("userId", userId);
        int fileId = file.t_id;
        paramMap.put("fileId", String.valueOf(fileId));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/dynamicPay.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null) {
                            int istatus = response.m_istatus;
                            // Statuses 1 and 2 are both treated as success. Setting isConsume on
                            // the file object inside the bean's list and then calling
                            // notifyDataSetChanged rebinds the rows, which hides this file's lock
                            // overlays and makes needsPayment return false for it.
                            if (istatus == 1 ||
                                    istatus == 2) {
                                ToastUtils.showToast(activity, R.string.pay_success);
                                file.isConsume = 1;
                                notifyDataSetChanged();
                                // type 0 reopens the file as a single image; any other value opens
                                // the video player with the same extras the unlocked video click
                                // uses, except actor_role.
                                if (type == 0) {
                                    Intent intent = new Intent(activity, PhotoActivity.class);
                                    intent.putExtra("image_url", file.t_file_url);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, ActorVideoPlayActivity.class);
                                    intent.putExtra("from_where", 5);
                                    intent.putExtra("video_url", file.t_file_url);
                                    intent.putExtra("actor_id", actorId);
                                    intent.putExtra("file_id", file.t_id);
                                    intent.putExtra("cover_url", file.t_cover_img_url);
                                    activity.startActivity(intent);
                                }
                            } else if (istatus == -1) {
                                // Status -1 is passed to LoginGuard's invalid-login handling
                                // instead of a toast; every other status falls through to the
                                // generic error toast.
                                LoginGuard.handleLoginInvalid(activity);
                            } else {
                                ToastUtils.showToast(activity, R.string.system_error);
                            }
                        } else {
                            ToastUtils.showToast(activity, R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The base callback's error handling runs first, then the user gets the
                        // same error toast as for a null or unknown response.
                        super.onError(call, e, id);
                        ToastUtils.showToast(activity, R.string.system_error);
                    }
                });
    }

    //展示更多的弹窗
    private void showMoreDialog(int actorId) {
        // Builds a bottom-anchored, full-width dialog with the popup animation. Unlike the pay
        // dialog, touching outside closes it.
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(activity).inflate
                (R.layout.dialog_active_more_layout, null);
        bindMoreDialog(view, dialog, actorId);
        dialog.setContentView(view);
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = point.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // As with the pay dialog, the dialog is not shown for a finishing activity.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Wires two actions: cancel only closes the dialog, and report opens the report screen for
     * this poster before closing it.
     */
    private void bindMoreDialog(View view, final Dialog dialog, final int actorId) {
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel_tv);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvReport = (TextView) view.findViewById(R.id.report_tv);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ReportActivity.class);
                intent.putExtra("actor_id", actorId);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Looks up every child view once per inflated row. The adapter then reads and writes these
     * package-private fields directly on each bind.
     */
    class ActiveViewHolder extends RecyclerView.ViewHolder {

        LinearLayout yueHuiLl;
        ImageView headIv;
        TextView nickTv;
        ImageView genderIv;
        TextView ageTv;
        LinearLayout genderLl;
        TextView timeTv;
        TextView chatHerTv;
        TextView postTimeTv;
        TextView expandTv;
        TextView pointTv;
        TextView contentTv;
        TextView addressTv;
        TextView themeTv;
        FrameLayout imageFl;
        FrameLayout oneLockFl;
        FrameLayout oneImageFl;
        ImageView oneImageIv;
        LinearLayout twoImageLl;
        ImageView twoImageOneIv;
        ImageView twoLockOneIv;
        ImageView twoImageTwoIv;
        ImageView twoLockTwoIv;
        RecyclerView threeRv;
        View heartLl;
        ImageView heartIv;
        TextView heartTv;
        View commentLl;
        ImageView commentIv;
        TextView commentTv;
        ImageView moreIv;
        TextView focusTv;
        TextView positionTv;
        TextView videoTimeTv;
        FrameLayout twoImageOneFl;
        FrameLayout twoImageTwoFl;

        /**
         * Each cast must match the view type declared in the row layout, or holder creation throws
         * ClassCastException. A missing id yields a null field, which the bind would then
         * dereference.
         */
        ActiveViewHolder(View view) {
            super(view);
            headIv = (ImageView) view.findViewById(R.id.head_iv);
            yueHuiLl = (LinearLayout) view.findViewById(R.id.ll_yuehui);
            nickTv = (TextView) view.findViewById(R.id.nick_tv);
            genderIv = (ImageView) view.findViewById(R.id.gender_iv);
            ageTv = (TextView) view.findViewById(R.id.age_tv);
            genderLl = (LinearLayout) view.findViewById(R.id.ll_nan_nv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            chatHerTv = (TextView) view.findViewById(R.id.chat_her_tv);
            postTimeTv = (TextView) view.findViewById(R.id.post_time_tv);
            expandTv = (TextView) view.findViewById(R.id.expand_tv);
            pointTv = (TextView) view.findViewById(R.id.point);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            addressTv = (TextView) view.findViewById(R.id.address_tv);
            themeTv = (TextView) view.findViewById(R.id.theme_tv);
            imageFl = (FrameLayout) view.findViewById(R.id.image_fl);
            oneLockFl = (FrameLayout) view.findViewById(R.id.one_lock_fl);
            oneImageFl = (FrameLayout) view.findViewById(R.id.one_image_fl);
            oneImageIv = (ImageView) view.findViewById(R.id.one_image_iv);
            twoImageLl = (LinearLayout) view.findViewById(R.id.two_image_ll);
            twoImageOneIv = (ImageView) view.findViewById(R.id.two_image_one_iv);
            twoLockOneIv = (ImageView) view.findViewById(R.id.two_lock_one_iv);
            twoImageTwoIv = (ImageView) view.findViewById(R.id.two_image_two_iv);
            twoLockTwoIv = (ImageView) view.findViewById(R.id.two_lock_two_iv);
            threeRv = (RecyclerView) view.findViewById(R.id.three_rv);
            heartLl = view.findViewById(R.id.heart_ll);
            heartIv = (ImageView) view.findViewById(R.id.heart_iv);
            heartTv = (TextView) view.findViewById(R.id.heart_tv);
            commentLl = view.findViewById(R.id.comment_ll);
            commentIv = (ImageView) view.findViewById(R.id.comment_iv);
            commentTv = (TextView) view.findViewById(R.id.comment_tv);
            moreIv = (ImageView) view.findViewById(R.id.more_iv);
            focusTv = (TextView) view.findViewById(R.id.focus_tv);
            positionTv = (TextView) view.findViewById(R.id.position_tv);
            videoTimeTv = (TextView) view.findViewById(R.id.video_time_tv);
            twoImageOneFl = (FrameLayout) view.findViewById(R.id.two_image_one_fl);
            twoImageTwoFl = (FrameLayout) view.findViewById(R.id.two_image_two_fl);
        }
    }
}
