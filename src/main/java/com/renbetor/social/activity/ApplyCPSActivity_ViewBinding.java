/*
 * Binds the CPS application screen's inputs onto ApplyCPSActivity and wires four clickable views
 * to its single onClick method. The withdraw-way view is both a field and a click source. The add,
 * sub and apply views are only click sources, so only this class keeps references to them. The
 * constructor needs a view hierarchy that holds every id, and unbind undoes all of it once.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ApplyCPSActivity_ViewBinding<T extends ApplyCPSActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four references exists only so unbind can remove the listener it set, since the
   * target never receives the add, sub and apply views.
   */
  private View viewWithdrawWayTv;

  private View viewAddTv;

  private View viewSubTv;

  private View viewApplyTv;

  public ApplyCPSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so a layout missing any of these ids breaks at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.withdraw_way_tv, "field 'mWithdrawWayTv' and method 'onClick'");
    target.mWithdrawWayTv = Utils.castView(view, R.id.withdraw_way_tv, "field 'mWithdrawWayTv'", TextView.class);
    viewWithdrawWayTv = view;
    // All four listeners forward to the same target.onClick, so the activity tells the sources
    // apart by view id; debouncing drops a click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mChannelNameEt = Utils.findRequiredViewAsType(source, R.id.channel_name_et, "field 'mChannelNameEt'", EditText.class);
    target.mChannelWebEt = Utils.findRequiredViewAsType(source, R.id.channel_web_et, "field 'mChannelWebEt'", EditText.class);
    target.mActiveNumberEt = Utils.findRequiredViewAsType(source, R.id.active_number_et, "field 'mActiveNumberEt'", EditText.class);
    target.mPercentTv = Utils.findRequiredViewAsType(source, R.id.percent_tv, "field 'mPercentTv'", TextView.class);
    target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mRealNameEt'", EditText.class);
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAccountEt'", EditText.class);
    target.mContactEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'mContactEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClick'");
    viewAddTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_tv, "method 'onClick'");
    viewSubTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_tv, "method 'onClick'");
    viewApplyTv = view;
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

    target.mWithdrawWayTv = null;
    target.mChannelNameEt = null;
    target.mChannelWebEt = null;
    target.mActiveNumberEt = null;
    target.mPercentTv = null;
    target.mRealNameEt = null;
    target.mAccountEt = null;
    target.mContactEt = null;

    // Listeners are removed before the references are dropped, otherwise the views would keep the
    // anonymous listeners, and through them the activity, reachable.
    viewWithdrawWayTv.setOnClickListener(null);
    viewWithdrawWayTv = null;
    viewAddTv.setOnClickListener(null);
    viewAddTv = null;
    viewSubTv.setOnClickListener(null);
    viewSubTv = null;
    viewApplyTv.setOnClickListener(null);
    viewApplyTv = null;

    this.target = null;
  }
}
