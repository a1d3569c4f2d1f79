/*
 * Generated binding that fills CallListActivity's RecyclerView, SmartRefreshLayout and empty-state
 * RelativeLayout fields from the inflated view, failing if an id is absent or has another type.
 * unbind nulls them and may be called only once.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallListActivity_ViewBinding<T extends CallListActivity> implements Unbinder {
  protected T target;

  public CallListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlNoSysMessage = Utils.findRequiredViewAsType(source, R.id.rl_no_sys_message, "field 'rlNoSysMessage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call sees target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.rlNoSysMessage = null;

    this.target = null;
  }
}
