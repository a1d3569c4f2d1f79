/*
 * Wires PhoneVerifyActivity to its inflated layout. The constructor finds the send-code label, the
 * mobile and code inputs and the finish button, and stores the label and inputs in the activity's
 * fields. Both buttons send their clicks to the activity's single onClick. The two clickable views
 * are also kept here so unbind can detach their listeners. unbind may run only once, and it leaves
 * the activity's view fields null.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class PhoneVerifyActivity_ViewBinding<T extends PhoneVerifyActivity> implements Unbinder {
  protected T target;

  private View getTvView;

  private View finishTvView;

  public PhoneVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // get_tv is both a field and a click target, so it is found once as a plain View and then
    // cast; the description names both uses for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.get_tv, "field 'mSendVerifyTv' and method 'onClick'");
    target.mSendVerifyTv = Utils.castView(view, R.id.get_tv, "field 'mSendVerifyTv'", TextView.class);
    getTvView = view;
    // The debouncing listener collapses rapid repeated taps. The activity's onClick receives the
    // tapped view and must tell the two buttons apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    // finish_tv is only a click target, so the activity gets no field for it and only finishTvView
    // holds it.
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'onClick'");
    finishTvView = view;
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
    // A second call fails here because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSendVerifyTv = null;
    target.mMobileEt = null;
    target.mCodeEt = null;

    // The listeners capture target, so clearing them drops the views' references to the activity.
    getTvView.setOnClickListener(null);
    getTvView = null;
    finishTvView.setOnClickListener(null);
    finishTvView = null;

    this.target = null;
  }
}
