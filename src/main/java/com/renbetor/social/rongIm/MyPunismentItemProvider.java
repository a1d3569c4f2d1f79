/*
 * Renders a custom punishment message as a chat bubble in the RongIM conversation list. newView
 * inflates the layout, caches its child views in a ViewHolder stored as the view's tag, and
 * captures the context. bindView fetches that holder, parses the message's JSON payload with Gson
 * into a bean, and fills the labels, play icon and thumbnail. The captured context is shared by
 * bindView, the click handlers and getTaskReject, so newView must run before any of them. Tapping
 * the step area asks for confirmation and then posts a reject request, and tapping the media area
 * opens a video or photo screen.
 */
package com.renbetor.social.rongIm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renbetor.social.R;
import com.renbetor.social.activity.ActorVideoPlayActivity;
import com.renbetor.social.activity.PhotoActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.callback.ButtonClickListener;
import com.renbetor.social.helper.LoginGuard;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.DialogUtils;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The annotation binds this provider to MyPunishmentMessage, so RongIM uses it to draw messages of
 * that content type.
 */
@ProviderTag(messageContent = MyPunishmentMessage.class)
public class MyPunismentItemProvider extends IContainerItemProvider.MessageProvider<MyPunishmentMessage> {

    /**
     * Keeps child view references so that bindView does not repeat findViewById lookups when a row
     * view is reused.
     */
    class ViewHolder {
        ImageView imgVideoOrPic;
        RelativeLayout rlBg;
        ImageView heartIv;
        ImageView playIv;
        LinearLayout llStep;
        LinearLayout llPrise;
        LinearLayout llPriseAndStep;
        LinearLayout llPunishment;
        TextView tvGameType;
        TextView tvGameDesc;
        View vLine;
    }

    /**
     * Set on each newView call and read by bindView, the listeners and getTaskReject. The dialogs
     * cast it to Activity, so it must be an Activity context when a button is tapped.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root's XML layout params are not applied here;
        // bindView sets the bubble width itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rongim_punish_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.imgVideoOrPic = (ImageView) view.findViewById(R.id.img_video_or_pic);
        holder.rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        holder.heartIv = (ImageView) view.findViewById(R.id.heart_iv);
        holder.playIv = (ImageView) view.findViewById(R.id.play_iv);
        holder.llStep = (LinearLayout) view.findViewById(R.id.ll_step);
        holder.llPrise = (LinearLayout) view.findViewById(R.id.ll_prise);
        holder.llPriseAndStep = (LinearLayout) view.findViewById(R.id.ll_prise_and_step);
        holder.llPunishment = (LinearLayout) view.findViewById(R.id.ll_punishment);
        holder.tvGameType = (TextView) view.findViewById(R.id.tv_game_type);
        holder.tvGameDesc = (TextView) view.findViewById(R.id.tv_game_desc);
        holder.vLine = (View) view.findViewById(R.id.v_line);
        // The tag is the only way bindView gets the holder back, and its cast expects exactly this
        // ViewHolder.
        view.setTag(holder);
        this.mContext = context;
        return view;
    }

    @Override
    public void bindView(View view, int i, final MyPunishmentMessage myPunishmentMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Copies the current params into FrameLayout params and fixes the width at 240dp,
        // converted to pixels by DensityUtil, so every bubble has the same width whatever its
        // content.
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(holder.llPunishment.getLayoutParams());
        lp.width = DensityUtil.dp2px(mContext, 240);
        holder.llPunishment.setLayoutParams(lp);
        // Gson returns null for a null or empty JSON string, which the next check covers, but
        // malformed JSON throws instead of returning null.
        MyPunishmentMessageBean myPunishmentMessageBean = new Gson().fromJson(myPunishmentMessage.getMyPunishMessageJson(), MyPunishmentMessageBean.class);
        if (myPunishmentMessageBean != null) {

            // Only taskType "2" or "1" sets the label. Any other value, or null, leaves tvGameType
            // empty.
            holder.tvGameType.setText("");
            if (null != myPunishmentMessageBean.getTaskType()) {
                if (myPunishmentMessageBean.getTaskType().equals("2")) {
                    // The suffix is the video label when urlType is "1" and the photo label for
                    // any other value, including null.
                    holder.tvGameType.setText("[大冒险] 惩罚" + ("1".equals(myPunishmentMessageBean.getUrlType()) ? "视频" : "照片"));
                } else if (myPunishmentMessageBean.getTaskType().equals("1")) {
                    holder.tvGameType.setText("[真心话] 惩罚" + ("1".equals(myPunishmentMessageBean.getUrlType()) ? "视频" : "照片"));
                }
            }

            // Only urlType "1" marks video content. The play overlay is set back to GONE in every
            // other case because a reused row keeps its earlier visibility.
            if ("1".equals(myPunishmentMessageBean.getUrlType())) {
                holder.playIv.setVisibility(View.VISIBLE);
            } else {
                holder.playIv.setVisibility(View.GONE);
            }

            // Falls back to a fixed description when gameDesc is null or empty.
            holder.tvGameDesc.setText(TextUtils.isEmpty(myPunishmentMessageBean.getGameDesc()) ? "冒险游戏" : myPunishmentMessageBean.getGameDesc());
            // The prise button only asks for confirmation and then calls LoginGuard.login; it
            // sends no request about the task.
            holder.llPrise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showTwoButtonDialog((Activity)mContext, mContext.getString(R.string.prise_task), mContext.getString(R.string.prise_task_desc),
                            mContext.getString(R.string.confirm_prise), mContext.getString(R.string.cancel), new ButtonClickListener() {
                                @Override
                                public void doBtn() {
                                    LoginGuard.login((Activity) mContext);
                                }
                            }, null);
                }
            });

            // Gives the anonymous listeners below a final reference to the parsed bean, as Java
            // before 8 requires for captured locals.
            final MyPunishmentMessageBean finalMyPunishmentMessageBean = myPunishmentMessageBean;
            // After confirmation, calls getTaskReject with the club id, task id and submitter id
            // from the bean captured at bind time.
            holder.llStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showTwoButtonDialog((Activity)mContext, mContext.getString(R.string.refuse_task), mContext.getString(R.string.refuse_task_desc),
                            mContext.getString(R.string.step), mContext.getString(R.string.cancel), new ButtonClickListener() {
                                @Override
                                public void doBtn() {
                                    getTaskReject(finalMyPunishmentMessageBean.getClubId(), finalMyPunishmentMessageBean.getT_id(), finalMyPunishmentMessageBean.getSubmitUserId());
                                }
                            }, null);
                }
            });

            // Picks the target screen. A urlType of "1" with a video URL opens the video player.
            // Any other non-empty urlType with a picture URL opens the photo viewer. An empty
            // urlType, or a missing URL, leaves intent null.
            holder.rlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    if (!TextUtils.isEmpty(finalMyPunishmentMessageBean.getUrlType())) {
                        if (finalMyPunishmentMessageBean.getUrlType().equals("1")) {
                            if (!TextUtils.isEmpty(finalMyPunishmentMessageBean.getVideoUrl())) {
                                intent = new Intent(mContext, ActorVideoPlayActivity.class);
                                intent.putExtra("video_url", finalMyPunishmentMessageBean.getVideoUrl());
                                intent.putExtra("from_where", 6);
                                intent.putExtra("cover_url", finalMyPunishmentMessageBean.getVideoUrl());
                            }
                        } else {
                            if (!TextUtils.isEmpty(finalMyPunishmentMessageBean.getPicUrl())) {
                                intent = new Intent(mContext, PhotoActivity.class);
                                intent.putExtra("image_url", finalMyPunishmentMessageBean.getPicUrl());
                            }
                        }
                    }
                    // nothing to open when the message carries no media url
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                }
            });

            // The thumbnail is loaded from picUrl for both photo and video messages, so a video
            // row shows an image only when picUrl is set.
            Glide.with(mContext).load(myPunishmentMessageBean.getPicUrl()).fitCenter().into(holder.imgVideoOrPic);
        }
    }


    /**
     * Puts the three ids into a map, signs it with SignUtils into the single "param" form field,
     * and posts it asynchronously. The callback reports the result through toasts on mContext, so
     * it runs after this method has returned.
     */
    public void getTaskReject(String clubId, String taskId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("clubId", clubId);
        map.put("taskId", taskId);
        map.put("userId", userId);
        OkHttpUtils.post().url("https://app-server.example/chat/app/taskReject.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse baseResponse, int position) {
                        // Status 1 shows nothing, status 2 shows an already-stepped toast, and any
                        // other status shows a generic try-again toast.
                        if (baseResponse.m_istatus == 1) {

                        } else if (baseResponse.m_istatus == 2) {
                            ToastUtils.showToast(mContext, "您已踩过");
                        } else {
                            ToastUtils.showToast(mContext, "系统开小差了，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Call httpCall, Exception e, int position) {
                        // Leaves network errors to ResponseCallback's own onError handling, with
                        // no toast from this class.
                        super.onError(httpCall, e, position);
                    }
                });
    }


    @Override
    public Spannable getContentSummary(MyPunishmentMessage myPunishmentMessage) {
        // Returns no summary text for this message type.
        return null;
    }

    /**
     * Taps are handled by the listeners set in bindView, so this override does nothing.
     */
    @Override
    public void onItemClick(View view, int i, MyPunishmentMessage myPunishmentMessage, UIMessage uiMessage) {

    }

}
