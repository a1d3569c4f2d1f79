/*
 * Shows an incoming call for the room id in the intent and lets the user answer or refuse it. On
 * open it subscribes to call events and asks the server who is calling, then fills the name,
 * invite text and images from the reply. onDestroy removes the subscription. A hang-up event for
 * the same room closes the screen. Answering or refusing posts the same user and room values to
 * the server, and the screen closes after the reply; a successful answer first opens the call
 * screen with the caller id, room id and camera choice.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoView;
import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.CallEventBean;
import com.renbetor.social.bean.QuickAnchorBean;
import com.renbetor.social.constant.ApiConfig;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * An incoming call (extra room_id), opened by the server connection (ConnectService): who
 * invites, the caller's cover, a camera switch; accepting enters the call, hanging up refuses it.
 */
public class WaitActorActivity extends BaseActivity {

    TextView mInviteByTv;
    ImageView mHeadIv;
    TextView mNameTv;
    ImageView mContentIv;
    LinearLayout mCameraLl;
    ImageView mCameraIv;
    TextView mCameraTv;
    PLVideoView mVideoView;

    /**
     * Room of this call, from extra room_id, or 0 when the extra is missing. It is sent with every
     * request and used to match hang-up events.
     */
    private int mRoomId;
    /**
     * Caller id, set only by a successful caller lookup. If the user answers before that reply
     * arrives, it is still 0 and is passed on as 0.
     */
    private int mActorId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_wait_actor_layout);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        mRoomId = getIntent().getIntExtra("room_id", 0);
        // Registered before the request goes out, so a hang-up that arrives while the caller is
        // loading still closes the screen. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.getRoomUser)
                .addParams("param", SignUtils.signRequestParams(params()))
                .build()
                .execute(new ResponseCallback<BaseResponse<QuickAnchorBean>>() {
                    @Override
                    public void onResponse(BaseResponse<QuickAnchorBean> response, int id) {
                        // A reply that arrives after the screen started closing, a failed status
                        // or an empty body leaves the default views in place.
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        QuickAnchorBean actor = response.m_object;
                        mActorId = actor.t_id;
                        mNameTv.setText(actor.t_nickName);
                        mInviteByTv.setText(getString(R.string.calls_invite_you, actor.t_nickName));
                        // The one avatar URL fills both the small head image and the large
                        // background image.
                        if (!TextUtils.isEmpty(actor.t_handImg)) {
                            ImageLoader.loadImage(mContext, actor.t_handImg, mHeadIv);
                            ImageLoader.loadImage(mContext, actor.t_handImg, mContentIv);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The caller lookup and the answer and refuse calls all send these two values. The room id is
     * read when the request is built.
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("roomId", String.valueOf(mRoomId));
        return map;
    }

    /**
     * The caller hung up before the call was answered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallEventBean event) {
        // Events for other rooms and events of other types are ignored, so another call's hang-up
        // cannot close this screen.
        if (event.roomId == mRoomId && "hangup".equals(event.type)) {
            finish();
        }
    }

    private void answer(final boolean accept) {
        // accept picks the endpoint: answerVideoChat when true, breakVideoChat when false.
        com.zhy.http.okhttp.OkHttpUtils.post().url(accept ? ApiConfig.answerVideoChat : ApiConfig.breakVideoChat)
                .addParams("param", SignUtils.signRequestParams(params()))
                .build()
                .execute(new ResponseCallback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        // Only a successful answer opens the call. camera_off is true when the
                        // camera switch was left selected.
                        if (accept && response != null && response.m_istatus == 1) {
                            Intent intent = new Intent(getApplicationContext(), VideoChatOneActivity.class);
                            intent.putExtra("actor_id", mActorId);
                            intent.putExtra("room_id", mRoomId);
                            intent.putExtra("camera_off", mCameraIv.isSelected());
                            startActivity(intent);
                        } else if (accept && response != null) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        }
                        // Reached for both answer and refusal, on success or failure, so the
                        // waiting screen closes once any reply is handled.
                        finish();
                    }
                });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_ll: {
                // Selected means the camera is off. The label then offers the opposite action, so
                // the off state shows the open-camera text.
                boolean off = !mCameraIv.isSelected();
                mCameraIv.setSelected(off);
                mCameraTv.setText(off ? R.string.calls_open_camera : R.string.calls_close_camera);
                break;
            }
            case R.id.accept_tv:
                answer(true);
                break;
            case R.id.hang_up_tv:
                answer(false);
                break;
            default:
                break;
        }
    }
}
