/*
 * Binds the three step labels and the submit button of ApplyVerifyThreeActivity by id and forwards
 * submit clicks to its onClick through a debouncing listener. unbind nulls those fields and
 * removes the listener. It throws IllegalStateException if called again after the bindings were
 * cleared.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ApplyVerifyThreeActivity_ViewBinding<T extends ApplyVerifyThreeActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener from the same view it was set on.
   */
  private View submitNowTvView;

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.ivNext = null;

    submitNowTvView.setOnClickListener(null);
    submitNowTvView = null;

    this.target = null;
  }

  public ApplyVerifyThreeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_now_tv, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.submit_now_tv, "field 'ivNext'", TextView.class);
    submitNowTvView = view;
    // The debouncing listener ignores a repeat click arriving right after the first, so a double
    // tap finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
