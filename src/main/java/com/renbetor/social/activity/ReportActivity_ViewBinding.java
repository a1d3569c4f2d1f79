/*
 * Binds the ReportActivity's views with ButterKnife. The constructor looks up five image views and
 * one linear layout inside the source view and stores them in the activity's fields. It then
 * attaches a click listener to seven views, and every one of them forwards to the same
 * target.onClick. unbind reverses all of this: it nulls those fields, removes the listeners and
 * drops the target reference. It can run only once per binding.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  /**
   * Held until unbind, which nulls it as its last step; a null target is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The click views are kept only so unbind can remove their listeners; the activity never
   * receives them as fields.
   */
  private View canNotView;

  private View badAttitudeView;

  private View badAdverView;

  private View sexView;

  private View againstLowView;

  private View uploadView;

  private View reportView;

  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout or has a different view class, this throws, and the
    // message includes the quoted field description, so a layout mismatch surfaces when the
    // activity binds.
    target.mCanNotIv = Utils.findRequiredViewAsType(source, R.id.can_not_iv, "field 'mCanNotIv'", ImageView.class);
    target.mBadAttitudeIv = Utils.findRequiredViewAsType(source, R.id.bad_attitude_iv, "field 'mBadAttitudeIv'", ImageView.class);
    target.mBadAdverIv = Utils.findRequiredViewAsType(source, R.id.bad_adver_iv, "field 'mBadAdverIv'", ImageView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'mSexIv'", ImageView.class);
    target.mAgainstLowIv = Utils.findRequiredViewAsType(source, R.id.against_low_iv, "field 'mAgainstLowIv'", ImageView.class);
    target.mEvidenceLl = Utils.findRequiredViewAsType(source, R.id.evidence_ll, "field 'mEvidenceLl'", LinearLayout.class);
    // All seven click views call one shared onClick, so the target has to tell them apart by the
    // clicked view, for example by its id.
    view = Utils.findRequiredView(source, R.id.can_not_rl, "method 'onClick'");
    canNotView = view;
    // Debouncing ignores a second click that arrives before the first has been handled, so a quick
    // double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bad_attitude_rl, "method 'onClick'");
    badAttitudeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bad_adver_rl, "method 'onClick'");
    badAdverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_rl, "method 'onClick'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.against_low_rl, "method 'onClick'");
    againstLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_iv, "method 'onClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv, "method 'onClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after a failed clear, fails here instead of dereferencing null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCanNotIv = null;
    target.mBadAttitudeIv = null;
    target.mBadAdverIv = null;
    target.mSexIv = null;
    target.mAgainstLowIv = null;
    target.mEvidenceLl = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target.
    canNotView.setOnClickListener(null);
    canNotView = null;
    badAttitudeView.setOnClickListener(null);
    badAttitudeView = null;
    badAdverView.setOnClickListener(null);
    badAdverView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    againstLowView.setOnClickListener(null);
    againstLowView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    reportView.setOnClickListener(null);
    reportView = null;

    this.target = null;
  }
}
