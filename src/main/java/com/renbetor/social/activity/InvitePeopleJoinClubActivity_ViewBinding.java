/*
 * Wires an invite screen's views to the activity's fields. The constructor looks up the list, the
 * refresh layout and the empty-state container in the given root view and stores them on the
 * activity. It also attaches a debounced click handler to the right-hand text, which calls the
 * activity's no-argument onViewClicked. unbind reverses this by nulling the fields and detaching
 * the listener, and it may run only once.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitePeopleJoinClubActivity_ViewBinding<T extends InvitePeopleJoinClubActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can later remove the click listener from the same view it was set on.
   */
  private View viewRightText;

  public InvitePeopleJoinClubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlNoInvite = Utils.findRequiredViewAsType(source, R.id.rl_no_invite, "field 'rlNoInvite'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
          target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of a successful unbind, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRv = null;
    target.mRefreshLayout = null;
    target.rlNoInvite = null;

    viewRightText.setOnClickListener(null);
    viewRightText = null;

    this.target = null;
  }
}
