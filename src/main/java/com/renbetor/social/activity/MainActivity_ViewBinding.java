/*
 * Binds MainActivity's content pager and bottom tab bar to the layout. The constructor assigns the
 * ViewPager, each tab's icon and label, the badge views and the quick-guide ViewStub to fields of
 * the target. It sends clicks on all seven tab containers to the single target.onClick, which must
 * tell them apart by view id. The clicked views are kept in private fields so unbind can detach
 * their listeners. unbind nulls every target field, each listener and finally the target itself,
 * and it throws if called again.
 */
package com.renbetor.social.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields exists only so unbind can clear the listener set on that view.
   */
  private View viewQuickLl;

  private View viewNearLl;

  private View viewHomeLl;

  private View viewFocusLl;

  private View viewMessageLl;

  private View viewMineLl;

  private View viewClubLl;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    // These lookups have no class check, unlike the findRequiredViewAsType lines, which verify the
    // view is a ViewPager, ImageView, TextView or ViewStub before assigning. A missing id makes
    // either kind throw.
    target.mNearIv = Utils.findRequiredView(source, R.id.near_iv, "field 'mNearIv'");
    target.mNearTv = Utils.findRequiredView(source, R.id.near_tv, "field 'mNearTv'");
    target.mHomeIv = Utils.findRequiredView(source, R.id.home_iv, "field 'mHomeIv'");
    target.mHomeTv = Utils.findRequiredView(source, R.id.home_tv, "field 'mHomeTv'");
    target.mFocusIv = Utils.findRequiredView(source, R.id.focus_iv, "field 'mFocusIv'");
    target.mFocusTv = Utils.findRequiredView(source, R.id.focus_tv, "field 'mFocusTv'");
    target.mClubIv = Utils.findRequiredViewAsType(source, R.id.club_iv, "field 'mClubIv'", ImageView.class);
    target.mClubTv = Utils.findRequiredView(source, R.id.club_tv, "field 'mClubTv'");
    target.mMessageIv = Utils.findRequiredView(source, R.id.message_iv, "field 'mMessageIv'");
    target.mMessageTv = Utils.findRequiredView(source, R.id.message_tv, "field 'mMessageTv'");
    target.mRedCountTv = Utils.findRequiredViewAsType(source, R.id.red_count_tv, "field 'mRedCountTv'", TextView.class);
    target.mMineIv = Utils.findRequiredView(source, R.id.mine_iv, "field 'mMineIv'");
    target.mMineTv = Utils.findRequiredView(source, R.id.mine_tv, "field 'mMineTv'");
    target.mRedSmallIv = Utils.findRequiredViewAsType(source, R.id.red_small_iv, "field 'mRedSmallIv'", ImageView.class);
    target.mActiveRedHotIv = Utils.findRequiredViewAsType(source, R.id.active_red_hot_iv, "field 'mActiveRedHotIv'", ImageView.class);
    // quick_ll is both a field and a click target. It is found once as a View, cast to
    // LinearLayout for mQuickLl, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.quick_ll, "field 'mQuickLl' and method 'onClick'");
    target.mQuickLl = Utils.castView(view, R.id.quick_ll, "field 'mQuickLl'", LinearLayout.class);
    viewQuickLl = view;
    // Each listener is ButterKnife's debouncing listener, which drops a click that follows another
    // too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The stub is only bound here; nothing in this class inflates it.
    target.mQuickGuideVs = Utils.findRequiredViewAsType(source, R.id.quick_guide_vs, "field 'mQuickGuideVs'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.near_ll, "method 'onClick'");
    viewNearLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ll, "method 'onClick'");
    viewHomeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_ll, "method 'onClick'");
    viewFocusLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_ll, "method 'onClick'");
    viewMessageLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll, "method 'onClick'");
    viewMineLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.club_ll, "method 'onClick'");
    viewClubLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Bindings can be cleared once; a second call finds target null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentVp = null;
    target.mNearIv = null;
    target.mNearTv = null;
    target.mHomeIv = null;
    target.mHomeTv = null;
    target.mFocusIv = null;
    target.mFocusTv = null;
    target.mClubIv = null;
    target.mClubTv = null;
    target.mMessageIv = null;
    target.mMessageTv = null;
    target.mRedCountTv = null;
    target.mMineIv = null;
    target.mMineTv = null;
    target.mRedSmallIv = null;
    target.mActiveRedHotIv = null;
    target.mQuickLl = null;
    target.mQuickGuideVs = null;

    // Listeners are removed before the references are dropped, so the tab views no longer call
    // into the released activity.
    viewQuickLl.setOnClickListener(null);
    viewQuickLl = null;
    viewNearLl.setOnClickListener(null);
    viewNearLl = null;
    viewHomeLl.setOnClickListener(null);
    viewHomeLl = null;
    viewFocusLl.setOnClickListener(null);
    viewFocusLl = null;
    viewMessageLl.setOnClickListener(null);
    viewMessageLl = null;
    viewMineLl.setOnClickListener(null);
    viewMineLl = null;
    viewClubLl.setOnClickListener(null);
    viewClubLl = null;

    this.target = null;
  }
}
