/*
 * Connects PostActiveActivity to its layout. The constructor fills twelve view fields of the
 * activity and attaches debouncing click listeners to five views, each of which calls the
 * activity's one onClick with the tapped view. Only the video charge label is both a field and a
 * click target; the other four clickable views are held only here, so unbind can clear their
 * listeners. unbind reverses both steps and then drops the target, so it may run only once.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.renbetor.social.view.MyProcessView;

public class PostActiveActivity_ViewBinding<T extends PostActiveActivity> implements Unbinder {
  protected T target;

  /**
   * These five View fields keep the clickable views reachable for unbind; only videoChargeTvView
   * also has a matching field on the activity.
   */
  private View videoChargeTvView;

  private View videoDeleteIvView;

  private View rightTextView;

  private View whereLlView;

  private View whoLookLlView;

  public PostActiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view before that view is stored in its own field.
    View view;
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'mVideoFl'", FrameLayout.class);
    target.mVideoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mVideoIv'", ImageView.class);
    // Found as a plain View first, so the same object can be cast into the activity's field and
    // still be kept here for its listener.
    view = Utils.findRequiredView(source, R.id.video_charge_tv, "field 'mVideoChargeTv' and method 'onClick'");
    target.mVideoChargeTv = Utils.castView(view, R.id.video_charge_tv, "field 'mVideoChargeTv'", TextView.class);
    videoChargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
    target.mUploadFl = Utils.findRequiredViewAsType(source, R.id.upload_fl, "field 'mUploadFl'", FrameLayout.class);
    // Fails unless process_pv inflates to a MyProcessView or a subclass of it, because the type is
    // checked before assignment.
    target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", MyProcessView.class);
    target.mVideoDoneTv = Utils.findRequiredViewAsType(source, R.id.video_done_tv, "field 'mVideoDoneTv'", TextView.class);
    target.mWhereTv = Utils.findRequiredViewAsType(source, R.id.where_tv, "field 'mWhereTv'", TextView.class);
    target.mWhereIv = Utils.findRequiredViewAsType(source, R.id.where_iv, "field 'mWhereIv'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mWhoLookTv = Utils.findRequiredViewAsType(source, R.id.who_look_tv, "field 'mWhoLookTv'", TextView.class);
    // video_delete_iv, right_text, where_ll and who_look_ll are wired only for clicks and have no
    // fields on the activity. They all share onClick, which must tell them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.video_delete_iv, "method 'onClick'");
    videoDeleteIvView = view;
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
    view = Utils.findRequiredView(source, R.id.where_ll, "method 'onClick'");
    whereLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.who_look_ll, "method 'onClick'");
    whoLookLlView = view;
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
    // Guards against a second call, which would otherwise fail on the null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mVideoFl = null;
    target.mVideoIv = null;
    target.mVideoChargeTv = null;
    target.mContentEt = null;
    target.mUploadFl = null;
    target.mProcessPv = null;
    target.mVideoDoneTv = null;
    target.mWhereTv = null;
    target.mWhereIv = null;
    target.mTvTips = null;
    target.mWhoLookTv = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which
    // captures target, so the views no longer hold the activity after unbind.
    videoChargeTvView.setOnClickListener(null);
    videoChargeTvView = null;
    videoDeleteIvView.setOnClickListener(null);
    videoDeleteIvView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    whereLlView.setOnClickListener(null);
    whereLlView = null;
    whoLookLlView.setOnClickListener(null);
    whoLookLlView = null;

    // Cleared last, so a later unbind sees null and throws.
    this.target = null;
  }
}
