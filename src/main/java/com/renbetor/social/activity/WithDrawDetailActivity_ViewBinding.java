/*
 * Binds views from an inflated layout into fields of the withdrawal-detail activity and sends
 * clicks on the year row to its onClick, then clears all of it in unbind. Each lookup is required,
 * so the constructor throws if source lacks any of these ids; unbind may run only once.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithDrawDetailActivity_ViewBinding<T extends WithDrawDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View yearLayout;

  public WithDrawDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNoHistoryTv = Utils.findRequiredViewAsType(source, R.id.no_history_tv, "field 'mNoHistoryTv'", TextView.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'mYearTv'", TextView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mMonthTv'", TextView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.year_ll, "method 'onClick'");
    yearLayout = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mNoHistoryTv = null;
    target.mYearTv = null;
    target.mMonthTv = null;
    target.mNumberTv = null;

    // Removing the listener drops the anonymous class's reference to target.
    yearLayout.setOnClickListener(null);
    yearLayout = null;

    this.target = null;
  }
}
