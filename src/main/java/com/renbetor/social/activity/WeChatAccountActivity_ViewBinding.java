/*
 * Binds two EditTexts and a submit TextView of a WeChatAccountActivity to its fields, and forwards
 * debounced clicks on submit_tv to the activity's onClick. unbind clears those fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class WeChatAccountActivity_ViewBinding<T extends WeChatAccountActivity> implements Unbinder {
  protected T target;

  private View submitTvView;

  public WeChatAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWeChatAccountEt = Utils.findRequiredViewAsType(source, R.id.we_chat_account_et, "field 'mWeChatAccountEt'", EditText.class);
    target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mRealNameEt'", EditText.class);
    // submit_tv is looked up once, cast for mSubmitTv and kept in submitTvView so unbind can later
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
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

    target.mWeChatAccountEt = null;
    target.mRealNameEt = null;
    target.mSubmitTv = null;

    // Detaching the listener drops the view's hold on the listener that captures the target.
    submitTvView.setOnClickListener(null);
    submitTvView = null;

    this.target = null;
  }
}
