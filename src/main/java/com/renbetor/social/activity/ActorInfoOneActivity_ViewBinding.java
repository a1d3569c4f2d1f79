/*
 * Binds ActorInfoOneActivity's layout views to its fields and sends clicks on seven views to its
 * single onClick(View) method. The constructor finds each view in the source hierarchy by id and
 * fails at once if one is absent or of the wrong class. It also keeps the clickable views in
 * private fields. unbind() reverses this: it nulls the target's fields, detaches each listener and
 * drops the target. It must run after the constructor and only once, because a second call throws.
 */
package com.renbetor.social.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.renbetor.social.banner.MZBannerView;

/**
 * T lets a subclass of the activity use this binding. target stays non-null from construction
 * until unbind(), and its null is what marks the binding as spent.
 */
public class ActorInfoOneActivity_ViewBinding<T extends ActorInfoOneActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind() can detach their
   * listeners. back_fl, dian_fl, message_iv and gift_iv have no field on the target, so these
   * fields hold the binding's only reference to them.
   */
  private View focusIvView;

  private View commentIvView;

  private View videoChatFlView;

  private View backFlView;

  private View dianFlView;

  private View messageIvView;

  private View giftIvView;

  /**
   * Every lookup is required. A missing id or a view of another class raises
   * IllegalStateException, with the description string naming the field or method. A layout that
   * loses one of these views therefore fails here at bind time rather than later as a null field.
   */
  public ActorInfoOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMZBannerView = Utils.findRequiredViewAsType(source, R.id.my_banner, "field 'mMZBannerView'", MZBannerView.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
    target.mJobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'mJobTv'", TextView.class);
    target.mFansNumberRoot = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'mFansNumberRoot'", LinearLayout.class);
    target.mPriceRoot = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'mPriceRoot'", LinearLayout.class);
    target.ll_zhubo = Utils.findRequiredViewAsType(source, R.id.ll_zhubo, "field 'll_zhubo'", LinearLayout.class);
    target.mFansNumberTv = Utils.findRequiredViewAsType(source, R.id.fans_number_tv, "field 'mFansNumberTv'", TextView.class);
    target.answer_ll = Utils.findRequiredViewAsType(source, R.id.answer_ll, "field 'answer_ll'", LinearLayout.class);
    target.answer_tv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answer_tv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'mSignTv'", TextView.class);
    target.mTitleNickTv = Utils.findRequiredViewAsType(source, R.id.title_nick_tv, "field 'mTitleNickTv'", TextView.class);
    // focus_iv is both a field and a click source. It is found once as a plain View, cast for
    // mFocusIv, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.focus_iv, "field 'mFocusIv' and method 'onClick'");
    target.mFocusIv = Utils.castView(view, R.id.focus_iv, "field 'mFocusIv'", ImageView.class);
    focusIvView = view;
    // Every listener forwards to target.onClick, which must tell the seven views apart by id. The
    // debouncing base class drops a click that follows another before clicks are re-enabled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", Toolbar.class);
    target.mDianWhiteIv = Utils.findRequiredViewAsType(source, R.id.dian_white_iv, "field 'mDianWhiteIv'", ImageView.class);
    target.mDianBlackIv = Utils.findRequiredViewAsType(source, R.id.dian_black_iv, "field 'mDianBlackIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.comment_iv, "field 'mCommentIv' and method 'onClick'");
    target.mCommentIv = Utils.castView(view, R.id.comment_iv, "field 'mCommentIv'", ImageView.class);
    commentIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBackWhiteIv = Utils.findRequiredViewAsType(source, R.id.back_white_iv, "field 'mBackWhiteIv'", ImageView.class);
    target.mBackBlackIv = Utils.findRequiredViewAsType(source, R.id.back_black_iv, "field 'mBackBlackIv'", ImageView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.video_chat_fl, "field 'mVideoLayout' and method 'onClick'");
    target.mVideoLayout = Utils.castView(view, R.id.video_chat_fl, "field 'mVideoLayout'", FrameLayout.class);
    videoChatFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gender_iv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'gender_iv'", ImageView.class);
    target.ll_nan_nv = Utils.findRequiredViewAsType(source, R.id.ll_nan_nv, "field 'll_nan_nv'", LinearLayout.class);
    target.rlMask = Utils.findRequiredViewAsType(source, R.id.rl_mask, "field 'rlMask'", RelativeLayout.class);
    target.ivClubbg = Utils.findRequiredViewAsType(source, R.id.iv_clubbg, "field 'ivClubbg'", ImageView.class);
    // back_fl, dian_fl, message_iv and gift_iv only carry the click handler, so they are looked up
    // without a cast and never stored on the target.
    view = Utils.findRequiredView(source, R.id.back_fl, "method 'onClick'");
    backFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dian_fl, "method 'onClick'");
    dianFlView = view;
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
    view = Utils.findRequiredView(source, R.id.gift_iv, "method 'onClick'");
    giftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and checking it makes a repeated unbind() fail with a clear
    // state error. Without the check, the first field write below would throw a
    // NullPointerException instead.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMZBannerView = null;
    target.mContentVp = null;
    target.mNickTv = null;
    target.mJobTv = null;
    target.mFansNumberRoot = null;
    target.mPriceRoot = null;
    target.ll_zhubo = null;
    target.mFansNumberTv = null;
    target.answer_ll = null;
    target.answer_tv = null;
    target.mPriceTv = null;
    target.mStatusTv = null;
    target.mAgeTv = null;
    target.mSignTv = null;
    target.mTitleNickTv = null;
    target.mFocusIv = null;
    target.mTabLayout = null;
    target.mTitleTb = null;
    target.mDianWhiteIv = null;
    target.mDianBlackIv = null;
    target.mCommentIv = null;
    target.mBackWhiteIv = null;
    target.mBackBlackIv = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mVideoLayout = null;
    target.gender_iv = null;
    target.ll_nan_nv = null;
    target.rlMask = null;
    target.ivClubbg = null;

    // Each anonymous listener captures target. Removing them stops any of these views that is
    // still referenced elsewhere from keeping the activity reachable.
    focusIvView.setOnClickListener(null);
    focusIvView = null;
    commentIvView.setOnClickListener(null);
    commentIvView = null;
    videoChatFlView.setOnClickListener(null);
    videoChatFlView = null;
    backFlView.setOnClickListener(null);
    backFlView = null;
    dianFlView.setOnClickListener(null);
    dianFlView = null;
    messageIvView.setOnClickListener(null);
    messageIvView = null;
    giftIvView.setOnClickListener(null);
    giftIvView = null;

    // Nulling the field here is what the check at the top of unbind() detects on a second call.
    this.target = null;
  }
}
