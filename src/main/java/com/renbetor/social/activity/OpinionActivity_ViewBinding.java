/*
 * Links OpinionActivity's evidence container and two input fields to their fields, and sends
 * clicks on the upload image and the right-hand title text to the activity's single onClick
 * method. The two clickable views are kept here so that unbind can detach their listeners as well
 * as clear the activity's fields.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View uploadView;

  private View rightTextView;

  public OpinionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEvidenceLl = Utils.findRequiredViewAsType(source, R.id.evidence_ll, "field 'mEvidenceLl'", LinearLayout.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.upload_iv, "method 'onClick'");
    uploadView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick, which receives the
    // view so it can tell the upload image from the right text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    rightTextView = view;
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

    target.mEvidenceLl = null;
    target.mMobileEt = null;
    target.mInputEt = null;

    // Detaching the listeners ends their references to target, and then the views themselves are
    // released.
    uploadView.setOnClickListener(null);
    uploadView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    this.target = null;
  }
}
