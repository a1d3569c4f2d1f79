/*
 * Wires an ActiveCommentActivity's views and click handling from a source view, and undoes that
 * wiring on unbind. The constructor looks up each view by id, checks its type and writes it into
 * the target's fields. Two views also get debounced listeners that call the target's onClick, and
 * those views are kept here so unbind can detach them. unbind nulls the target's fields and
 * listeners; a second call throws, since target is already null.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActiveCommentActivity_ViewBinding<T extends ActiveCommentActivity> implements Unbinder {
  protected T target;
  
  private View sendView;
  
  private View topView;
  
  public ActiveCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    target.mCommentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'mCommentEt'", EditText.class);
    // send_iv is fetched untyped first because the same view both fills mSendIv and gets a
    // listener; castView then checks its type.
    View view = Utils.findRequiredView(source, R.id.send_iv, "field 'mSendIv' and method 'onClick'");
    target.mSendIv = Utils.castView(view, R.id.send_iv, "field 'mSendIv'", TextView.class);
    this.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // top_v has no field on the target, so the view is held only in topView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.top_v, "method 'onClick'");
    this.topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
  
  @Override
  public void unbind() {
    T activeCommentActivity = this.target;
    if (activeCommentActivity != null) {
      activeCommentActivity.mContentRv = null;
      activeCommentActivity.mRefreshLayout = null;
      activeCommentActivity.mNumberTv = null;
      activeCommentActivity.mCommentEt = null;
      activeCommentActivity.mSendIv = null;
      this.sendView.setOnClickListener(null);
      this.sendView = null;
      this.topView.setOnClickListener(null);
      this.topView = null;
      // Clearing target last marks this binding as spent, which the null check above uses to
      // reject a repeat unbind.
      this.target = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
