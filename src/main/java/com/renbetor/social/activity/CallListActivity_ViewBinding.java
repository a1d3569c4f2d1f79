package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallListActivity_ViewBinding<T extends CallListActivity> implements Unbinder {
  protected T target;

  public CallListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentRv = b_2.a(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = b_2.a(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlNoSysMessage = b_2.a(source, R.id.rl_no_sys_message, "field 'rlNoSysMessage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.rlNoSysMessage = null;

    this.target = null;
  }
}
