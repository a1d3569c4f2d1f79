/*
 * Binds the views of a WaitActorActivity into its fields when built from a root view. Clicks on
 * camera_ll, hang_up_tv and accept_tv all go to the activity's single onClick, which must tell
 * them apart by the clicked view. Those three views are kept in private fields so unbind can
 * detach their listeners. unbind then clears every bound field and may run only once.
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
import com.pili.pldroid.player.widget.PLVideoView;

public class WaitActorActivity_ViewBinding<T extends WaitActorActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  protected T target;

  private View cameraLlView;

  private View hangUpTvView;

  private View acceptTvView;

  public WaitActorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mInviteByTv = Utils.findRequiredViewAsType(source, R.id.invite_by_tv, "field 'mInviteByTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'mContentIv'", ImageView.class);
    // camera_ll is both a bound field and a click source, so it is looked up once as a plain View,
    // then cast for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.camera_ll, "field 'mCameraLl' and method 'onClick'");
    target.mCameraLl = Utils.castView(view, R.id.camera_ll, "field 'mCameraLl'", LinearLayout.class);
    cameraLlView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so quick
    // double taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
    target.mCameraTv = Utils.findRequiredViewAsType(source, R.id.camera_tv, "field 'mCameraTv'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", PLVideoView.class);
    // hang_up_tv and accept_tv have no field on the activity; they are only click sources, kept
    // here only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.hang_up_tv, "method 'onClick'");
    hangUpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_tv, "method 'onClick'");
    acceptTvView = view;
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
    // A second unbind fails fast instead of dereferencing the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInviteByTv = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mContentIv = null;
    target.mCameraLl = null;
    target.mCameraIv = null;
    target.mCameraTv = null;
    target.mVideoView = null;

    // Listeners are removed before the view references are dropped, so the views stop holding
    // anonymous listeners that capture the activity.
    cameraLlView.setOnClickListener(null);
    cameraLlView = null;
    hangUpTvView.setOnClickListener(null);
    hangUpTvView = null;
    acceptTvView.setOnClickListener(null);
    acceptTvView = null;

    this.target = null;
  }
}
