/*
 * Runs both sides of a one-to-one call on one screen, driven by server requests and CallEventBean
 * events. With no room id, the screen asks the server to launch a call, takes the room id from the
 * reply, and waits in the calling layout until an "accept" event calls startTalk; with a room id,
 * it calls startTalk at once. mRoomId, set either way, ties every request to this call and filters
 * every event. mTalking is set only by startTalk and decides whether ending shows the refused
 * toast or opens CommentActivity. The static helpers below the click handler carry text and gifts
 * for any BaseActivity and room id.
 */
package com.renbetor.social.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ChatTextAdapter;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.CallEventBean;
import com.renbetor.social.bean.ChargeBean;
import com.renbetor.social.bean.CustomMessageBean;
import com.renbetor.social.bean.GiftBean;
import com.renbetor.social.bean.QuickAnchorBean;
import com.renbetor.social.bean.VideoSignBean;
import com.renbetor.social.constant.ApiConfig;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.renbetor.social.view.SpreadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import rtc.VideoEngine;

/**
 * One-to-one video call with the user actor_id. Without room_id the user calls: the other user's
 * head, name and price show over a ripple until the call is answered; with room_id (an answered
 * invitation from WaitActorActivity, camera_off as chosen there) the call starts at once. In the
 * call: text messages, gifts, camera and microphone switches; hanging up ends it for both sides
 * and opens the rating.
 */
public class VideoChatOneActivity extends BaseActivity {

    View mRuleLl;
    View mHeadLl;
    ImageView mHeadIv;
    SpreadView mSpreadView;
    TextView mNameTv;
    TextView mDesTv;
    ImageView mCloseMicroIv;
    LinearLayout mGiftLl;
    ImageView mGiftHeadIv;
    TextView mGiftDesTv;
    ImageView mGiftIv;
    TextView mGiftNumberTv;
    ConstraintLayout mRemoteFl;
    ConstraintLayout mContentFl;
    ImageView mCloseVideoIv;
    View mBigCoverBlackV;
    View mSmallCoverBlackV;
    TextView mHaveOffCameraTv;
    LinearLayout mInputLl;
    EditText mInputEt;
    RecyclerView mTextListRv;
    LinearLayout mLittleLl;
    TextView mHangUpTv;
    LinearLayout mCameraLl;
    ImageView mCameraIv;
    TextView mCameraTv;

    /**
     * Id of the other user; 0 when the extra is absent.
     */
    private int mActorId;
    /**
     * 0 until a room exists. It comes from the extra when answering, or from launchVideoChat's
     * reply when calling. params() reads it at each call, so a request sent before that reply
     * carries roomId 0.
     */
    private int mRoomId;
    /**
     * Becomes true in startTalk and is never reset; endCall and the hangup event read it.
     */
    private boolean mTalking;
    /**
     * Filled by getRoomUser. Until that reply it is null, so gifts show an empty sender and the
     * rating opens without a name or head.
     */
    private QuickAnchorBean mActor;
    private ChatTextAdapter mTextAdapter;
    /**
     * One engine per screen; onDestroy leaves its room.
     */
    private final VideoEngine mEngine = new VideoEngine();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_video_chat_one_layout);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        mActorId = getIntent().getIntExtra("actor_id", 0);
        mRoomId = getIntent().getIntExtra("room_id", 0);
        // Camera choice carried in from the waiting screen; startTalk applies it.
        mCameraIv.setSelected(getIntent().getBooleanExtra("camera_off", false));
        mTextListRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mTextAdapter = new ChatTextAdapter(this);
        mTextListRv.setAdapter(mTextAdapter);
        // The gift banner, the call controls and the remote view stay hidden until a gift or
        // startTalk shows them.
        mGiftLl.setVisibility(View.GONE);
        mLittleLl.setVisibility(View.GONE);
        mRemoteFl.setVisibility(View.GONE);
        // Registered before the requests go out; onCallEvent drops any event whose room differs
        // from mRoomId.
        EventBus.getDefault().register(this);
        // Runs first in both cases, so when calling its roomId is still 0.
        getCharge();
        if (mRoomId > 0) {
            getRoomUser();
            startTalk();
        } else {
            launchVideoChat();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Leaves the room whether or not the call was answered, before the base class tears the
        // screen down.
        mEngine.leaveRoom();
        super.onDestroy();
    }

    /**
     * Built fresh each time so the parameters carry the current mRoomId.
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("roomId", String.valueOf(mRoomId));
        return map;
    }

    private void launchVideoChat() {
        Map<String, String> map = params();
        map.put("coverUserId", String.valueOf(mActorId));
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.launchVideoChat)
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<VideoSignBean>>() {
                    @Override
                    public void onResponse(BaseResponse<VideoSignBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            // From here on, params() and the event filter use the new room.
                            mRoomId = response.m_object.roomId;
                            getRoomUser();
                        } else {
                            // On failure, the server's message is shown (or a generic error when
                            // there is no reply) and the screen closes, since there is no room to
                            // wait in.
                            ToastUtils.showToast(getApplicationContext(), response == null ? getString(R.string.system_error) : response.m_strMessage);
                            finish();
                        }
                    }
                });
    }

    /**
     * The other user's card: head and name in the calling state, and who sent a gift.
     */
    private void getRoomUser() {
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.getRoomUser)
                .addParams("param", SignUtils.signRequestParams(params()))
                .build()
                .execute(new ResponseCallback<BaseResponse<QuickAnchorBean>>() {
                    @Override
                    public void onResponse(BaseResponse<QuickAnchorBean> response, int id) {
                        // Failed or late replies are ignored, and the card keeps its empty state.
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        mActor = response.m_object;
                        mNameTv.setText(mActor.t_nickName);
                        if (!TextUtils.isEmpty(mActor.t_handImg)) {
                            ImageLoader.loadImage(mContext, mActor.t_handImg, mHeadIv);
                        }
                    }
                });
    }

    /**
     * The price of a video call with this user, from the user's ChargeBean.
     */
    private void getCharge() {
        Map<String, String> map = params();
        map.put("coverUserId", String.valueOf(mActorId));
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.getUserCharge)
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<ChargeBean>>() {
                    @Override
                    public void onResponse(BaseResponse<ChargeBean> response, int id) {
                        if (!isFinishing() && response != null && response.m_istatus == 1 && response.m_object != null) {
                            // For example, a t_video_gold of 30 shows 30 followed by the price
                            // label.
                            mDesTv.setText(response.m_object.t_video_gold + getString(R.string.price));
                        }
                    }
                });
    }

    private void startTalk() {
        // The flag is set first, so a hangup that arrives later leads to the rating instead of the
        // refused toast.
        mTalking = true;
        mHeadLl.setVisibility(View.GONE);
        mRuleLl.setVisibility(View.GONE);
        mLittleLl.setVisibility(View.VISIBLE);
        mRemoteFl.setVisibility(View.VISIBLE);
        mEngine.joinRoom(mRoomId, mContentFl, mRemoteFl);
        // The camera as the calling (or waiting) screen left it.
        boolean off = mCameraIv.isSelected();
        mCloseVideoIv.setSelected(off);
        // Applies the carried-over off state to the engine, and shows the black cover and notice
        // to match.
        mEngine.muteLocalVideo(off);
        mBigCoverBlackV.setVisibility(off ? View.VISIBLE : View.GONE);
        mHaveOffCameraTv.setVisibility(off ? View.VISIBLE : View.GONE);
    }

    /**
     * The call is over: after a call that was answered, the other user is rated.
     */
    private void endCall() {
        // A call that never got past calling closes without a rating.
        if (mTalking) {
            Intent intent = new Intent(getApplicationContext(), CommentActivity.class);
            intent.putExtra("actor_id", mActorId);
            if (mActor != null) {
                intent.putExtra("nick_name", mActor.t_nickName);
                intent.putExtra("head_url", mActor.t_handImg);
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * Tells the server first; endCall runs only when a reply arrives, whatever its status.
     */
    private void hangUp() {
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.breakVideoChat)
                .addParams("param", SignUtils.signRequestParams(params()))
                .build()
                .execute(new ResponseCallback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response, int id) {
                        if (!isFinishing()) {
                            endCall();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallEventBean event) {
        // Events for another room, or ones that arrive after finishing has begun, are ignored.
        if (event.roomId != mRoomId || isFinishing()) {
            return;
        }
        if ("accept".equals(event.type)) {
            startTalk();
        } else if ("hangup".equals(event.type)) {
            // A hangup before accept means the other side declined.
            if (!mTalking) {
                ToastUtils.showToast(getApplicationContext(), R.string.call_refused);
            }
            endCall();
        } else if ("text".equals(event.type)) {
            // Received lines go into the same list as sent ones, marked as received.
            addText(mTextAdapter, mTextListRv, event.content, MessageDirect.receive);
        } else if ("gift".equals(event.type) && event.gift != null) {
            // The sender's name comes from the loaded card, and is empty if getRoomUser has not
            // answered yet.
            showGift(this, mGiftLl, mGiftDesTv, mGiftNumberTv, mActor == null ? "" : mActor.t_nickName, event.gift);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hang_up_tv:
            case R.id.hang_up_iv:
                hangUp();
                break;
            case R.id.camera_ll: {
                // Only the toggle and its label change here; the engine is not told. startTalk
                // reads this state when the call begins.
                boolean off = !mCameraIv.isSelected();
                mCameraIv.setSelected(off);
                mCameraTv.setText(off ? R.string.calls_open_camera : R.string.calls_close_camera);
                break;
            }
            case R.id.close_video_iv: {
                // Inside the call, this mutes or restores the local video and shows the black
                // cover and notice to match.
                boolean off = !mCloseVideoIv.isSelected();
                mCloseVideoIv.setSelected(off);
                mEngine.muteLocalVideo(off);
                mBigCoverBlackV.setVisibility(off ? View.VISIBLE : View.GONE);
                mHaveOffCameraTv.setVisibility(off ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.close_micro_iv:
                // The microphone mute follows the icon's selected state after the toggle.
                mCloseMicroIv.setSelected(!mCloseMicroIv.isSelected());
                mEngine.muteLocalAudio(mCloseMicroIv.isSelected());
                break;
            case R.id.change_iv:
                mEngine.switchCamera();
                break;
            case R.id.message_iv:
                mInputLl.setVisibility(View.VISIBLE);
                break;
            case R.id.text_cover_v:
                mInputLl.setVisibility(View.GONE);
                break;
            case R.id.btn_send:
                // The typed line is shown only after the server accepts it.
                sendText(this, mRoomId, mInputEt, mTextAdapter, mTextListRv);
                break;
            case R.id.reward_iv:
                chooseGift(this, mRoomId, mGiftLl, mGiftDesTv, mGiftNumberTv);
                break;
            default:
                break;
        }
    }

    // ---- what the one-to-one call and the quick-match room share: text lines and gifts

    static void addText(ChatTextAdapter adapter, RecyclerView list, String text, MessageDirect direct) {
        // Wraps the text as a single-conversation IM message so ChatTextAdapter can show it with
        // the given direction, then scrolls to the newest line.
        adapter.addMessage(new Message(ConversationType.single, ContentType.text, new TextContent(text), direct));
        list.scrollToPosition(adapter.getLastPosition());
    }

    static void sendText(final BaseActivity activity, int roomId, final EditText input, final ChatTextAdapter adapter,
                         final RecyclerView list) {
        // Trimmed, so blank input sends nothing.
        final String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", activity.getUserIdString());
        map.put("roomId", String.valueOf(roomId));
        map.put("content", text);
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.sendCallMessage)
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response, int id) {
                        if (activity.isFinishing() || response == null) {
                            return;
                        }
                        if (response.m_istatus == 1) {
                            // The input is cleared only on success, so a rejected line stays for
                            // another try.
                            input.setText("");
                            addText(adapter, list, text, MessageDirect.send);
                        } else {
                            ToastUtils.showToast(activity, response.m_strMessage);
                        }
                    }
                });
    }

    /**
     * Shows the banner for one gift at a time, and the count always reads x1.
     */
    static void showGift(BaseActivity activity, View giftLl, TextView des, TextView number, String from, CustomMessageBean gift) {
        giftLl.setVisibility(View.VISIBLE);
        des.setText(activity.getString(R.string.calls_gift_des, from, gift.gift_name));
        number.setText("x1");
    }

    /**
     * The gift list, then the chosen gift is sent: its gold goes from the user to the other side.
     */
    static void chooseGift(final BaseActivity activity, final int roomId, final View giftLl, final TextView des,
                           final TextView number) {
        // Two requests in order: first the gift list, then the send for the chosen gift's id.
        pickGift(activity, new GiftChosen() {
            @Override
            public void onChosen(GiftBean gift) {
                sendGift(activity, roomId, gift.t_gift_id, giftLl, des, number);
            }
        });
    }

    /** Who takes the gift chosen from the list. */
    interface GiftChosen {
        void onChosen(GiftBean gift);
    }

    /**
     * The server's gift list, each with its gold, in a dialog; the chosen one goes to chosen. The profile's
     * and the video page's gift controls use it too.
     */
    static void pickGift(final BaseActivity activity, final GiftChosen chosen) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", activity.getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.getGiftList)
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        // Any failed reply shows no dialog.
                        if (activity.isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        final List<GiftBean> gifts = response.m_object;
                        String[] items = new String[gifts.size()];
                        for (int i = 0; i < items.length; i++) {
                            // Each label is formatted from the gift's name and gold, in server
                            // order, so the tapped index which maps back into gifts.
                            items[i] = activity.getString(R.string.calls_gift_item, gifts.get(i).t_gift_name, gifts.get(i).t_gift_gold);
                        }
                        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chosen.onChosen(gifts.get(which));
                            }
                        }).show();
                    }
                });
    }

    private static void sendGift(final BaseActivity activity, int roomId, int giftId, final View giftLl,
                                 final TextView des, final TextView number) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", activity.getUserIdString());
        map.put("roomId", String.valueOf(roomId));
        map.put("giftId", String.valueOf(giftId));
        // Posted to the same endpoint as sendText, with giftId in place of content.
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiConfig.sendCallMessage)
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<CustomMessageBean>>() {
                    @Override
                    public void onResponse(BaseResponse<CustomMessageBean> response, int id) {
                        if (activity.isFinishing() || response == null) {
                            return;
                        }
                        if (response.m_istatus == 1 && response.m_object != null) {
                            // On success, the sender shown is the current user's own nickname,
                            // since this user sent the gift.
                            showGift(activity, giftLl, des, number, AppManager.getInstance().getChatUserInfo().nickName, response.m_object);
                        } else {
                            ToastUtils.showToast(activity, response.m_strMessage);
                        }
                    }
                });
    }
}
