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

/**
 * 速配 video room for trial users (extras room_id, from_type). The big window is the user's own
 * camera; the partner's card, gifts, text chat and time counters sit over it. The video-call
 * engine is not part of this app, so the room waits in its start state; the camera and
 * microphone switches, the text input and hang-up work on the screen.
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

    private int mRoomId;
    private int mFromType;
    private ChatTextAdapter mTextAdapter;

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
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_iv:
            case R.id.hang_up_iv:
                finish();
                break;
            case R.id.close_video_iv: {
                boolean off = !mCloseVideoIv.isSelected();
                mCloseVideoIv.setSelected(off);
                mBigCoverBlackV.setVisibility(off ? View.VISIBLE : View.GONE);
                mHaveOffCameraTv.setVisibility(off ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.close_micro_iv:
                mCloseMicroIv.setSelected(!mCloseMicroIv.isSelected());
                break;
            case R.id.micro_iv:
                mMicroIv.setSelected(!mMicroIv.isSelected());
                break;
            case R.id.message_iv:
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
