/*
 * Stores a RecyclerView and a SmartRefreshLayout from the layout in the activity's fields; unbind
 * clears them and the target, and a second unbind throws because target is then null. No click
 * handling is attached, so there are no listeners to detach.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentMessageActivity_ViewBinding<T extends CommentMessageActivity> implements Unbinder {
  protected T target;

  public CommentMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
