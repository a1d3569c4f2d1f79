/*
 * Binds GrapRedPackgeInfoActivity's eight views into its fields. Only the back arrow also gets a
 * listener, which calls onViewClicked. The other seven views are plain field lookups. unbind nulls
 * every field, detaches the one listener, and throws if called again.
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

public class GrapRedPackgeInfoActivity_ViewBinding<T extends GrapRedPackgeInfoActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  public GrapRedPackgeInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the ivBack field and the click listener. castView then checks
    // that the view found is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept only so that unbind can remove the listener it sets below.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These lookups throw if the id is missing or the view type differs, so the layout must
    // contain every id.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvMyGrapMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_grap_money, "field 'tvMyGrapMoney'", TextView.class);
    target.tvRadpackgeInfo = Utils.findRequiredViewAsType(source, R.id.tv_radpackge_info, "field 'tvRadpackgeInfo'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivHead = null;
    target.tvMyGrapMoney = null;
    target.tvRadpackgeInfo = null;
    target.tvText = null;
    target.tvTaskDesc = null;
    target.tvTaskType = null;
    target.contentRv = null;

    // Detaching the listener stops the view from keeping the captured target alive after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
