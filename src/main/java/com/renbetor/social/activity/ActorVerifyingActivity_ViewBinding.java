/*
 * Binds ActorVerifyingActivity's we_chat_tv text view to mWeChatTv and sends clicks on jump_now_tv
 * to its onClick(View). unbind() clears the field, removes the listener and throws if it is called
 * a second time.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class ActorVerifyingActivity_ViewBinding<T extends ActorVerifyingActivity> implements Unbinder {
  protected T target;

  /**
   * jump_now_tv has no field on the activity, so this is the only handle unbind() has for
   * detaching its listener.
   */
  private View jumpNowTvView;

  public ActorVerifyingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWeChatTv = Utils.findRequiredViewAsType(source, R.id.we_chat_tv, "field 'mWeChatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jump_now_tv, "method 'onClick'");
    jumpNowTvView = view;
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

    target.mWeChatTv = null;

    jumpNowTvView.setOnClickListener(null);
    jumpNowTvView = null;

    this.target = null;
  }
}
