/*
 * Connects ConversationNoneActivity's create-club text field to its view and sends clicks on that
 * view and on the right_add view to the activity's onClick. unbind clears the field and both
 * listeners and may run only once.
 */
package com.renbetor.social.rongIm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ConversationNoneActivity_ViewBinding<T extends ConversationNoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener; right_add is stored only for the same purpose.
   */
  private View view2131297540;

  private View view2131297281;

  public ConversationNoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if tv_create_club is missing; the same view serves as both the field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_create_club, "field 'tvCreateClub' and method 'onClick'");
    target.tvCreateClub = Utils.castView(view, R.id.tv_create_club, "field 'tvCreateClub'", TextView.class);
    view2131297540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_add, "method 'onClick'");
    view2131297281 = view;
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
    // A second unbind finds a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCreateClub = null;

    // Detaching the listeners stops the views from calling back into the activity.
    view2131297540.setOnClickListener(null);
    view2131297540 = null;
    view2131297281.setOnClickListener(null);
    view2131297281 = null;

    this.target = null;
  }
}
