/*
 * Connects InviteEarnActivity's two text fields, its pager and its tab layout to views in the
 * layout, and sends clicks on three views to the activity's single onClick. The constructor does
 * every lookup and listener setup; unbind clears the same fields and listeners and may run only
 * once.
 */
package com.renbetor.social.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class InviteEarnActivity_ViewBinding<T extends InviteEarnActivity> implements Unbinder {
  protected T target;

  private View viewRuleTv;

  private View viewEarnTv;

  private View viewBackBlackIv;

  public InviteEarnActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEarnGoldTv = Utils.findRequiredViewAsType(source, R.id.earn_gold_tv, "field 'mEarnGoldTv'", TextView.class);
    target.mInviteManTv = Utils.findRequiredViewAsType(source, R.id.invite_man_tv, "field 'mInviteManTv'", TextView.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    // rule_tv, earn_tv and back_black_iv are bound only for clicks and have no field on the
    // activity; they are kept here only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.rule_tv, "method 'onClick'");
    viewRuleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.earn_tv, "method 'onClick'");
    viewEarnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_black_iv, "method 'onClick'");
    viewBackBlackIv = view;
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
    // A second unbind throws here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEarnGoldTv = null;
    target.mInviteManTv = null;
    target.mContentVp = null;
    target.mTabLayout = null;

    // Removing each listener releases its captured reference to the activity.
    viewRuleTv.setOnClickListener(null);
    viewRuleTv = null;
    viewEarnTv.setOnClickListener(null);
    viewEarnTv = null;
    viewBackBlackIv.setOnClickListener(null);
    viewBackBlackIv = null;

    this.target = null;
  }
}
