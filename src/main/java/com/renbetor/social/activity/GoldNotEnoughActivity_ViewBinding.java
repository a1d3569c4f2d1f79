/*
 * Wires GoldNotEnoughActivity's views when constructed: the two payment icons go into the
 * activity's fields, and seven clickable views get listeners that all call the same
 * target.onClick. The activity must therefore tell those clicks apart by the clicked view's id.
 * Each listener is a ButterKnife DebouncingOnClickListener, which drops a repeated click that
 * arrives before the previous one has been handled. unbind undoes the wiring and may run only once
 * per binding.
 */
package com.renbetor.social.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class GoldNotEnoughActivity_ViewBinding<T extends GoldNotEnoughActivity> implements Unbinder {
  protected T target;

  /**
   * The seven view fields exist only so that unbind can detach their listeners; the activity
   * itself holds references only to the two ImageViews.
   */
  private View weChatRlView;

  private View alipayRlView;

  private View chargeTvView;

  private View topVView;

  private View upgradeTvView;

  private View moreTvView;

  private View getGoldTvView;

  /**
   * Each findRequired call throws if the id is absent from source or the view has the wrong type,
   * so the layout must contain all nine ids.
   */
  public GoldNotEnoughActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mWeChatIv = Utils.findRequiredViewAsType(source, R.id.we_chat_iv, "field 'mWeChatIv'", ImageView.class);
    target.mAlipayIv = Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'mAlipayIv'", ImageView.class);
    // One local is reused for every lookup; each result is copied to its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.we_chat_rl, "method 'onClick'");
    weChatRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_rl, "method 'onClick'");
    alipayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_tv, "method 'onClick'");
    chargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_v, "method 'onClick'");
    topVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade_tv, "method 'onClick'");
    upgradeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_tv, "method 'onClick'");
    moreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_gold_tv, "method 'onClick'");
    getGoldTvView = view;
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
    // A null target means unbind already ran, so a second call fails instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeChatIv = null;
    target.mAlipayIv = null;

    // Listeners are cleared before the references are dropped so that the views no longer hold the
    // anonymous classes, which capture the target.
    weChatRlView.setOnClickListener(null);
    weChatRlView = null;
    alipayRlView.setOnClickListener(null);
    alipayRlView = null;
    chargeTvView.setOnClickListener(null);
    chargeTvView = null;
    topVView.setOnClickListener(null);
    topVView = null;
    upgradeTvView.setOnClickListener(null);
    upgradeTvView = null;
    moreTvView.setOnClickListener(null);
    moreTvView = null;
    getGoldTvView.setOnClickListener(null);
    getGoldTvView = null;

    // Clearing target last arms the guard above for any later call.
    this.target = null;
  }
}
