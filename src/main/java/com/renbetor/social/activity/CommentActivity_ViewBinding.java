/*
 * Binds a rating screen's rating bar, head image and name text to its activity, and routes clicks
 * on right_text and submit_tv through debounced listeners to the activity's onClick. The two
 * clickable views are kept so that unbind, allowed once, can detach their listeners and clear the
 * activity's fields.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  private View viewRightText;

  private View viewSubmit;

  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views used as fields are looked up and cast in one step, while views used only for clicks
    // are found untyped.
    target.mStarRb = Utils.findRequiredViewAsType(source, R.id.star_rb, "field 'mStarRb'", RatingBar.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHead'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClick'");
    viewSubmit = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStarRb = null;
    target.mHead = null;
    target.mNickName = null;

    // Listeners are cleared before the references are dropped, because afterwards nothing is left
    // to reach the views with.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
