/*
 * Binds the recycler view, refresh layout and empty-state layout of UserSelfActiveActivity into
 * its fields, and fails on a missing or mistyped view. unbind nulls those fields so the activity
 * stops holding them.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserSelfActiveActivity_ViewBinding<T extends UserSelfActiveActivity> implements Unbinder {
  protected T target;

  public UserSelfActiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'emptyRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the first one sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.emptyRoot = null;

    this.target = null;
  }
}
