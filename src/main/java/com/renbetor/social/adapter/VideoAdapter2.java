/*
 * Shows one user's photos and videos as a list of items, sending taps either to a viewer or, for
 * private items not yet seen, to a paid-view dialog. onBindViewHolder decides per item whether it
 * is locked (t_is_private == 1 and is_see == 0) and loads either a locked thumbnail with a price
 * or a normal thumbnail with a play icon for videos. A tap on a locked item while the activity's
 * getUserVip() returns 1 opens showPayDialog. Its confirm button re-reads getUserVip() and calls
 * requestVipView or requestConsume, which post signed parameters and open the photo or video
 * screen on success. The actorId set through setVideos is shared by the play intents and the
 * consume request.
 */
package com.renbetor.social.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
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
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.activity.PhotoActivity;
import com.renbetor.social.activity.PhotoViewActivity;
import com.renbetor.social.activity.VipCenterActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.bean.VideoBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.helper.LoginGuard;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import okhttp3.Call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户视频
 */

public class VideoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Typed as ActorInfoOneActivity because clicks and requests read getUserVip() and getUserIdString()
     * from it.
     */
    private ActorInfoOneActivity activity;
    /**
     * setVideos replaces this by reference. buildActiveFileList walks the whole list, so the
     * gallery list and the adapter positions stay aligned.
     */
    private List<VideoBean> videos = new ArrayList<>();
    /**
     * The owner id for this list, passed as "actor_id" to the video screen and as
     * coverConsumeUserId when paying. It stays 0 until setVideos is called.
     */
    private int actorId;

    public VideoAdapter2(ActorInfoOneActivity activity) {
        this.activity = activity;
    }

    /**
     * The owner's id must be passed alongside the list, because the video intents and the paid
     * request read actorId rather than anything on the bean.
     */
    public void setVideos(List<VideoBean> videos, int actorId) {
        this.videos = videos;
        this.actorId = actorId;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
            .inflate(R.layout.item_info_video_recycler_layout, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoBean video = videos.get(position);
        VideoHolder videoHolder = (VideoHolder)holder;
        if (video != null) {
            String title = video.t_title;
            if (!TextUtils.isEmpty(title)) {
                videoHolder.titleText.setText(title);
                videoHolder.titleText.setVisibility(View.VISIBLE);
            } else {
                videoHolder.titleText.setVisibility(View.GONE);
            }
            String nickName = video.t_nickName;
            if (!TextUtils.isEmpty(nickName)) {
                videoHolder.nickText.setText(nickName);
                // Both branches leave nickText GONE; only the text it holds changes.
                videoHolder.nickText.setVisibility(View.GONE);
            } else {
                videoHolder.nickText.setVisibility(View.GONE);
            }
            // Captured as final locals for the click listener, so a tap acts on the state the row
            // was bound with.
            final int fileType = video.t_file_type;
            final int isPrivate = video.t_is_private;
            final int isSee = video.is_see;
            // 若此图片或视频需要付费且未付费
            if (isPrivate == 1 && isSee == 0) {
                videoHolder.lockLayout.setVisibility(View.VISIBLE);
                videoHolder.playIcon.setVisibility(View.GONE);
                // File type 0 is treated as an image and uses t_addres_url as its thumbnail; any
                // other type uses t_video_img.
                if (fileType == 0) {
                    ImageLoader.loadLockedImage(activity, video.t_addres_url, videoHolder.contentImage);
                } else {
                    ImageLoader.loadLockedImage(activity, video.t_video_img, videoHolder.contentImage);
                }
                int sum = video.t_money;
                // A price of zero or less hides goldText.
                if (sum > 0) {
                    // A t_money of 30, for example, shows "30" followed by the gold_des_one
                    // string.
                    String des = String.valueOf(sum) + activity.getResources().getString(R.string.gold_des_one);
                    videoHolder.goldText.setText(des);
                    videoHolder.goldText.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.goldText.setVisibility(View.GONE);
                }
            } else {
                // Unlocked items hide both the lock overlay and the price, and the play icon marks
                // every non-image type.
                videoHolder.lockLayout.setVisibility(View.GONE);
                videoHolder.goldText.setVisibility(View.GONE);
                if (fileType == 0) {
                    String url = video.t_addres_url;
                    videoHolder.playIcon.setVisibility(View.GONE);
                    ImageLoader.loadImage(activity, url, videoHolder.contentImage);
                } else {
                    String url2 = video.t_video_img;
                    videoHolder.playIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(activity, url2, videoHolder.contentImage);
                }
            }
            // contentLayout gets a new listener on every bind, so each tap uses this row's
            // position and bean.
            videoHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getUserVip() is read at tap time, not bind time. A locked item opens the pay
                    // dialog only when it returns 1; otherwise the tap falls through to the viewer
                    // like an unlocked item.
                    int currentPosition = activity.getUserVip();
                    if (isPrivate == 1 && isSee == 0 && currentPosition == 1) {
                        if (fileType == 0) {
                            showPayDialog(0, video);
                        } else {
                            showPayDialog(1, video);
                        }
                    } else {
                        // Images open the gallery with the whole list and this position as the
                        // starting index, and type 1 opens the player. Any type other than 0 or 1
                        // does nothing on tap.
                        if (fileType == 0) {
                            List<ActiveFileBean> fileBeans = buildActiveFileList();
                            Intent intent = new Intent(activity, PhotoViewActivity.class);
                            // The list is passed as a Serializable extra, so it is written into
                            // the intent's bundle.
                            intent.putExtra("image_url", (Serializable)fileBeans);
                            intent.putExtra("click_position", position);
                            // In the image branch "actor_id" carries the file's own t_id, while
                            // the video branch sends the owner's actorId.
                            intent.putExtra("actor_id", video.t_id);
                            activity.startActivity(intent);
                        } else if (fileType == 1) {
                            Intent intent = new Intent(activity, ActorVideoPlayActivity.class);
                            intent.putExtra("from_where", 4);
                            intent.putExtra("video_url", video.t_addres_url);
                            intent.putExtra("actor_id", actorId);
                            intent.putExtra("file_id", video.t_id);
                            intent.putExtra("cover_url", video.t_video_img);
                            activity.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        ImageView contentImage;
        TextView titleText;
        TextView nickText;
        TextView goldText;
        ImageView playIcon;
        FrameLayout lockLayout;

        VideoHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.content_fl);
            contentImage = (ImageView)view.findViewById(R.id.content_iv);
            titleText = (TextView)view.findViewById(R.id.title_tv);
            nickText = (TextView)view.findViewById(R.id.nick_tv);
            goldText = (TextView)view.findViewById(R.id.gold_tv);
            playIcon = (ImageView)view.findViewById(R.id.play_iv);
            lockLayout = (FrameLayout)view.findViewById(R.id.lock_fl);
        }
    }

    /**
     * Converts every VideoBean into an ActiveFileBean in the same order, so click_position points
     * at the tapped item. is_see becomes isConsume and t_money becomes t_gold. The cover is
     * t_addres_url for type 0, making cover and file URL the same, and t_video_img otherwise.
     */
    private List<ActiveFileBean> buildActiveFileList() {
        List<ActiveFileBean> list = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            VideoBean bean = videos.get(i);

            ActiveFileBean fileBean = new ActiveFileBean();
            fileBean.t_id = bean.t_id;
            fileBean.isConsume = bean.is_see;
            if (bean.t_file_type == 0) {
                fileBean.t_cover_img_url = bean.t_addres_url;
            } else {
                fileBean.t_cover_img_url = bean.t_video_img;
            }
            fileBean.t_file_type = bean.t_file_type;
            fileBean.t_gold = bean.t_money;
            fileBean.t_file_url = bean.t_addres_url;
            fileBean.t_is_private = bean.t_is_private;
            list.add(fileBean);
        }
        return list;
    }

    /**
     * 显示消费的弹窗
     * 
     * @param type 消费资源的类型
     */
    private void showPayDialog(final int type, final VideoBean videoBean) {
        // Builds the dialog and binds its content before sizing the window from the activity's
        // default display.
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_video_layout, null);
        bindPayDialog(view, dialog, type, videoBean);
        dialog.setContentView(view);
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets the width in the window attributes to the full display width in pixels, and the
            // window is centered.
            params.width = point.x;
            window.setGravity(Gravity.CENTER);
        }
        // Touching outside does not close the dialog; only its own buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is not shown while the activity is finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 绑定消费弹窗的数据
     * 
     * @param view 待显示的view
     */
    private void bindPayDialog(View view, final Dialog dialog, final int type, final VideoBean videoBean) {
        TextView goldText = (TextView)view.findViewById(R.id.gold_tv);
        TextView desText = (TextView)view.findViewById(R.id.des_tv);
        ImageView updateIcon = (ImageView)view.findViewById(R.id.update_iv);
        // With a price of zero or less, the description and price views keep their layout
        // defaults.
        int gold = videoBean.t_money;
        if (gold > 0) {
            // type 0 picks the picture wording, and any other value picks the video wording.
            if (type == 0) {
                desText.setText(R.string.see_picture_need);
            } else {
                desText.setText(R.string.see_video_need);
            }
            goldText.setText(gold + activity.getResources().getString(R.string.gold));
        }
        // Opens VipCenterActivity and dismisses the dialog without sending any request.
        updateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VipCenterActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });

        TextView cancel = (TextView)view.findViewById(R.id.cancel_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView confirm = (TextView)view.findViewById(R.id.confirm_tv);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads getUserVip(). 0 sends the member-view request, 1 sends the paid
                // request, and any other value sends nothing; the dialog is dismissed in every
                // case.
                int currentPosition = activity.getUserVip();
                if (currentPosition == 0) {
                    requestVipView(type, videoBean);
                } else if (currentPosition == 1) {
                    requestConsume(type, videoBean);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 请求会员观看资源（图片或者视频）
     * 
     * @param videoBean 资源内容
     */
    private void requestVipView(final int type, final VideoBean videoBean) {
        // The member-view request carries only userId and sourceId, with no price and no owner id.
        String url = "https://app.server.example/chat/app/vipSeeData.html";
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("sourceId", String.valueOf(videoBean.t_id));
        // The map is passed through SignUtils.signRequestParams, and the result is posted as a
        // single "param" form field.
        OkHttpUtils.post().url(url).addParams("param", SignUtils.signRequestParams(params)).build()
            .execute(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    // onResponse only forwards to handleResponse.
                    handleResponse((BaseResponse)response, id);
                }

                public void handleResponse(BaseResponse response, int id) {
                    if (response != null) {
                        // Statuses 1 and 2 both count as success, showing a vip_free toast before
                        // the resource opens. -1 goes to the login-invalid handler, and any other
                        // status or a null body shows system_error.
                        if (response.m_istatus == 1 || response.m_istatus == 2) {
                            ToastUtils.showToast(activity, R.string.vip_free);
                            // type 0 opens PhotoActivity with just this image URL, unlike the tap
                            // path, which opens PhotoViewActivity with the whole list.
                            if (type == 0) {
                                String url = videoBean.t_addres_url;
                                Intent intent = new Intent(activity, PhotoActivity.class);
                                intent.putExtra("image_url", url);
                                activity.startActivity(intent);
                            } else {
                                // Uses the same extras as a direct video tap, so the player is
                                // opened the same way whether access was granted here or was
                                // already open.
                                Intent intent = new Intent(activity, ActorVideoPlayActivity.class);
                                intent.putExtra("from_where", 4);
                                intent.putExtra("video_url", videoBean.t_addres_url);
                                intent.putExtra("actor_id", actorId);
                                intent.putExtra("file_id", videoBean.t_id);
                                intent.putExtra("cover_url", videoBean.t_video_img);
                                activity.startActivity(intent);
                            }
                        } else if (response.m_istatus == -1) {
                            LoginGuard.handleLoginInvalid(activity);
                        } else {
                            ToastUtils.showToast(activity, R.string.system_error);
                        }
                    } else {
                        ToastUtils.showToast(activity, R.string.system_error);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The base error handling runs first, then a system_error toast; the dialog is
                    // already gone and nothing opens.
                    super.onError(call, e, id);
                    ToastUtils.showToast(activity, R.string.system_error);
                }
            });
    }

    /**
     * 请求消费
     * 
     * @param type 消费的类型
     * @param videoBean 资源内容
     */
    private void requestConsume(final int type, final VideoBean videoBean) {
        String url;
        // type 0 selects the image endpoint and the "photoId" key, and any other type selects the
        // video endpoint and "videoId".
        if (type == 0) {
            url = "https://app.server.example/chat/app/seeImgConsume.html";
        } else {
            url = "https://app.server.example/chat/app/seeVideoConsume.html";
        }
        String urlKey;
        if (type == 0) {
            urlKey = "photoId";
        } else {
            urlKey = "videoId";
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        // actorId, the list owner, is sent as coverConsumeUserId alongside the payer's userId.
        params.put("coverConsumeUserId", String.valueOf(actorId));
        params.put(urlKey, String.valueOf(videoBean.t_id));
        OkHttpUtils.post().url(url).addParams("param", SignUtils.signRequestParams(params)).build()
            .execute(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, int id) {
                    handleResponse((BaseResponse)response, id);
                }

                public void handleResponse(BaseResponse response, int id) {
                    if (response != null) {
                        if (response.m_istatus == 1 || response.m_istatus == 2) {
                            // A non-empty server message takes precedence. Otherwise status 2
                            // shows vip_free and status 1 shows pay_success.
                            String message = response.m_strMessage;
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(activity, message);
                            } else {
                                if (response.m_istatus == 2) {
                                    ToastUtils.showToast(activity, R.string.vip_free);
                                } else {
                                    ToastUtils.showToast(activity, R.string.pay_success);
                                }
                            }
                            // Opens the resource exactly as requestVipView does on success.
                            if (type == 0) {
                                String url = videoBean.t_addres_url;
                                Intent intent = new Intent(activity, PhotoActivity.class);
                                intent.putExtra("image_url", url);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, ActorVideoPlayActivity.class);
                                intent.putExtra("from_where", 4);
                                intent.putExtra("video_url", videoBean.t_addres_url);
                                intent.putExtra("actor_id", actorId);
                                intent.putExtra("file_id", videoBean.t_id);
                                intent.putExtra("cover_url", videoBean.t_video_img);
                                activity.startActivity(intent);
                            }
                        } else if (response.m_istatus == -1) {
                            // -1 hands control to LoginGuard, and any other status shows
                            // system_error with nothing opened.
                            LoginGuard.handleLoginInvalid(activity);
                        } else {
                            ToastUtils.showToast(activity, R.string.system_error);
                        }
                    } else {
                        ToastUtils.showToast(activity, R.string.system_error);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // A failed request only shows a toast. is_see is not updated here, so the item
                    // still binds as locked.
                    ToastUtils.showToast(activity, R.string.system_error);
                }
            });
    }
}
