/*
 * Generated binding for CPSIntroduceActivity that binds no fields and only routes debounced clicks
 * on apply_tv to the activity's onClick; unbind removes that listener and throws if called twice.
 */
package com.renbetor.social.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class CPSIntroduceActivity_ViewBinding<T extends CPSIntroduceActivity> implements Unbinder {
  protected T target;

  private View applyView;

  public CPSIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apply_tv, "method 'onClick'");
    // Kept so unbind can clear the listener on the same view it was set on.
    applyView = view;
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

    applyView.setOnClickListener(null);
    applyView = null;

    this.target = null;
  }
}
