/*
 * Butter Knife view binding for SetChargeActivity. The constructor looks up four TextViews in the
 * source view and stores them in the activity's fields. It then attaches debounced click listeners
 * to five views, and each listener forwards to the activity's single onClick. unbind reverses all
 * of this and may run only once per binding.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class SetChargeActivity_ViewBinding<T extends SetChargeActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach this view's listener; the other four view fields serve the same
   * purpose.
   */
  private View viewSubmit;

  private View viewVideoChat;

  private View viewText;

  private View viewPhone;

  private View viewWeChat;

  public SetChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error.
    target.mVideoChatTv = Utils.findRequiredViewAsType(source, R.id.video_chat_tv, "field 'mVideoChatTv'", TextView.class);
    target.mTextChatTv = Utils.findRequiredViewAsType(source, R.id.text_chat_tv, "field 'mTextChatTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mWeChatTv = Utils.findRequiredViewAsType(source, R.id.we_chat_tv, "field 'mWeChatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_chat_rl, "method 'onClick'");
    viewVideoChat = view;
    // Each listener calls the same onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_rl, "method 'onClick'");
    viewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_rl, "method 'onClick'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_rl, "method 'onClick'");
    viewWeChat = view;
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
    // A second call throws because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoChatTv = null;
    target.mTextChatTv = null;
    target.mPhoneTv = null;
    target.mWeChatTv = null;

    // Removing each listener before dropping its view reference stops the views from keeping the
    // anonymous listeners and their captured activity alive.
    viewVideoChat.setOnClickListener(null);
    viewVideoChat = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewText.setOnClickListener(null);
    viewText = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;

    this.target = null;
  }
}
