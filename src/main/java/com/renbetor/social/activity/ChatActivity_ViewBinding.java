/*
 * Binds a ChatActivity's message list and input from the source view and routes clicks on send_tv
 * to the activity's onClick through a debouncing listener. unbind clears both fields, the listener
 * and the target, and a second unbind throws IllegalStateException.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

/**
 * Binds the message list, the input and the send control of a ChatActivity.
 */
public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View sendView;

  public ChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    sendView = Utils.findRequiredView(source, R.id.send_tv, "method 'onClick'");
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mInputEt = null;

    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
