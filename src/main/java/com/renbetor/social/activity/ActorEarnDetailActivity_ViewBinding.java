/*
 * Fills an ActorEarnDetailActivity's view fields from a source view and routes clicks on two other
 * views to its onViewClicked. Each field view is found by id and type-checked before being
 * assigned to the target. The two clickable views are not stored on the target; they are held in
 * leftView and rightView only so unbind can remove their listeners. unbind clears the fields,
 * listeners and target in one pass, and throws if called again.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActorEarnDetailActivity_ViewBinding<T extends ActorEarnDetailActivity> implements Unbinder {
  protected T target;
  
  private View leftView;
  
  private View rightView;
  
  public ActorEarnDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'mTotalTv'", TextView.class);
    // left_fl and right_text share one handler, so onViewClicked must tell them apart by the view
    // passed in, such as by its id.
    View view = Utils.findRequiredView(source, R.id.left_fl, "method 'onViewClicked'");
    this.leftView = view;
    // The listener is debounced, so a quick second tap is ignored rather than calling
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    this.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
  
  @Override
  public void unbind() {
    T actorEarnDetailActivity = this.target;
    if (actorEarnDetailActivity != null) {
      actorEarnDetailActivity.mContentRv = null;
      actorEarnDetailActivity.mRefreshLayout = null;
      actorEarnDetailActivity.mHeadIv = null;
      actorEarnDetailActivity.mNickTv = null;
      actorEarnDetailActivity.mTotalTv = null;
      this.leftView.setOnClickListener(null);
      this.leftView = null;
      this.rightView.setOnClickListener(null);
      this.rightView = null;
      // target is nulled last; a later unbind sees null and throws instead of touching the
      // already-cleared views.
      this.target = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
