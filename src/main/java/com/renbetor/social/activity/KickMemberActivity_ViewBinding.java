/*
 * Connects KickMemberActivity to its layout. The constructor assigns contentRv and sends
 * right_text clicks to onViewClicked through ButterKnife's debouncing listener, and unbind clears
 * the field and the listener.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class KickMemberActivity_ViewBinding<T extends KickMemberActivity> implements Unbinder {
  protected T target;

  private View viewRightText;

  public KickMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRv = null;

    // The listener is removed before the reference is dropped, so the button stops calling into
    // the released activity.
    viewRightText.setOnClickListener(null);
    viewRightText = null;

    this.target = null;
  }
}
