/*
 * Generated view binding for ApplyVerifyTwoActivity: the constructor fills the three TextView
 * fields from the inflated layout and routes clicks on submit_now_tv to the activity's onClick
 * through a debouncing listener. unbind clears those fields and the listener and may run only
 * once.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ApplyVerifyTwoActivity_ViewBinding<T extends ApplyVerifyTwoActivity> implements Unbinder {
  protected T target;

  private View submitNowView;

  public ApplyVerifyTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    // The same view is kept in submitNowView so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.submit_now_tv, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.submit_now_tv, "field 'ivNext'", TextView.class);
    submitNowView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFirst = null;
    target.tvSecond = null;
    target.ivNext = null;

    submitNowView.setOnClickListener(null);
    submitNowView = null;

    this.target = null;
  }
}
