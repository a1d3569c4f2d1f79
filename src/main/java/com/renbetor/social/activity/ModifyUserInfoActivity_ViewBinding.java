/*
 * Connects the views of a user-profile editing screen to fields on the given activity and sends
 * taps on twelve of them to that activity's single onClick method. The constructor must run once
 * with the inflated root view, and unbind must run at most once afterwards. The lookups fill the
 * activity's fields, while this object keeps its own references to each clickable view. unbind
 * uses those references to clear the activity's fields, remove every click listener it set, and
 * finally drop the activity itself.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ModifyUserInfoActivity_ViewBinding<T extends ModifyUserInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here is what marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener; several of them, such
   * as tag_rl, have no matching field on the activity at all.
   */
  private View submitTvView;

  private View uploadIvView;

  private View headImgIvView;

  private View tagRlView;

  private View friendsRlView;

  private View jobLlView;

  private View ageRlView;

  private View highRlView;

  private View bodyRlView;

  private View cityRlView;

  private View starRlView;

  private View phoneRlView;

  /**
   * The target parameter is final because every anonymous listener below captures it. Each lookup
   * searches under source and fails with an exception naming the field or method if the id is
   * missing, so a layout lacking any of these ids cannot be bound.
   */
  public ModifyUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Beyond the lookup, findRequiredViewAsType also checks the view against the given class, so
    // an id that exists but points to another widget type fails here instead of at a later cast.
    target.mNickEt = Utils.findRequiredViewAsType(source, R.id.nick_et, "field 'mNickEt'", EditText.class);
    target.mJobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'mJobTv'", TextView.class);
    target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mMobileTv'", TextView.class);
    target.mWeChatEt = Utils.findRequiredViewAsType(source, R.id.we_chat_et, "field 'mWeChatEt'", EditText.class);
    target.mQQEt = Utils.findRequiredViewAsType(source, R.id.qq_et, "field 'mQQEt'", EditText.class);
    target.mHighTv = Utils.findRequiredViewAsType(source, R.id.high_tv, "field 'mHighTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.mBodyTv = Utils.findRequiredViewAsType(source, R.id.body_tv, "field 'mBodyTv'", TextView.class);
    target.mStarTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'mStarTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'mTagTv'", TextView.class);
    target.mFriendsTv = Utils.findRequiredViewAsType(source, R.id.friends_tv, "field 'mFriendsTv'", TextView.class);
    target.mSignEt = Utils.findRequiredViewAsType(source, R.id.sign_et, "field 'mSignEt'", EditText.class);
    // The view is found once and then cast, so the activity field and the click listener share one
    // view object; the description names both uses, so a failure message points at either.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
    // Every listener forwards to the same target.onClick, so that method must tell the source
    // apart, for example by the tapped view's id. The debouncing base class drops extra taps that
    // come in quickly, such as a double tap on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEvidenceRv = Utils.findRequiredViewAsType(source, R.id.evidence_rv, "field 'mEvidenceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upload_iv, "field 'mUploadIv' and method 'onClick'");
    target.mUploadIv = Utils.castView(view, R.id.upload_iv, "field 'mUploadIv'", ImageView.class);
    uploadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTagLl = Utils.findRequiredViewAsType(source, R.id.tags_ll, "field 'mTagLl'", LinearLayout.class);
    target.mFriendsLl = Utils.findRequiredViewAsType(source, R.id.friends_ll, "field 'mFriendsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img_iv, "field 'mHeadImgIv' and method 'onClick'");
    target.mHeadImgIv = Utils.castView(view, R.id.head_img_iv, "field 'mHeadImgIv'", ImageView.class);
    headImgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", LinearLayout.class);
    target.mQQRoot = Utils.findRequiredViewAsType(source, R.id.rl_qq_root, "field 'mQQRoot'", RelativeLayout.class);
    // Rows from here on are bound for clicks only, so the activity gets no field for them and only
    // this binding holds them.
    view = Utils.findRequiredView(source, R.id.tag_rl, "method 'onClick'");
    tagRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_rl, "method 'onClick'");
    friendsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_ll, "method 'onClick'");
    jobLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_rl, "method 'onClick'");
    ageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.high_rl, "method 'onClick'");
    highRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.body_rl, "method 'onClick'");
    bodyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_rl, "method 'onClick'");
    starRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_rl, "method 'onClick'");
    cityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_rl, "method 'onClick'");
    phoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the null check and every field clear act on the same reference.
    T target = this.target;
    // A second call to unbind finds the target already null and throws here rather than clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNickEt = null;
    target.mJobTv = null;
    target.mMobileTv = null;
    target.mWeChatEt = null;
    target.mQQEt = null;
    target.mHighTv = null;
    target.mAgeTv = null;
    target.mBodyTv = null;
    target.mStarTv = null;
    target.mCityTv = null;
    target.mTagTv = null;
    target.mFriendsTv = null;
    target.mSignEt = null;
    target.mSubmitTv = null;
    target.mEvidenceRv = null;
    target.mUploadIv = null;
    target.mTagLl = null;
    target.mFriendsLl = null;
    target.mHeadImgIv = null;
    target.mScrollView = null;
    target.mQQRoot = null;

    // Each listener holds the activity through the captured constructor parameter, not through
    // this.target, so the listeners must be removed explicitly; clearing this.target alone would
    // leave the views still calling into the old activity.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    uploadIvView.setOnClickListener(null);
    uploadIvView = null;
    headImgIvView.setOnClickListener(null);
    headImgIvView = null;
    tagRlView.setOnClickListener(null);
    tagRlView = null;
    friendsRlView.setOnClickListener(null);
    friendsRlView = null;
    jobLlView.setOnClickListener(null);
    jobLlView = null;
    ageRlView.setOnClickListener(null);
    ageRlView = null;
    highRlView.setOnClickListener(null);
    highRlView = null;
    bodyRlView.setOnClickListener(null);
    bodyRlView = null;
    starRlView.setOnClickListener(null);
    starRlView = null;
    cityRlView.setOnClickListener(null);
    cityRlView = null;
    phoneRlView.setOnClickListener(null);
    phoneRlView = null;

    // Cleared last so that a failure earlier in this method leaves the target set and the bindings
    // not marked as cleared.
    this.target = null;
  }
}
