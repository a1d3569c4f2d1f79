/*
 * Connects the layout's views to ApplyVerifyOneActivity's fields and routes clicks on the preview
 * image and the submit button to its onClick through debouncing listeners. The constructor looks
 * up each view by id and fails if one is missing or has the wrong type. It keeps the two clickable
 * views so unbind can detach their listeners. unbind clears every field and listener and can run
 * only once; a second call throws IllegalStateException.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ApplyVerifyOneActivity_ViewBinding<T extends ApplyVerifyOneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners from the same views.
   */
  private View head_img_ivView;
  private View submitNowTvView;

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadImgIv = null;
    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.llFirst = null;
    target.llSecond = null;
    target.llThird = null;
    target.ivNext = null;

    head_img_ivView.setOnClickListener(null);
    head_img_ivView = null;
    submitNowTvView.setOnClickListener(null);
    submitNowTvView = null;

    this.target = null;
  }

  public ApplyVerifyOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_img_iv, "field 'mHeadImgIv' and method 'onClick'");
    target.mHeadImgIv = Utils.castView(view, R.id.head_img_iv, "field 'mHeadImgIv'", ImageView.class);
    head_img_ivView = view;
    // The debouncing listener drops a repeat click arriving right after the first, so one tap
    // cannot open the picker or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_now_tv, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.submit_now_tv, "field 'ivNext'", TextView.class);
    submitNowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
