/*
 * Connects ConversationActivity's view fields to views found by id under a root view, and sends
 * clicks on the submit text and the right-hand add view to the activity's onClick. The constructor
 * fills the fields and attaches listeners, and unbind undoes both. The two click views are kept in
 * fields so their listeners can be detached later. unbind may run only once per binding.
 */
package com.renbetor.social.rongIm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the other field serves the same
   * purpose.
   */
  private View view2131297599;

  private View view2131297281;

  public ConversationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The view is looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297599 = view;
    // The debouncing listener drops repeated taps that arrive too quickly after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    // right_add is only bound to the click handler, so it gets no field on the activity.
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
    // After a first unbind the target is null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.tvSubmit = null;
    target.rlTask = null;

    // Listeners are detached before the references are dropped so the views no longer call into
    // the activity.
    view2131297599.setOnClickListener(null);
    view2131297599 = null;
    view2131297281.setOnClickListener(null);
    view2131297281 = null;

    this.target = null;
  }
}
