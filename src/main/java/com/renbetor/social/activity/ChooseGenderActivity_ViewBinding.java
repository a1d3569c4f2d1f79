/*
 * Binds the two gender images into an activity's fields and sends clicks on them and on the login
 * view to the activity's onClick. unbind clears the image fields, detaches all three listeners and
 * nulls the target, and it throws if the binding was already cleared.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ChooseGenderActivity_ViewBinding<T extends ChooseGenderActivity> implements Unbinder {
  protected T target;

  private View girlView;

  private View boyView;

  private View loginView;

  public ChooseGenderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each image is both a field and a click source, so it is found once and then cast to
    // ImageView; a missing id or a wrong type fails during binding.
    view = Utils.findRequiredView(source, R.id.girl_iv, "field 'mGirlIv' and method 'onClick'");
    target.mGirlIv = Utils.castView(view, R.id.girl_iv, "field 'mGirlIv'", ImageView.class);
    girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy_iv, "field 'mBoyIv' and method 'onClick'");
    target.mBoyIv = Utils.castView(view, R.id.boy_iv, "field 'mBoyIv'", ImageView.class);
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // login_tv has no field on the target, and loginView is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    loginView = view;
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
    // A null target means unbind already ran, so the views and listeners below are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGirlIv = null;
    target.mBoyIv = null;

    girlView.setOnClickListener(null);
    girlView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
