/*
 * Connects InfoActiveActivity's view fields to views in its layout and sends clicks on three views
 * to the activity's onClick. The constructor finds every view by id under source, assigning six
 * fields on the target and keeping the three clickable views here. unbind undoes each step and may
 * run only once.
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

public class InfoActiveActivity_ViewBinding<T extends InfoActiveActivity> implements Unbinder {
  protected T target;

  private View viewAllLl;

  private View viewFocusLl;

  private View viewBackFl;

  /**
   * Each lookup throws if its id is missing from the layout, so dropping a view from the layout
   * fails here, not later with a null field.
   */
  public InfoActiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAllTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'mAllTv'", TextView.class);
    target.mAllV = Utils.findRequiredView(source, R.id.all_v, "field 'mAllV'");
    target.mFocusTv = Utils.findRequiredViewAsType(source, R.id.focus_tv, "field 'mFocusTv'", TextView.class);
    target.mFocusV = Utils.findRequiredView(source, R.id.focus_v, "field 'mFocusV'");
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.all_ll, "method 'onClick'");
    viewAllLl = view;
    // All three views share the target's single onClick, which has to tell them apart by view id;
    // the debouncing listener drops clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_ll, "method 'onClick'");
    viewFocusLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_fl, "method 'onClick'");
    viewBackFl = view;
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
    // The first unbind nulls target, so a second call throws here before touching the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAllTv = null;
    target.mAllV = null;
    target.mFocusTv = null;
    target.mFocusV = null;
    target.mContentRv = null;
    target.mRefreshLayout = null;

    // Detaching the listeners drops their hold on the activity, since each anonymous listener
    // captures the target.
    viewAllLl.setOnClickListener(null);
    viewAllLl = null;
    viewFocusLl.setOnClickListener(null);
    viewFocusLl = null;
    viewBackFl.setOnClickListener(null);
    viewBackFl = null;

    this.target = null;
  }
}
