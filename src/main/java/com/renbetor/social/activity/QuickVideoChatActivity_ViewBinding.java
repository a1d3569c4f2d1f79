/*
 * Binds QuickVideoChatActivity's layout to its view fields and click handling in one pass. The
 * constructor looks up each required view by resource id in the source view and stores it on the
 * target's fields. It also attaches a debouncing listener that forwards clicks on fifteen views to
 * the single target.onClick method. The private View fields keep each clickable view so unbind can
 * detach those listeners later. Construction needs the layout already inflated, and unbind may run
 * only once; afterwards every bound field on the target is null and no view forwards clicks.
 */
package com.renbetor.social.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

/**
 * Generic over subclasses of QuickVideoChatActivity, so the same binder fills the inherited fields
 * of a subclass instance. It writes the target's fields directly, so those fields must be visible
 * from this package.
 */
public class QuickVideoChatActivity_ViewBinding<T extends QuickVideoChatActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards; that null is how a repeated
     * unbind is detected.
     */
    protected T target;
    /**
     * These fifteen View fields exist so unbind can remove each listener. The target may also hold
     * the same view in a typed field, but that field is nulled separately.
     */
    private View contentFlView;
    private View remoteFlView;
    private View startQuickView;
    private View closeVideoView;
    private View closeMicroView;
    private View finishView;
    private View focusView;
    private View microView;
    private View changeCameraView;
    private View hangUpView;
    private View changeView;
    private View rewardView;
    private View messageView;
    private View sendView;
    private View textCoverView;
    
    /**
     * The Utils lookups throw if any id is absent from source or if the found view's class differs
     * from what the field expects. A layout change that drops or retypes one of these views
     * therefore fails here instead of at first use. The target parameter is final because every
     * anonymous listener below captures it.
     */
    public QuickVideoChatActivity_ViewBinding(final T target, View source) {
        this.target = target;
        
        // The description string only feeds the error message raised when the id is missing. It
        // names both the field and the method bound to this view.
        View contentClickView = Utils.findRequiredView(source, R.id.content_fl, "field 'mContentFl' and method 'onClick'");
        // castView reuses the view already found instead of searching again, and checks that it is
        // a ConstraintLayout before the assignment.
        target.mContentFl = Utils.castView(contentClickView, R.id.content_fl, "field 'mContentFl'", ConstraintLayout.class);
        contentFlView = contentClickView;
        // DebouncingOnClickListener drops clicks that arrive before its shared enabled flag is
        // reset on the next main-thread pass, so two quick taps, even on different views, reach
        // onClick once. Every listener here calls the same onClick, which has to tell the sources
        // apart from the view it receives.
        contentClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View remoteClickView = Utils.findRequiredView(source, R.id.remote_fl, "field 'mRemoteFl' and method 'onClick'");
        target.mRemoteFl = Utils.castView(remoteClickView, R.id.remote_fl, "field 'mRemoteFl'", ConstraintLayout.class);
        remoteFlView = remoteClickView;
        remoteClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View startQuickClickView = Utils.findRequiredView(source, R.id.start_quick_tv, "field 'mStartQuickTv' and method 'onClick'");
        target.mStartQuickTv = Utils.castView(startQuickClickView, R.id.start_quick_tv, "field 'mStartQuickTv'", TextView.class);
        startQuickView = startQuickClickView;
        startQuickClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views are bound as plain View with no cast, so any widget type in the layout
        // is accepted for them.
        target.mBigCoverBlackV = Utils.findRequiredView(source, R.id.big_cover_black_v, "field 'mBigCoverBlackV'");
        target.mSmallCoverBlackV = Utils.findRequiredView(source, R.id.small_cover_black_v, "field 'mSmallCoverBlackV'");
        // findRequiredViewAsType combines the lookup and the type check for views that need a
        // field but no click handler.
        target.mHaveOffCameraTv = Utils.findRequiredViewAsType(source, R.id.have_off_camera_tv, "field 'mHaveOffCameraTv'", TextView.class);
        target.mLittleLl = Utils.findRequiredViewAsType(source, R.id.little_ll, "field 'mLittleLl'", LinearLayout.class);
        View closeVideoClickView = Utils.findRequiredView(source, R.id.close_video_iv, "field 'mCloseVideoIv' and method 'onClick'");
        target.mCloseVideoIv = Utils.castView(closeVideoClickView, R.id.close_video_iv, "field 'mCloseVideoIv'", ImageView.class);
        closeVideoView = closeVideoClickView;
        closeVideoClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View closeMicroClickView = Utils.findRequiredView(source, R.id.close_micro_iv, "field 'mCloseMicroIv' and method 'onClick'");
        target.mCloseMicroIv = Utils.castView(closeMicroClickView, R.id.close_micro_iv, "field 'mCloseMicroIv'", ImageView.class);
        closeMicroView = closeMicroClickView;
        closeMicroClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mInputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'mInputLl'", LinearLayout.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
        target.mTextListRv = Utils.findRequiredViewAsType(source, R.id.text_list_rv, "field 'mTextListRv'", RecyclerView.class);
        target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.gift_ll, "field 'mGiftLl'", LinearLayout.class);
        target.mGiftHeadIv = Utils.findRequiredViewAsType(source, R.id.gift_head_iv, "field 'mGiftHeadIv'", ImageView.class);
        target.mGiftDesTv = Utils.findRequiredViewAsType(source, R.id.gift_des_tv, "field 'mGiftDesTv'", TextView.class);
        target.mGiftIv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'mGiftIv'", ImageView.class);
        target.mGiftNumberTv = Utils.findRequiredViewAsType(source, R.id.gift_number_tv, "field 'mGiftNumberTv'", TextView.class);
        View finishClickView = Utils.findRequiredView(source, R.id.finish_iv, "field 'mFinishIv' and method 'onClick'");
        target.mFinishIv = Utils.castView(finishClickView, R.id.finish_iv, "field 'mFinishIv'", ImageView.class);
        finishView = finishClickView;
        finishClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
        target.mInfoLl = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'mInfoLl'", LinearLayout.class);
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
        target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
        target.mGoldIv = Utils.findRequiredViewAsType(source, R.id.gold_iv, "field 'mGoldIv'", ImageView.class);
        target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
        View focusClickView = Utils.findRequiredView(source, R.id.focus_tv, "field 'mFocusTv' and method 'onClick'");
        target.mFocusTv = Utils.castView(focusClickView, R.id.focus_tv, "field 'mFocusTv'", TextView.class);
        focusView = focusClickView;
        focusClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVerifyIv = Utils.findRequiredViewAsType(source, R.id.verify_iv, "field 'mVerifyIv'", ImageView.class);
        target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
        target.mJobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'mJobTv'", TextView.class);
        View microClickView = Utils.findRequiredView(source, R.id.micro_iv, "field 'mMicroIv' and method 'onClick'");
        target.mMicroIv = Utils.castView(microClickView, R.id.micro_iv, "field 'mMicroIv'", ImageView.class);
        microView = microClickView;
        microClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTimeLl = Utils.findRequiredViewAsType(source, R.id.time_ll, "field 'mTimeLl'", LinearLayout.class);
        target.mTodayTimeTv = Utils.findRequiredViewAsType(source, R.id.today_time_tv, "field 'mTodayTimeTv'", TextView.class);
        target.mMonthTimeTv = Utils.findRequiredViewAsType(source, R.id.month_time_tv, "field 'mMonthTimeTv'", TextView.class);
        View changeCameraClickView = Utils.findRequiredView(source, R.id.change_camera_iv, "field 'mChangeCameraIv' and method 'onClick'");
        target.mChangeCameraIv = Utils.castView(changeCameraClickView, R.id.change_camera_iv, "field 'mChangeCameraIv'", ImageView.class);
        changeCameraView = changeCameraClickView;
        changeCameraClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
        // From here on, views get a click handler but no field on the target. The binder's own
        // field is the only reference unbind can use to detach them.
        hangUpView = Utils.findRequiredView(source, R.id.hang_up_iv, "method 'onClick'");
        hangUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        changeView = Utils.findRequiredView(source, R.id.change_iv, "method 'onClick'");
        changeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        rewardView = Utils.findRequiredView(source, R.id.reward_iv, "method 'onClick'");
        rewardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        messageView = Utils.findRequiredView(source, R.id.message_iv, "method 'onClick'");
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        sendView = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        textCoverView = Utils.findRequiredView(source, R.id.text_cover_v, "method 'onClick'");
        textCoverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throwing on a null target makes a second unbind fail at once, before it reaches the
        // listener fields that the first call already nulled.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target's fields drops the activity's references to the view hierarchy. Any
        // activity code that runs after unbind will see null in these fields.
        target.mContentFl = null;
        target.mRemoteFl = null;
        target.mStartQuickTv = null;
        target.mBigCoverBlackV = null;
        target.mSmallCoverBlackV = null;
        target.mHaveOffCameraTv = null;
        target.mLittleLl = null;
        target.mCloseVideoIv = null;
        target.mCloseMicroIv = null;
        target.mInputLl = null;
        target.mInputEt = null;
        target.mTextListRv = null;
        target.mGiftLl = null;
        target.mGiftHeadIv = null;
        target.mGiftDesTv = null;
        target.mGiftIv = null;
        target.mGiftNumberTv = null;
        target.mFinishIv = null;
        target.mTimeTv = null;
        target.mInfoLl = null;
        target.mHeadIv = null;
        target.mNickTv = null;
        target.mGoldIv = null;
        target.mCityTv = null;
        target.mFocusTv = null;
        target.mVerifyIv = null;
        target.mAgeTv = null;
        target.mJobTv = null;
        target.mMicroIv = null;
        target.mTimeLl = null;
        target.mTodayTimeTv = null;
        target.mMonthTimeTv = null;
        target.mChangeCameraIv = null;
        target.mHintTv = null;
        // Removing each listener breaks the view-to-activity link held through the captured
        // target, and nulling the binder field then releases the view itself.
        contentFlView.setOnClickListener(null);
        contentFlView = null;
        remoteFlView.setOnClickListener(null);
        remoteFlView = null;
        startQuickView.setOnClickListener(null);
        startQuickView = null;
        closeVideoView.setOnClickListener(null);
        closeVideoView = null;
        closeMicroView.setOnClickListener(null);
        closeMicroView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        focusView.setOnClickListener(null);
        focusView = null;
        microView.setOnClickListener(null);
        microView = null;
        changeCameraView.setOnClickListener(null);
        changeCameraView = null;
        hangUpView.setOnClickListener(null);
        hangUpView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        rewardView.setOnClickListener(null);
        rewardView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        textCoverView.setOnClickListener(null);
        textCoverView = null;

        // Cleared last, so the guard at the top trips on any later call.
        this.target = null;
    }
    
}
