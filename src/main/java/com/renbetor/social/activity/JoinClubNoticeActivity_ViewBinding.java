/*
 * Binds the notification screen's list, refresh layout and empty-state container from the root
 * view into the activity's fields; no click listeners are set. unbind nulls the three fields and
 * marks the binding cleared, so calling it twice throws IllegalStateException.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JoinClubNoticeActivity_ViewBinding<T extends JoinClubNoticeActivity> implements Unbinder {
  protected T target;

  public JoinClubNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view found has a different type.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlNoSysMessage = Utils.findRequiredViewAsType(source, R.id.rl_no_sys_message, "field 'rlNoSysMessage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRv = null;
    target.mRefreshLayout = null;
    target.rlNoSysMessage = null;

    this.target = null;
  }
}
