/*
 * Generated binding for PhoneNaviActivity, which has no bound fields. It finds the five buttons as
 * required views and gives each a debouncing listener that calls the activity's onClick. unbind
 * removes the listeners and releases the views.
 */
package com.renbetor.social.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class PhoneNaviActivity_ViewBinding<T extends PhoneNaviActivity> implements Unbinder {
  protected T target;

  private View vivoView;

  private View meizuView;

  private View huaweiView;

  private View xiaomiView;

  private View oppoView;

  public PhoneNaviActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup order differs from the annotation's but does not matter, since each view gets the
    // same kind of listener, which forwards the clicked view to onClick.
    view = Utils.findRequiredView(source, R.id.phone_vivo, "method 'onClick'");
    vivoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_meizu, "method 'onClick'");
    meizuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_huawei, "method 'onClick'");
    huaweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_xiaomi, "method 'onClick'");
    xiaomiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_oppo, "method 'onClick'");
    oppoView = view;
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
    // A second unbind throws here. The target is set to null only at the end, after all five
    // listeners are cleared, whereas PhoneLoginActivity's binding clears it first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    vivoView.setOnClickListener(null);
    vivoView = null;

    meizuView.setOnClickListener(null);
    meizuView = null;

    huaweiView.setOnClickListener(null);
    huaweiView = null;

    xiaomiView.setOnClickListener(null);
    xiaomiView = null;

    oppoView.setOnClickListener(null);
    oppoView = null;

    // Clearing the target last is what makes a later unbind throw.
    this.target = null;
  }
}
