/*
 * Connects a ScrollLoginActivity to its layout. It looks up the forced-logout text view and
 * assigns it to the activity, and gives the three entry buttons click listeners that forward to
 * the activity's onClick. The button views are kept so that unbind can remove the listeners and
 * drop every reference; after that the binding cannot be used again.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

/**
 * Binds the forced-logout text and the login and register entries of a ScrollLoginActivity.
 */
public class ScrollLoginActivity_ViewBinding<T extends ScrollLoginActivity> implements Unbinder {
  protected T target;

  private View phoneLoginView;

  private View codeLoginView;

  private View registerView;

  public ScrollLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with the quoted description when the id is not in the layout,
    // so a missing view shows up at binding time rather than on first use.
    target.mCloseDesTv = Utils.findRequiredViewAsType(source, R.id.close_des_tv, "field 'mCloseDesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_login_tv, "method 'onClick'");
    phoneLoginView = view;
    // ButterKnife's debouncing listener ignores a second click delivered before the main thread
    // has moved on from the first, so one quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_login_tv, "method 'onClick'");
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    registerView = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCloseDesTv = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
