/*
 * Connects the list activity's RecyclerView, refresh layout and empty-state TextView to its
 * annotated fields through ButterKnife, looking each one up in the source view. unbind clears
 * those fields and drops the target.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFocusAndFansAndHistoryVisitorActivity_ViewBinding<T extends MyFocusAndFansAndHistoryVisitorActivity> implements Unbinder {
  protected T target;

  public MyFocusAndFansAndHistoryVisitorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNoFocusTv = Utils.findRequiredViewAsType(source, R.id.no_focus_tv, "field 'mNoFocusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast, since target is cleared to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mNoFocusTv = null;

    this.target = null;
  }
}
