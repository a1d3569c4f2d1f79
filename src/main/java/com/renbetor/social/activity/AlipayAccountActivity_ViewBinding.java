/*
 * Binds the Alipay account screen's two text inputs and submit view from the inflated layout onto
 * the activity's fields, and sends submit clicks to the activity's onClick through a debouncing
 * listener. The constructor does the binding, and unbind reverses it once, clearing every
 * reference it set.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class AlipayAccountActivity_ViewBinding<T extends AlipayAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, because the anonymous listener holds the
   * target.
   */
  private View viewSubmitTv;

  public AlipayAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAlipayAccountEt = Utils.findRequiredViewAsType(source, R.id.alipay_account_et, "field 'mAlipayAccountEt'", EditText.class);
    target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mRealNameEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    viewSubmitTv = view;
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
    // A second unbind finds target already null and throws, so unbinding works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAlipayAccountEt = null;
    target.mRealNameEt = null;
    target.mSubmitTv = null;

    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;

    this.target = null;
  }
}
