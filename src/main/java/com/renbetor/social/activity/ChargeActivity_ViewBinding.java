/*
 * Binds the charge screen's views from a source view into an activity's fields and sends clicks on
 * four of them to the activity's single onClick handler. The constructor resolves each id against
 * the source view and casts it where the activity keeps a typed field. It also stores each
 * clickable view in a private field so that unbind can detach its listener later. unbind reverses
 * the binding once; a second call throws.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
  protected T target;

  private View weChatView;

  private View alipayView;

  private View rightTextView;

  private View goPayView;

  public ChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the quoted text names the field in
    // that error.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mGoldNumberTv = Utils.findRequiredViewAsType(source, R.id.gold_number_tv, "field 'mGoldNumberTv'", TextView.class);
    // The WeChat row is both a typed field and a click source, so it is looked up once, then cast,
    // and the same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.wechat_rl_pw, "field 'llWeChat' and method 'onClick'");
    target.llWeChat = Utils.castView(view, R.id.wechat_rl_pw, "field 'llWeChat'", LinearLayout.class);
    weChatView = view;
    // All four listeners call the same target.onClick, so that method must tell the views apart by
    // v's id; the debouncing listener drops rapid repeated clicks.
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
    target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWeChat'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    // right_text and go_pay_tv get no field on the target and are kept here only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mGoldNumberTv = null;
    target.llWeChat = null;
    target.llAlipay = null;
    target.ivWeChat = null;
    target.ivAlipay = null;

    // Listeners are cleared before the references are dropped, since each anonymous listener
    // captures target.
    weChatView.setOnClickListener(null);
    weChatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;

    this.target = null;
  }
}
