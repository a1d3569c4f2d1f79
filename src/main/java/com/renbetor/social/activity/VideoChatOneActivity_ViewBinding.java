/*
 * Binds the views of VideoChatOneActivity's layout to the activity's fields and sends clicks on
 * twelve of those views to the activity's single onClick(View), which must tell them apart by view
 * id. The constructor looks up each view by resource id in the source hierarchy. It assigns typed
 * references to the target and keeps every click-wired view in a private field. unbind reverses
 * both steps: it nulls the target's fields and detaches every listener. The constructor runs once
 * the layout exists, and unbind may be called at most once afterwards.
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
import com.renbetor.social.view.SpreadView;

public class VideoChatOneActivity_ViewBinding<T extends VideoChatOneActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, and a null value marks the
   * binding as already released.
   */
  protected T target;

  /**
   * Each private View field holds one click-wired view so unbind can remove its listener later,
   * including views such as hang_up_iv that have no field on the target.
   */
  private View closeMicroIvView;

  private View remoteFlView;

  private View contentFlView;

  private View closeVideoIvView;

  private View hangUpTvView;

  private View cameraLlView;

  private View hangUpIvView;

  private View rewardIvView;

  private View messageIvView;

  private View changeIvView;

  private View btnSendView;

  private View textCoverView;

  /**
   * target is final so the anonymous listeners below can capture it. Each findRequiredView call
   * fails with an exception when the id is missing from source, and the quoted description names
   * the field or method in the message, so a layout without one of these ids fails here instead of
   * leaving a null field behind.
   */
  public VideoChatOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRuleLl = Utils.findRequiredView(source, R.id.rule_ll, "field 'mRuleLl'");
    target.mHeadLl = Utils.findRequiredView(source, R.id.head_ll, "field 'mHeadLl'");
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    target.mSpreadView = Utils.findRequiredViewAsType(source, R.id.spreadView, "field 'mSpreadView'", SpreadView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'mDesTv'", TextView.class);
    // A view that is both a field and a click target is looked up once untyped, then castView
    // checks it against the field's widget type, so a wrong widget in the layout fails with the
    // same descriptive message; the local variable view is reused for each later clickable view.
    View view = Utils.findRequiredView(source, R.id.close_micro_iv, "field 'mCloseMicroIv' and method 'onClick'");
    target.mCloseMicroIv = Utils.castView(view, R.id.close_micro_iv, "field 'mCloseMicroIv'", ImageView.class);
    closeMicroIvView = view;
    // DebouncingOnClickListener drops extra taps that arrive in quick succession before calling
    // doClick; every listener in this class forwards to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.gift_ll, "field 'mGiftLl'", LinearLayout.class);
    target.mGiftHeadIv = Utils.findRequiredViewAsType(source, R.id.gift_head_iv, "field 'mGiftHeadIv'", ImageView.class);
    target.mGiftDesTv = Utils.findRequiredViewAsType(source, R.id.gift_des_tv, "field 'mGiftDesTv'", TextView.class);
    target.mGiftIv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'mGiftIv'", ImageView.class);
    target.mGiftNumberTv = Utils.findRequiredViewAsType(source, R.id.gift_number_tv, "field 'mGiftNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remote_fl, "field 'mRemoteFl' and method 'onClick'");
    target.mRemoteFl = Utils.castView(view, R.id.remote_fl, "field 'mRemoteFl'", ConstraintLayout.class);
    remoteFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_fl, "field 'mContentFl' and method 'onClick'");
    target.mContentFl = Utils.castView(view, R.id.content_fl, "field 'mContentFl'", ConstraintLayout.class);
    contentFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_video_iv, "field 'mCloseVideoIv' and method 'onClick'");
    target.mCloseVideoIv = Utils.castView(view, R.id.close_video_iv, "field 'mCloseVideoIv'", ImageView.class);
    closeVideoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two cover views are bound as plain View with no type check, so any widget at these ids
    // satisfies the binding.
    target.mBigCoverBlackV = Utils.findRequiredView(source, R.id.big_cover_black_v, "field 'mBigCoverBlackV'");
    target.mSmallCoverBlackV = Utils.findRequiredView(source, R.id.small_cover_black_v, "field 'mSmallCoverBlackV'");
    target.mHaveOffCameraTv = Utils.findRequiredViewAsType(source, R.id.have_off_camera_tv, "field 'mHaveOffCameraTv'", TextView.class);
    target.mInputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'mInputLl'", LinearLayout.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mTextListRv = Utils.findRequiredViewAsType(source, R.id.text_list_rv, "field 'mTextListRv'", RecyclerView.class);
    target.mLittleLl = Utils.findRequiredViewAsType(source, R.id.little_ll, "field 'mLittleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hang_up_tv, "field 'mHangUpTv' and method 'onClick'");
    target.mHangUpTv = Utils.castView(view, R.id.hang_up_tv, "field 'mHangUpTv'", TextView.class);
    hangUpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_ll, "field 'mCameraLl' and method 'onClick'");
    target.mCameraLl = Utils.castView(view, R.id.camera_ll, "field 'mCameraLl'", LinearLayout.class);
    cameraLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
    target.mCameraTv = Utils.findRequiredViewAsType(source, R.id.camera_tv, "field 'mCameraTv'", TextView.class);
    // From here on, the views are bound only for their click listener; the target holds no field
    // for them, so the private field is the only reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.hang_up_iv, "method 'onClick'");
    hangUpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_iv, "method 'onClick'");
    rewardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_iv, "method 'onClick'");
    changeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_iv, "method 'onClick'");
    messageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cover_v, "method 'onClick'");
    textCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so a repeat call is rejected even if a later step
    // throws.
    this.target = null;

    // After this, every bound field on the activity reads null, so activity code that runs after
    // unbind must not touch these views.
    target.mRuleLl = null;
    target.mHeadLl = null;
    target.mHeadIv = null;
    target.mSpreadView = null;
    target.mNameTv = null;
    target.mDesTv = null;
    target.mCloseMicroIv = null;
    target.mGiftLl = null;
    target.mGiftHeadIv = null;
    target.mGiftDesTv = null;
    target.mGiftIv = null;
    target.mGiftNumberTv = null;
    target.mRemoteFl = null;
    target.mContentFl = null;
    target.mCloseVideoIv = null;
    target.mBigCoverBlackV = null;
    target.mSmallCoverBlackV = null;
    target.mHaveOffCameraTv = null;
    target.mInputLl = null;
    target.mInputEt = null;
    target.mTextListRv = null;
    target.mLittleLl = null;
    target.mHangUpTv = null;
    target.mCameraLl = null;
    target.mCameraIv = null;
    target.mCameraTv = null;

    // Each anonymous listener holds a reference to the target activity, so leaving it on its view
    // would keep the activity reachable for as long as the view hierarchy lives.
    closeMicroIvView.setOnClickListener(null);
    closeMicroIvView = null;
    remoteFlView.setOnClickListener(null);
    remoteFlView = null;
    contentFlView.setOnClickListener(null);
    contentFlView = null;
    closeVideoIvView.setOnClickListener(null);
    closeVideoIvView = null;
    hangUpTvView.setOnClickListener(null);
    hangUpTvView = null;
    cameraLlView.setOnClickListener(null);
    cameraLlView = null;
    hangUpIvView.setOnClickListener(null);
    hangUpIvView = null;
    rewardIvView.setOnClickListener(null);
    rewardIvView = null;
    changeIvView.setOnClickListener(null);
    changeIvView = null;
    messageIvView.setOnClickListener(null);
    messageIvView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    textCoverView.setOnClickListener(null);
    textCoverView = null;
  }
}
