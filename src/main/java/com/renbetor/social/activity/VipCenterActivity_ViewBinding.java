/*
 * Binds VipCenterActivity's two lists, the two payment-method rows and their check icons, and
 * routes clicks on both rows and on the go-pay button to the activity's onClick(View). The
 * constructor runs once the layout exists and fails on any missing or wrongly typed view. unbind,
 * allowed once, nulls the activity's fields and detaches the three listeners.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class VipCenterActivity_ViewBinding<T extends VipCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener; goPayView belongs to a view that has no field on the
   * activity, so this is its only reference.
   */
  private View weChatPayView;

  private View alipayView;

  private View goPayView;

  public VipCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMoneyRv = Utils.findRequiredViewAsType(source, R.id.money_rv, "field 'mMoneyRv'", RecyclerView.class);
    target.mVipRv = Utils.findRequiredViewAsType(source, R.id.vip_rv, "field 'mVipRv'", RecyclerView.class);
    // The row is looked up once untyped, then castView checks it is a LinearLayout before it is
    // stored on the target and given its click listener.
    View view = Utils.findRequiredView(source, R.id.wechat_rl_pw, "field 'llWeChatPay' and method 'onClick'");
    target.llWeChatPay = Utils.castView(view, R.id.wechat_rl_pw, "field 'llWeChatPay'", LinearLayout.class);
    weChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_rl_pa, "field 'llAlipay' and method 'onClick'");
    target.llAlipay = Utils.castView(view, R.id.alipay_rl_pa, "field 'llAlipay'", LinearLayout.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivWeChatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWeChatPay'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.go_pay_tv, "method 'onClick'");
    goPayView = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyRv = null;
    target.mVipRv = null;
    target.llWeChatPay = null;
    target.llAlipay = null;
    target.ivWeChatPay = null;
    target.ivAlipay = null;

    // Each listener captures the activity, so detaching them stops the views from keeping the
    // activity reachable.
    weChatPayView.setOnClickListener(null);
    weChatPayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
  }
}
