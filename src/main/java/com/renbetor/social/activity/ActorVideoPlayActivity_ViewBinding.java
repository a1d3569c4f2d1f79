/*
 * Binds ActorVideoPlayActivity's layout views to its fields, including the PLVideoView used for
 * playback, and sends clicks on nine views to the activity's single onClick(View). The constructor
 * finds every view by id and throws IllegalStateException if one is missing or of the wrong class.
 * It also keeps the clickable views in private fields. unbind() must follow the constructor
 * exactly once: it nulls the target's fields, detaches each listener and drops the target, and a
 * second call throws.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * target is non-null from construction until unbind(), and its null doubles as the already-unbound
 * marker.
 */
public class ActorVideoPlayActivity_ViewBinding<T extends ActorVideoPlayActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view gets one private field so unbind() can remove its listener. info_ll and
   * back_iv have no field on the target, so their only reference in this binding is held here.
   */
  private View complainIvView;

  private View giftIvView;

  private View smallHeadIvView;

  private View weChatFlView;

  private View videoChatTvView;

  private View loveTvView;

  private View focusFlView;

  private View infoLlView;

  private View backIvView;

  public ActorVideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // complain_iv is fetched once as a View. The same instance fills mComplainIv after a checked
    // cast and also receives the listener.
    view = Utils.findRequiredView(source, R.id.complain_iv, "field 'mComplainIv' and method 'onClick'");
    target.mComplainIv = Utils.castView(view, R.id.complain_iv, "field 'mComplainIv'", ImageView.class);
    complainIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", PLVideoView.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gift_iv, "field 'mGiftIv' and method 'onClick'");
    target.mGiftIv = Utils.castView(view, R.id.gift_iv, "field 'mGiftIv'", ImageView.class);
    giftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_head_iv, "field 'mSmallHeadIv' and method 'onClick'");
    target.mSmallHeadIv = Utils.castView(view, R.id.small_head_iv, "field 'mSmallHeadIv'", ImageView.class);
    smallHeadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mWeChatTv = Utils.findRequiredViewAsType(source, R.id.we_chat_tv, "field 'mWeChatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.we_chat_fl, "field 'mWeChatFl' and method 'onClick'");
    // mWeChatFl is assigned the raw View with no cast, so the field is declared as View. mRightLl,
    // mLeftRl and mFocusFl are bound the same way.
    target.mWeChatFl = view;
    weChatFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_chat_tv, "field 'mVideoChatTv' and method 'onClick'");
    target.mVideoChatTv = Utils.castView(view, R.id.video_chat_tv, "field 'mVideoChatTv'", TextView.class);
    videoChatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRightLl = Utils.findRequiredView(source, R.id.right_ll, "field 'mRightLl'");
    target.mLeftRl = Utils.findRequiredView(source, R.id.left_rl, "field 'mLeftRl'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.love_tv, "field 'mLoveTv' and method 'onClick'");
    target.mLoveTv = Utils.castView(view, R.id.love_tv, "field 'mLoveTv'", TextView.class);
    loveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSeeTv = Utils.findRequiredViewAsType(source, R.id.see_tv, "field 'mSeeTv'", TextView.class);
    target.mGoldPriceTv = Utils.findRequiredViewAsType(source, R.id.gold_price_tv, "field 'mGoldPriceTv'", TextView.class);
    target.mStatusFreeTv = Utils.findRequiredViewAsType(source, R.id.status_free_tv, "field 'mStatusFreeTv'", TextView.class);
    target.mStatusOfflineTv = Utils.findRequiredViewAsType(source, R.id.status_offline_tv, "field 'mStatusOfflineTv'", TextView.class);
    target.mStatusBusyTv = Utils.findRequiredViewAsType(source, R.id.status_busy_tv, "field 'mStatusBusyTv'", TextView.class);
    // focus_fl is stored on the target as a plain View and also kept in focusFlView, so the
    // listener can be detached even after the target's field is cleared.
    view = Utils.findRequiredView(source, R.id.focus_fl, "field 'mFocusFl' and method 'onClick'");
    target.mFocusFl = view;
    focusFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mFlHeader'", FrameLayout.class);
    // info_ll and back_iv only route clicks to onClick, so they are looked up without a type and
    // never assigned to the target.
    view = Utils.findRequiredView(source, R.id.info_ll, "method 'onClick'");
    infoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mComplainIv = null;
    target.mVideoView = null;
    target.mCoverIv = null;
    target.mGiftIv = null;
    target.mSmallHeadIv = null;
    target.mNameTv = null;
    target.mWeChatTv = null;
    target.mWeChatFl = null;
    target.mVideoChatTv = null;
    target.mRightLl = null;
    target.mLeftRl = null;
    target.mTitleTv = null;
    target.mLoveTv = null;
    target.mSeeTv = null;
    target.mGoldPriceTv = null;
    target.mStatusFreeTv = null;
    target.mStatusOfflineTv = null;
    target.mStatusBusyTv = null;
    target.mFocusFl = null;
    target.mFlHeader = null;

    // Each listener holds target. Detaching them lets the activity be collected even if one of
    // these views is still referenced elsewhere.
    complainIvView.setOnClickListener(null);
    complainIvView = null;
    giftIvView.setOnClickListener(null);
    giftIvView = null;
    smallHeadIvView.setOnClickListener(null);
    smallHeadIvView = null;
    weChatFlView.setOnClickListener(null);
    weChatFlView = null;
    videoChatTvView.setOnClickListener(null);
    videoChatTvView = null;
    loveTvView.setOnClickListener(null);
    loveTvView = null;
    focusFlView.setOnClickListener(null);
    focusFlView = null;
    infoLlView.setOnClickListener(null);
    infoLlView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;

    this.target = null;
  }
}
