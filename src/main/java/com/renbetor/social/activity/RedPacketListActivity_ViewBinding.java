/*
 * Connects the red packet list activity's five view fields to views under the given root: the
 * empty-state panel with its text and image, the refresh layout and the content list. Each lookup
 * is by ID with the expected type, and the quoted field name labels the error when a view is
 * missing. Unbind nulls all five and the held target, so it works only once.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RedPacketListActivity_ViewBinding<T extends RedPacketListActivity> implements Unbinder {
  protected T target;

  public RedPacketListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'mRlNoContent'", RelativeLayout.class);
    target.mTvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContent'", TextView.class);
    target.mImgNoContent = Utils.findRequiredViewAsType(source, R.id.img_no_content, "field 'mImgNoContent'", ImageView.class);
    // This lookup asks for the RefreshLayout interface type, matching the activity's field, not a
    // concrete layout class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind ends here and throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlNoContent = null;
    target.mTvNoContent = null;
    target.mImgNoContent = null;
    target.mRefreshLayout = null;
    target.mContentRv = null;

    this.target = null;
  }
}
