/*
 * Binds HelpCenterActivity's content_rv RecyclerView to mContentRv when constructed and nulls it
 * on unbind. A second unbind throws.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class HelpCenterActivity_ViewBinding<T extends HelpCenterActivity> implements Unbinder {
  protected T target;

  public HelpCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks content_rv or it is not a RecyclerView.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;

    this.target = null;
  }
}
