/*
 * Plays one video full screen in a PLVideoView and, when an actor id above zero arrives, fetches
 * that actor's play page to fill the side panels and enable following, liking, paying to see the
 * WeChat id and the other actions. onContentAdded hides both panels, starts playback from the
 * intent's URLs, then asks for the page; showActor reveals the panels and keeps the bean in
 * mActorBean, which seeWeChat later changes in place. Each server call sends one "param" value
 * that SignUtils builds from a map holding the user id and the actor id. Playback pauses and
 * resumes with the activity and is stopped before the base class is destroyed.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pili.pldroid.player.widget.PLVideoView;
import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActorPlayBean;
import com.renbetor.social.bean.LabelBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's video, full screen, with the host's overlay. Extras: from_where (2 own album, 3 list
 * with actor_id only, 4 album, 5 post, 6 punishment message), video_url, cover_url, file_id,
 * actor_id (int). With an actor the overlay (name, head, state, views, price) is loaded; without
 * one (2, 6) it stays hidden.
 */
public class ActorVideoPlayActivity extends BaseActivity {
    @BindView(R.id.complain_iv)
    ImageView mComplainIv;
    @BindView(R.id.video_view)
    PLVideoView mVideoView;
    @BindView(R.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.gift_iv)
    ImageView mGiftIv;
    @BindView(R.id.small_head_iv)
    ImageView mSmallHeadIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.we_chat_tv)
    TextView mWeChatTv;
    @BindView(R.id.we_chat_fl)
    View mWeChatFl;
    @BindView(R.id.video_chat_tv)
    TextView mVideoChatTv;
    @BindView(R.id.right_ll)
    View mRightLl;
    @BindView(R.id.left_rl)
    View mLeftRl;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.love_tv)
    TextView mLoveTv;
    @BindView(R.id.see_tv)
    TextView mSeeTv;
    @BindView(R.id.gold_price_tv)
    TextView mGoldPriceTv;
    @BindView(R.id.status_free_tv)
    TextView mStatusFreeTv;
    @BindView(R.id.status_offline_tv)
    TextView mStatusOfflineTv;
    @BindView(R.id.status_busy_tv)
    TextView mStatusBusyTv;
    @BindView(R.id.focus_fl)
    View mFocusFl;
    @BindView(R.id.fl_header)
    FrameLayout mFlHeader;

    /**
     * Kept from getContentView so onContentAdded can search inside the inflated layout rather than
     * the whole window.
     */
    private View mContentView;
    /**
     * Zero when the extra is absent, which skips the page request in onContentAdded.
     */
    private int mActorId;
    /**
     * Null until the page request succeeds; the WeChat click checks it before calling seeWeChat,
     * whose callback writes into it.
     */
    private ActorPlayBean<LabelBean> mActorBean;

    @Override
    protected View getContentView() {
        mContentView = inflate(R.layout.activity_actor_video_play_layout);
        return mContentView;
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        // The header's title_tv comes first in the window, so the binding found that one.
        mTitleTv = mContentView.findViewById(R.id.title_tv);
        // getIntExtra falls back to 0 when the extra is missing, so a caller must pass the id as
        // an int for the overlay to load.
        mActorId = getIntent().getIntExtra("actor_id", 0);
        String videoUrl = getIntent().getStringExtra("video_url");
        String coverUrl = getIntent().getStringExtra("cover_url");

        // Both panels start gone and only showActor makes them visible, so nothing shows with
        // empty values while the page loads or when no actor is given.
        mRightLl.setVisibility(View.GONE);
        mLeftRl.setVisibility(View.GONE);
        // Playback starts before any reply so the passed video shows at once; showActor plays the
        // actor's own video only when no video URL was passed.
        playVideo(videoUrl, coverUrl);
        if (mActorId > 0) {
            getActorPlayPage();
        }
    }

    /**
     * Each URL is used only when non-empty, so a null cover leaves the cover view as laid out and
     * a null video leaves the player idle; a second call points the player at the new path and
     * starts it again.
     */
    private void playVideo(String videoUrl, String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.loadImage(getApplicationContext(), coverUrl, mCoverIv);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            mVideoView.setVideoPath(videoUrl);
            mVideoView.start();
        }
    }

    private void getActorPlayPage() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        paramMap.put("coverUserId", String.valueOf(mActorId));
        OkHttpUtils.post().url("https://app.example/chat/app/getActorPlayPage.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse<ActorPlayBean<LabelBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<ActorPlayBean<LabelBean>> response, int id) {
                        // The isFinishing check stops a late reply from touching the views of a
                        // closing activity; a status other than 1 or a null object leaves the
                        // panels hidden.
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        showActor(response.m_object);
                    }
                });
    }

    private void showActor(ActorPlayBean<LabelBean> bean) {
        mActorBean = bean;
        mRightLl.setVisibility(View.VISIBLE);
        mLeftRl.setVisibility(View.VISIBLE);
        // Reads the intent again rather than a field, so a video passed by the caller is never
        // replaced by the actor's video and cover.
        if (TextUtils.isEmpty(getIntent().getStringExtra("video_url"))) {
            playVideo(bean.t_addres_url, bean.t_video_img);
        }
        mTitleTv.setText(bean.t_title);
        mNameTv.setText(bean.t_nickName);
        if (!TextUtils.isEmpty(bean.t_handImg)) {
            ImageLoader.loadImage(getApplicationContext(), bean.t_handImg, mSmallHeadIv);
        }
        // Counts are placed before a string resource, e.g. t_see_count 120 shows "120" followed by
        // the screen_see_count text; the price line works the same way.
        mSeeTv.setText(bean.t_see_count + getString(R.string.screen_see_count));
        mGoldPriceTv.setText(bean.videoGold + getString(R.string.price));
        mLoveTv.setText(String.valueOf(bean.laudtotal));
        // Selected marks an existing like; addLaud later flips this same flag.
        mLoveTv.setSelected(bean.isLaud == 1);
        showWeChat(bean);
        // The follow control shows only while isFollow is not 1, and saveFollow hides it after a
        // successful follow.
        mFocusFl.setVisibility(bean.isFollow == 1 ? View.GONE : View.VISIBLE);
        // 0 online, 1 busy, 2 offline, as the near list reads them
        mStatusFreeTv.setVisibility(bean.t_onLine == 0 ? View.VISIBLE : View.GONE);
        // A t_onLine value other than 0, 1 or 2 hides all three status labels.
        mStatusBusyTv.setVisibility(bean.t_onLine == 1 ? View.VISIBLE : View.GONE);
        mStatusOfflineTv.setVisibility(bean.t_onLine == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * With isSee 1 the id itself shows; otherwise the label, a space, the price and the gold unit,
     * e.g. t_weixin_gold 50 gives the screen_we_chat text, " 50", then the gold text.
     */
    private void showWeChat(ActorPlayBean<LabelBean> bean) {
        mWeChatTv.setText(bean.isSee == 1 ? bean.t_weixin
                : getString(R.string.screen_we_chat) + " " + bean.t_weixin_gold + getString(R.string.gold));
    }

    /**
     * A like, or taking it back; the count comes from the server.
     */
    private void addLaud() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        paramMap.put("coverUserId", String.valueOf(mActorId));
        OkHttpUtils.post().url("https://app.example/chat/app/addLaud.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(BaseResponse<Integer> response, int id) {
                        // The count comes from the reply, but the selected state is toggled
                        // locally instead of read from the server, so it tracks the last state
                        // this screen saw.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mLoveTv.setSelected(!mLoveTv.isSelected());
                            mLoveTv.setText(String.valueOf(response.m_object));
                        }
                    }
                });
    }

    /**
     * Pays the price to see the WeChat id, which then shows in its place.
     */
    private void seeWeChat() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        paramMap.put("coverConsumeUserId", String.valueOf(mActorId));
        OkHttpUtils.post().url("https://app.example/chat/app/seeWeiXinConsume.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            // The bean is marked seen and given the returned id, so showWeChat now
                            // renders the id; mActorBean is set here because the click checks it
                            // before calling.
                            mActorBean.isSee = 1;
                            mActorBean.t_weixin = response.m_object;
                            showWeChat(mActorBean);
                        } else if (response != null) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        }
                    }
                });
    }

    private void saveFollow() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        paramMap.put("coverFollowUserId", String.valueOf(mActorId));
        OkHttpUtils.post().url("https://server.example/chat/app/saveFollow.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // On success the follow control hides and stays hidden for the life of
                        // this screen.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(getApplicationContext(), R.string.focus_success);
                            mFocusFl.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Every target that needs an actor is handed mActorId, which is 0 when the intent carried no
     * id; the head image and the info row open the same profile screen.
     */
    @OnClick({R.id.complain_iv, R.id.gift_iv, R.id.small_head_iv, R.id.we_chat_fl, R.id.video_chat_tv,
            R.id.love_tv, R.id.focus_fl, R.id.info_ll, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.small_head_iv:
            case R.id.info_ll:
                Intent intent = new Intent(mContext, ActorInfoOneActivity.class);
                intent.putExtra("actor_id", mActorId);
                startActivity(intent);
                break;
            case R.id.focus_fl:
                saveFollow();
                break;
            case R.id.love_tv:
                addLaud();
                break;
            case R.id.we_chat_fl:
                // Clicks before the page has loaded do nothing, since the purchase writes into the
                // loaded bean.
                if (mActorBean != null) {
                    seeWeChat();
                }
                break;
            case R.id.gift_iv:
                ActorInfoOneActivity.chooseGift(this, mActorId, null);
                break;
            case R.id.video_chat_tv:
                startActivity(new Intent(mContext, VideoChatOneActivity.class).putExtra("actor_id", mActorId));
                break;
            case R.id.complain_iv:
                Intent report = new Intent(mContext, ReportActivity.class);
                report.putExtra("actor_id", mActorId);
                startActivity(report);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and starting again in onResume stops sound while the screen is hidden;
        // onResume also runs on first show, right after playVideo has already started the player.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before super.onDestroy so the base class tears down with playback
        // already ended.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
