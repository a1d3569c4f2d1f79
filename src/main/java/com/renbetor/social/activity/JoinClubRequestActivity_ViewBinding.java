/*
 * Connects JoinClubRequestActivity to its inflated layout. The constructor assigns edRequest and
 * routes right_text clicks to onClick through ButterKnife's debouncing listener, and unbind undoes
 * both.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class JoinClubRequestActivity_ViewBinding<T extends JoinClubRequestActivity> implements Unbinder {
  protected T target;

  private View viewRightText;

  public JoinClubRequestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edRequest = Utils.findRequiredViewAsType(source, R.id.ed_request, "field 'edRequest'", EditText.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    viewRightText = view;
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
    // Bindings can be cleared once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edRequest = null;

    // The listener is detached before the reference is dropped, so the button no longer calls into
    // the released activity.
    viewRightText.setOnClickListener(null);
    viewRightText = null;

    this.target = null;
  }
}
