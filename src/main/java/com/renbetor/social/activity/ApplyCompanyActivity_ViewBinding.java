/*
 * Binds the guild application form's name and contact inputs and its submit view onto
 * ApplyCompanyActivity, and sends submit clicks to the activity's onClick through a debouncing
 * listener. unbind clears these fields and detaches the listener, and it can run only once.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ApplyCompanyActivity_ViewBinding<T extends ApplyCompanyActivity> implements Unbinder {
  protected T target;

  private View viewShareNowTv;

  public ApplyCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mApplyNameEt = Utils.findRequiredViewAsType(source, R.id.apply_name_et, "field 'mApplyNameEt'", EditText.class);
    target.mContactEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'mContactEt'", EditText.class);
    View view;
    // The submit view is bound to tvSubmit as well as wired for clicks, so the activity's text
    // watchers can enable and disable it.
    view = Utils.findRequiredView(source, R.id.share_now_tv, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.share_now_tv, "field 'tvSubmit'", TextView.class);
    viewShareNowTv = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mApplyNameEt = null;
    target.mContactEt = null;
    target.tvSubmit = null;

    viewShareNowTv.setOnClickListener(null);
    viewShareNowTv = null;

    this.target = null;
  }
}
