/*
 * Runs a one-to-one video room whose id comes from the launching intent. onContentAdded hides the
 * partner card, gift banner, input bar and camera-off covers, then registers for bus events.
 * Tapping start asks the server for the matched partner, fills the card and only then joins the
 * video engine to the room. Outgoing requests, hang-up and incoming call events all use mRoomId,
 * and incoming events for any other room id are dropped. hangUp finishes the screen once the break
 * request gets a response, and onDestroy unregisters from the bus and leaves the engine room.
 */
package com.renbetor.social.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ChatTextAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.CallEventBean;
import com.renbetor.social.bean.QuickAnchorBean;
import com.renbetor.social.constant.ApiConfig;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.MessageDirect;
import rtc.VideoEngine;

/**
 * 速配 video room for trial users (extras room_id, from_type). The big window is the user's own
 * camera; the partner's card, gifts, text chat and time counters sit over it. Start shows the
 * partner the server matched into the room; text lines and gifts go to the partner through the
 * server, and what the partner sends arrives through the server connection (ConnectService).
 */
public class QuickVideoChatActivity extends BaseActivity {

    ConstraintLayout mContentFl;
    ConstraintLayout mRemoteFl;
    TextView mStartQuickTv;
    View mBigCoverBlackV;
    View mSmallCoverBlackV;
    TextView mHaveOffCameraTv;
    LinearLayout mLittleLl;
    ImageView mCloseVideoIv;
    ImageView mCloseMicroIv;
    LinearLayout mInputLl;
    EditText mInputEt;
    RecyclerView mTextListRv;
    LinearLayout mGiftLl;
    ImageView mGiftHeadIv;
    TextView mGiftDesTv;
    ImageView mGiftIv;
    TextView mGiftNumberTv;
    ImageView mFinishIv;
    TextView mTimeTv;
    LinearLayout mInfoLl;
    ImageView mHeadIv;
    TextView mNickTv;
    ImageView mGoldIv;
    TextView mCityTv;
    TextView mFocusTv;
    ImageView mVerifyIv;
    TextView mAgeTv;
    TextView mJobTv;
    ImageView mMicroIv;
    LinearLayout mTimeLl;
    TextView mTodayTimeTv;
    TextView mMonthTimeTv;
    ImageView mChangeCameraIv;
    TextView mHintTv;

    /**
     * Taken from the "room_id" extra, 0 when the extra is missing; sent with every request through
     * params() and compared with the room id of each incoming CallEventBean.
     */
    private int mRoomId;
    private int mFromType;
    private ChatTextAdapter mTextAdapter;
    /**
     * Null until getPartner gets a good reply; onCallEvent checks for null before reading the
     * nickname.
     */
    private QuickAnchorBean mPartner;
    /**
     * Created with the activity and left in onDestroy; the camera switch and both mute buttons act
     * on this one instance.
     */
    private final VideoEngine mEngine = new VideoEngine();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_quick_video_chat_layout);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        mRoomId = getIntent().getIntExtra("room_id", 0);
        mFromType = getIntent().getIntExtra("from_type", 0);

        // The adapter is in place before the bus registration below, so text events always find a
        // list to add to.
        mTextListRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mTextAdapter = new ChatTextAdapter(this);
        mTextListRv.setAdapter(mTextAdapter);

        // Start state: no partner yet.
        mInfoLl.setVisibility(View.GONE);
        mGiftLl.setVisibility(View.GONE);
        mInputLl.setVisibility(View.GONE);
        mBigCoverBlackV.setVisibility(View.GONE);
        mSmallCoverBlackV.setVisibility(View.GONE);
        mHaveOffCameraTv.setVisibility(View.GONE);
        mStartQuickTv.setVisibility(View.VISIBLE);
        mTodayTimeTv.setText("0");
        mMonthTimeTv.setText("0");
        // Registered last, after the adapter and start state are set, so onCallEvent never runs
        // against half-set views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onContentAdded, so the bus stops holding this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        mEngine.leaveRoom();
        super.onDestroy();
    }

    /**
     * Builds the shared request body: the current user id and the room id, both as strings; room
     * 57 gives roomId "57". Each call returns a new map, which callers sign before sending.
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("roomId", String.valueOf(mRoomId));
        return map;
    }

    /**
     * The partner's card: who the server matched into this room.
     */
    private void getPartner() {
        // The signed map goes out as the single "param" field.
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.getRoomUser)
                .addParams("param", SignUtils.signRequestParams(params()))
                .build()
                .execute(new ResponseCallback<BaseResponse<QuickAnchorBean>>() {
                    @Override
                    public void onResponse(BaseResponse<QuickAnchorBean> response, int id) {
                        // Drops the reply if the screen is closing, the status is not 1 or no
                        // partner came back; the start button then stays visible, so the user can
                        // tap it again.
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        mPartner = response.m_object;
                        mStartQuickTv.setVisibility(View.GONE);
                        mHintTv.setVisibility(View.GONE);
                        mInfoLl.setVisibility(View.VISIBLE);
                        mNickTv.setText(mPartner.t_nickName);
                        mCityTv.setText(mPartner.t_city);
                        mJobTv.setText(mPartner.t_vocation);
                        mAgeTv.setText(String.valueOf(mPartner.t_age));
                        // isFollow 1 means already followed; any other value shows the follow
                        // label.
                        mFocusTv.setText(mPartner.isFollow == 1 ? R.string.have_focus : R.string.quick_focus);
                        // The head image is loaded only for a non-empty url; otherwise the
                        // layout's default image stays.
                        if (mPartner.t_handImg != null && !mPartner.t_handImg.isEmpty()) {
                            ImageLoader.loadImage(mContext, mPartner.t_handImg, mHeadIv);
                        }
                        // The engine joins only once a partner is known, and gets both view
                        // containers to draw into.
                        mEngine.joinRoom(mRoomId, mContentFl, mRemoteFl);
                    }
                });
    }

    /**
     * Follows or unfollows the partner, with the profile's requests.
     */
    private void switchFollow() {
        // The target state is the opposite of the current one: isFollow 1 becomes an unfollow,
        // anything else a follow. The runnable then stores 1 or 0 and relabels the button, so the
        // card only changes when switchFollow runs it.
        final boolean follow = mPartner.isFollow != 1;
        ActorInfoOneActivity.switchFollow(this, mPartner.t_id, follow, new Runnable() {
            @Override
            public void run() {
                mPartner.isFollow = follow ? 1 : 0;
                mFocusTv.setText(follow ? R.string.have_focus : R.string.quick_focus);
            }
        });
    }

    /**
     * The room stays open until the break request returns; finish is called from onResponse.
     */
    private void hangUp() {
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.breakVideoChat)
                .addParams("param", SignUtils.signRequestParams(params()))
                .build()
                .execute(new ResponseCallback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response, int id) {
                        finish();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallEventBean event) {
        // Events for another room, or arriving while the screen is closing, are ignored.
        if (event.roomId != mRoomId || isFinishing()) {
            return;
        }
        // Only the types "hangup", "text" and "gift" are handled; a gift also needs a non-null
        // gift, and the sender name falls back to an empty string while no partner is known.
        if ("hangup".equals(event.type)) {
            finish();
        } else if ("text".equals(event.type)) {
            VideoChatOneActivity.addText(mTextAdapter, mTextListRv, event.content, MessageDirect.receive);
        } else if ("gift".equals(event.type) && event.gift != null) {
            VideoChatOneActivity.showGift(this, mGiftLl, mGiftDesTv, mGiftNumberTv,
                    mPartner == null ? "" : mPartner.t_nickName, event.gift);
        }
    }

    /**
     * Both the finish and hang-up buttons go through hangUp, so the server always hears of the
     * end.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_iv:
            case R.id.hang_up_iv:
                hangUp();
                break;
            case R.id.start_quick_tv:
                getPartner();
                break;
            case R.id.focus_tv:
                switchFollow();
                break;
            case R.id.change_camera_iv:
                mEngine.switchCamera();
                break;
            case R.id.btn_send:
                VideoChatOneActivity.sendText(this, mRoomId, mInputEt, mTextAdapter, mTextListRv);
                break;
            case R.id.reward_iv:
                VideoChatOneActivity.chooseGift(this, mRoomId, mGiftLl, mGiftDesTv, mGiftNumberTv);
                break;
            case R.id.close_video_iv: {
                // The button's selected state records that the camera is off; one toggle mutes
                // local video and shows the black cover and the off-camera label together, keeping
                // the three in step.
                boolean off = !mCloseVideoIv.isSelected();
                mCloseVideoIv.setSelected(off);
                mEngine.muteLocalVideo(off);
                mBigCoverBlackV.setVisibility(off ? View.VISIBLE : View.GONE);
                mHaveOffCameraTv.setVisibility(off ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.close_micro_iv:
                // The mute passed to the engine is read back from the state just toggled, so
                // button and audio match.
                mCloseMicroIv.setSelected(!mCloseMicroIv.isSelected());
                mEngine.muteLocalAudio(mCloseMicroIv.isSelected());
                break;
            case R.id.micro_iv:
                // Only the button's own selected state changes here; nothing is sent to the
                // engine.
                mMicroIv.setSelected(!mMicroIv.isSelected());
                break;
            case R.id.message_iv:
                // The message button shows the input bar, and tapping text_cover_v hides it again.
                mInputLl.setVisibility(View.VISIBLE);
                break;
            case R.id.text_cover_v:
                mInputLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
