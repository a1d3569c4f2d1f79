/*
 * ButterKnife binding for PhoneLoginActivity. The constructor looks up the two inputs and the
 * login view, assigns them to the activity's fields, and routes clicks on four views to the single
 * onClick through debouncing listeners. unbind reverses all of this and throws if called twice.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  protected T target;

  private View loginView;

  private View agreeView;

  private View backView;

  private View forgetView;

  public PhoneLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    // login_tv is both a bound field and a click target, so it is found once and then cast to
    // ImageView; a view of another type fails at this point.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'ivLogin' and method 'onClick'");
    target.ivLogin = Utils.castView(view, R.id.login_tv, "field 'ivLogin'", ImageView.class);
    loginView = view;
    // Each listener forwards to onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv, "method 'onClick'");
    forgetView = view;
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
    // The target is cleared first so that a second unbind hits this check. The listeners are then
    // removed so the views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEt = null;
    target.mCodeEt = null;
    target.ivLogin = null;

    loginView.setOnClickListener(null);
    loginView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    backView.setOnClickListener(null);
    backView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
