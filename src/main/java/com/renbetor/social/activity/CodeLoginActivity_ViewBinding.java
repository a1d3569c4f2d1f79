/*
 * Connects a login screen's views to its activity. The constructor finds the required views,
 * stores five of them in the activity's fields and gives six views debounced click listeners that
 * all forward to the activity's single onClick. References to those six views are kept here so
 * that unbind can detach their listeners. unbind may run once, after which the views no longer
 * reach the activity.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class CodeLoginActivity_ViewBinding<T extends CodeLoginActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  private View viewSendVerify;

  private View viewLogin;

  private View viewVerifySmall;

  private View viewAgree;

  private View viewRegister;

  private View viewBack;

  /**
   * Each description string names the field or method that needs the view, so a missing id or a
   * wrong widget type fails with an exception that points at it.
   */
  public CodeLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'mSendVerifyTv' and method 'onClick'");
    target.mSendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'mSendVerifyTv'", TextView.class);
    viewSendVerify = view;
    // The listener passes on the clicked view, so the one onClick shared by all six views can tell
    // them apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'ivLogin' and method 'onClick'");
    target.ivLogin = Utils.castView(view, R.id.login_tv, "field 'ivLogin'", ImageView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_small_tv, "field 'mVerifySmallTv' and method 'onClick'");
    target.mVerifySmallTv = Utils.castView(view, R.id.verify_small_tv, "field 'mVerifySmallTv'", TextView.class);
    viewVerifySmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // agree_tv, register_tv and iv_back are only clicked, so they get no activity field, just a
    // saved reference for unbind.
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSendVerifyTv = null;
    target.mMobileEt = null;
    target.mCodeEt = null;
    target.ivLogin = null;
    target.mVerifySmallTv = null;

    // Removing each listener drops the anonymous listener's hold on the target, which the views
    // would otherwise keep alive.
    viewSendVerify.setOnClickListener(null);
    viewSendVerify = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewVerifySmall.setOnClickListener(null);
    viewVerifySmall = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
