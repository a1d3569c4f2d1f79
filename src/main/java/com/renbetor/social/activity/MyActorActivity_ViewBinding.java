/*
 * Binds a list screen's views (a recycler list, a refresh layout, and several count and label text
 * views) to fields on the given activity, and sends taps on the invite text and the back icon to
 * its onClick method. The constructor looks up every view under the supplied root, and unbind
 * later clears those fields, removes both listeners, and drops the activity. A second unbind
 * throws.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyActorActivity_ViewBinding<T extends MyActorActivity> implements Unbinder {
  protected T target;

  private View inviteTvView;

  private View backIvView;

  /**
   * Every id must exist under source with the declared type, or binding stops with an exception
   * that names the field.
   */
  public MyActorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    target.mGoldTv = Utils.findRequiredViewAsType(source, R.id.gold_tv, "field 'mGoldTv'", TextView.class);
    // tv_invite is both stored on the activity and made clickable, so it is found once and cast,
    // and the single view serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'mInviteTv' and method 'onClick'");
    target.mInviteTv = Utils.castView(view, R.id.tv_invite, "field 'mInviteTv'", TextView.class);
    inviteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTwoLevelGuildTv = Utils.findRequiredViewAsType(source, R.id.two_level_guild_tv, "field 'mTwoLevelGuildTv'", TextView.class);
    target.mLlTwoLevelGuild = Utils.findRequiredViewAsType(source, R.id.ll_two_level_guild, "field 'mLlTwoLevelGuild'", LinearLayout.class);
    // The back icon gets a listener only, with no activity field, so backIvView is its only
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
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
    // The null check guards against a repeated unbind, since the last step below sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mNumberTv = null;
    target.mGoldTv = null;
    target.mInviteTv = null;
    target.mTwoLevelGuildTv = null;
    target.mLlTwoLevelGuild = null;

    // Both listeners captured the activity when they were created, so detaching them keeps these
    // views from still calling onClick on an unbound activity.
    inviteTvView.setOnClickListener(null);
    inviteTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;

    this.target = null;
  }
}
