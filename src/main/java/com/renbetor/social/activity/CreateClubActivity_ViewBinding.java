/*
 * Fills CreateClubActivity's view fields from an inflated layout and sends clicks on the create
 * button to the activity's onViewClicked. unbind clears the fields and the listener, and it can
 * run only once.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

/**
 * Binds the club name label, the two inputs and the create button, whose clicks go to
 * onViewClicked.
 */
public class CreateClubActivity_ViewBinding<T extends CreateClubActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View tvCreateView;

  public CreateClubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvClubname = Utils.findRequiredViewAsType(source, R.id.tv_clubname, "field 'tvClubname'", TextView.class);
    target.edClubname = Utils.findRequiredViewAsType(source, R.id.ed_clubname, "field 'edClubname'", EditText.class);
    target.edClubIntroduction = Utils.findRequiredViewAsType(source, R.id.ed_clubIntroduction, "field 'edClubIntroduction'", EditText.class);
    // Every view here is required, so a missing id fails at once with the field and method named
    // in the message.
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    tvCreateView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvClubname = null;
    target.edClubname = null;
    target.edClubIntroduction = null;
    target.tvCreate = null;

    tvCreateView.setOnClickListener(null);
    tvCreateView = null;

    this.target = null;
  }
}
