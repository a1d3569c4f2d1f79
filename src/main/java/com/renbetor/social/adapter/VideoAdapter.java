/*
 * Shows videos as RecyclerView cards and gates private videos the viewer has not yet unlocked. A
 * locked card shows an overlay, a cover loaded through loadLockedImage and an optional gold price.
 * Tapping a card opens the player, except for a locked video whose viewer has VIP status 1 and is
 * not its owner, which gets a pay dialog instead. The dialog's confirm button sends a free VIP
 * view request when status is 0 or a gold payment when status is 1. On success either request
 * marks the shared bean as seen, rebinds the list and opens the player with the same extras as a
 * direct tap.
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

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.activity.VipCenterActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.VideoBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.helper.LoginGuard;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Beans here are also changed by the network callbacks: is_see is set to 1 on them before the
     * list is rebound.
     */
    private List<VideoBean> items = new ArrayList<>();
    /**
     * Supplies the viewer's user id and VIP status, and is the context for dialogs, toasts and
     * starting the player.
     */
    private BaseActivity activity;

    public VideoAdapter(BaseActivity activity){
        this.activity = activity;
    }

    public void setItems(List<VideoBean> data){
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_home_video_recycler_layout,parent,false);
        return new VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoBean video = items.get(position);
        VideoHolder videoHolder = (VideoHolder) holder;
        if(video != null){
            String title = video.t_title;
            // An empty title or nickname hides its view entirely, so a recycled card never shows a
            // stale string.
            if(!TextUtils.isEmpty(title)){
                videoHolder.titleText.setText(title);
                videoHolder.titleText.setVisibility(View.VISIBLE);
            }else{
                videoHolder.titleText.setVisibility(View.GONE);
            }
            String nickName = video.t_nickName;
            if(!TextUtils.isEmpty(nickName)){
                videoHolder.nickText.setText(nickName);
                videoHolder.nickText.setVisibility(View.VISIBLE);
            }else{
                videoHolder.nickText.setVisibility(View.GONE);
            }
            // Captured once at bind time for the click listener. After is_see changes, the new
            // value reaches the listener only when the card is rebound, which the
            // notifyDataSetChanged in the callbacks ensures.
            final int isPrivate = video.t_is_private;
            final int isSee = video.is_see;
            // Locked only when both hold. For example t_is_private 1 with is_see 1 loads the
            // normal cover with no overlay or price.
            if(isPrivate == 1 && isSee == 0){
                videoHolder.lockLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadLockedImage(activity,video.t_video_img,videoHolder.contentImage);
                int gold = video.t_money;
                // A zero or negative price hides the label while the lock overlay stays visible.
                if(gold > 0 ){
                    String goldNum = String.valueOf(gold) +activity.getResources().getString(R.string.gold);
                    videoHolder.goldText.setText(goldNum);
                    videoHolder.goldText.setVisibility(View.VISIBLE);
                }else{
                    videoHolder.goldText.setVisibility(View.GONE);
                }
            }else {
                videoHolder.lockLayout.setVisibility(View.GONE);
                videoHolder.goldText.setVisibility(View.GONE);
                String headUrl = video.t_video_img;
                ImageLoader.loadImage(activity,headUrl,videoHolder.contentImage);
            }
            videoHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The VIP status is read at click time rather than bind time, so a status
                    // change takes effect without a rebind.
                    int myVipStatus = activity.getUserVip();
                    String userId = activity.getUserIdString();
                    String actorId = String.valueOf(video.t_user_id);
                    // All four conditions must hold for the dialog. A locked video opens the
                    // player directly when the status is anything but 1, for example 0, or when
                    // the viewer's id string equals the owner's.
                    if(isPrivate == 1 && isSee == 0 && myVipStatus == 1 && !userId.equals(actorId)){
                        showPayDialog(video);
                    }else{
                        // These keys and from_where 4 are the same extras the success callbacks
                        // send, so the player gets one shape of input from every path.
                        Intent videoIntent = new Intent(activity, ActorVideoPlayActivity.class);
                        videoIntent.putExtra("from_where", 4);
                        videoIntent.putExtra("video_url", video.t_addres_url);
                        videoIntent.putExtra("file_id", video.t_id);
                        videoIntent.putExtra("actor_id", video.t_user_id);
                        videoIntent.putExtra("cover_url", video.t_video_img);
                        activity.startActivity(videoIntent);
                    }
                }
            });
        }
    }

    /**
     * 显示支付弹窗
     */
    private  void showPayDialog(VideoBean videoBean){
        // The listeners are bound before setContentView, then the window is given the display
        // width in pixels and centred. Nothing is shown if the activity is finishing.
        final Dialog displayDialog = new Dialog(activity,R.style.DialogStyle_Dark_No_Title_Background);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_video_layout,null);
        bindPayDialog(contentView,displayDialog,videoBean);
        displayDialog.setContentView(contentView);
        android.graphics.Point size = new android.graphics.Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = displayDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size.x;
            window.setGravity(Gravity.CENTER);
        }
        // Touches outside do not close the dialog, so it ends through its buttons or the back key.
        displayDialog.setCanceledOnTouchOutside(false);
        // Showing a dialog on a finishing activity can fail with a bad window token, so the show
        // is skipped then.
        if(!activity.isFinishing()){
            displayDialog.show();
        }
    }

    /**
     * 绑定支付弹窗事件
     */
    private  void bindPayDialog(View contentView,final Dialog displayDialog,final VideoBean videoBean){
        TextView goldText = contentView.findViewById(R.id.gold_tv);
        int gold = videoBean.t_money;
        // With a price of 0 or less the label keeps the layout's own text.
        if(gold > 0){
            String goldStr = gold + activity.getResources().getString(R.string.gold);
            goldText.setText(goldStr);
        }
        ImageView updateImage = contentView.findViewById(R.id.update_iv);
        updateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VipCenterActivity.class);
                activity.startActivity(intent);
                displayDialog.dismiss();
            }
        });
        TextView cancelText = contentView.findViewById(R.id.cancel_tv);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialog.dismiss();
            }
        });
        TextView confirmText = contentView.findViewById(R.id.confirm_tv);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again here. 0 sends the VIP free-view request, 1 sends the
                // gold payment, any other value sends nothing. The dialog is dismissed in every
                // case, before any response arrives.
                int myVipStatus = activity.getUserVip();
                if(myVipStatus == 0){
                    requestVipSeeData(videoBean);
                }else if(myVipStatus == 1){
                    requestConsumeVideo(videoBean);
                }
                displayDialog.dismiss();
            }
        });
    }

    /**
     * vip查看视频请求
     */
    private void requestVipSeeData(final VideoBean videoBean){
        // SignUtils turns the map into the single signed value posted as the param field.
        Map<String ,String> maps = new HashMap<>();
        maps.put("userId",activity.getUserIdString());
        maps.put("sourceId",String.valueOf(videoBean.t_id));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.host.example/chat/app/vipSeeData.html")
                .addParams("param", SignUtils.signRequestParams(maps))
                .build().execute(new ResponseCallback<BaseResponse>(){
            @Override
            public void onResponse(BaseResponse response, int tag) {
                handleResponse((BaseResponse) response,tag);
            }
            public void handleResponse(BaseResponse response, int tag) {
                if(response != null){
                    // Statuses 1 and 2 both count as success. -1 hands off to the login-expired
                    // flow. Any other status, a null response or a transport error shows the
                    // generic error toast.
                    if(response.m_istatus == 1 || response.m_istatus == 2){
                        ToastUtils.showToast(activity,R.string.vip_free);
                        // Changing the shared bean unlocks the card on rebind and makes later taps
                        // skip the dialog.
                        videoBean.is_see = 1;
                        notifyDataSetChanged();
                        Intent videoIntent = new Intent(activity, ActorVideoPlayActivity.class);
                        videoIntent.putExtra("from_where", 4);
                        videoIntent.putExtra("video_url", videoBean.t_addres_url);
                        videoIntent.putExtra("file_id", videoBean.t_id);
                        videoIntent.putExtra("actor_id", videoBean.t_user_id);
                        videoIntent.putExtra("cover_url", videoBean.t_video_img);
                        activity.startActivity(videoIntent);
                    }else if(response.m_istatus == -1){
                        LoginGuard.handleLoginInvalid(activity);
                    }else{
                        ToastUtils.showToast(activity,R.string.system_error);
                    }
                }else{
                    ToastUtils.showToast(activity,R.string.system_error);
                }
            }
            @Override
            public void onError(okhttp3.Call call, Exception e, int tag) {
                // Keeps the base callback's error handling before adding the user-facing toast.
                super.onError(call, e, tag);
                ToastUtils.showToast(activity,R.string.system_error);
            }
        });
    }

    /**
     * 金币支付查看视频
     */
    private void requestConsumeVideo(final VideoBean videoBean){
        Map<String ,String> maps = new HashMap<>();
        maps.put("userId",activity.getUserIdString());
        // Unlike the VIP request, this one also sends the owner's user id next to the video id.
        maps.put("coverConsumeUserId",String.valueOf(videoBean.t_user_id));
        maps.put("videoId",String.valueOf(videoBean.t_id));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.host.example/chat/app/seeVideoConsume.html")
                .addParams("param", SignUtils.signRequestParams(maps))
                .build().execute(new ResponseCallback<BaseResponse>(){
            @Override
            public void onResponse(BaseResponse response, int tag) {
                handleResponse((BaseResponse) response, tag);
            }
            public void handleResponse(BaseResponse response, int tag) {
                if(response != null){
                    if(response.m_istatus == 1 || response.m_istatus == 2){
                        // A non-empty server message takes priority. Without one, status 2 shows
                        // the VIP-free text and status 1 the payment-success text.
                        String strMsg = response.m_strMessage;
                        if(!TextUtils.isEmpty(strMsg)){
                            ToastUtils.showToast(activity,strMsg);
                        }else {
                            if(response.m_istatus == 2){
                                ToastUtils.showToast(activity,R.string.vip_free);
                            }else{
                                ToastUtils.showToast(activity,R.string.pay_success);
                            }

                        }
                        // The same unlock-and-play steps as the VIP path, so both routes leave the
                        // card in the same state.
                        videoBean.is_see = 1;
                        notifyDataSetChanged();
                        Intent videoIntent = new Intent(activity, ActorVideoPlayActivity.class);
                        videoIntent.putExtra("from_where", 4);
                        videoIntent.putExtra("video_url", videoBean.t_addres_url);
                        videoIntent.putExtra("file_id", videoBean.t_id);
                        videoIntent.putExtra("actor_id", videoBean.t_user_id);
                        videoIntent.putExtra("cover_url", videoBean.t_video_img);
                        activity.startActivity(videoIntent);
                    }else if(response.m_istatus == -1){
                        LoginGuard.handleLoginInvalid(activity);
                    }else{
                        ToastUtils.showToast(activity,R.string.system_error);
                    }
                }else{
                    ToastUtils.showToast(activity,R.string.system_error);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int tag) {
                super.onError(call, e, tag);
                ToastUtils.showToast(activity,R.string.system_error);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the six card views so each bind skips the view lookups.
     */
    class VideoHolder extends RecyclerView.ViewHolder{
        View contentView;
        ImageView contentImage;
        TextView titleText;
        TextView nickText;
        TextView goldText;
        FrameLayout lockLayout;

        VideoHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_fl);
            contentImage = itemView.findViewById(R.id.content_iv);
            titleText = itemView.findViewById(R.id.title_tv);
            nickText = itemView.findViewById(R.id.nick_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
            lockLayout = itemView.findViewById(R.id.lock_fl);
        }
    }
}
