/*
 * Connects a WithDrawActivity to the views under a given root view and clears those links again
 * later. The constructor looks up ten views by resource id and stores them in the activity's
 * fields. It then attaches debounced click listeners to five other views, and each listener
 * forwards the clicked view to the activity's onClick. Those five views are kept in this object's
 * own fields so that unbind can later remove their listeners. The unbind method works once per
 * binding: it nulls the activity's view fields, detaches the listeners and drops the activity
 * reference.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

/**
 * The type parameter lets a subclass of WithDrawActivity be bound through the same code.
 */
public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
    protected T target;
    /**
     * This field and the four below are held only so that unbind can detach their click listeners,
     * because the activity has no fields for these views.
     */
    private View alipayLl;
    private View weChatLl;
    private View withDrawTv;
    private View bindTv;
    private View rightText;

    public WithDrawActivity_ViewBinding(final T target, View view) {
        this.target = target;
        // The quoted text names the field in the error that the lookup raises when the id is
        // missing from the root view.
        target.mGoldTv = Utils.findRequiredViewAsType(view, R.id.gold_tv, "field 'mGoldTv'", TextView.class);
        target.mAlipayIv = Utils.findRequiredViewAsType(view, R.id.alipay_iv, "field 'mAlipayIv'", ImageView.class);
        target.mAlipayV = Utils.findRequiredView(view, R.id.alipay_v, "field 'mAlipayV'");
        target.mWeChatIv = Utils.findRequiredViewAsType(view, R.id.we_chat_iv, "field 'mWeChatIv'", ImageView.class);
        target.mWeChatV = Utils.findRequiredView(view, R.id.we_chat_v, "field 'mWeChatV'");
        target.mContentRv = Utils.findRequiredViewAsType(view, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mNeedGoldTv = Utils.findRequiredViewAsType(view, R.id.need_gold_tv, "field 'mNeedGoldTv'", TextView.class);
        target.mNoAccountTv = Utils.findRequiredViewAsType(view, R.id.no_account_tv, "field 'mNoAccountTv'", TextView.class);
        target.mNickNameTv = Utils.findRequiredViewAsType(view, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
        target.mRealNameTv = Utils.findRequiredViewAsType(view, R.id.real_name_tv, "field 'mRealNameTv'", TextView.class);
        // All five clickable views call the same target.onClick and pass the clicked view, so the
        // activity gets the view itself instead of a separate callback for each button.
        View view2 = Utils.findRequiredView(view, R.id.alipay_ll, "method 'onClick'");
        this.alipayLl = view2;
        // The debouncing listener ignores a click that comes too soon after another one, so a
        // quick double tap triggers doClick only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.we_chat_ll, "method 'onClick'");
        this.weChatLl = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.with_draw_tv, "method 'onClick'");
        this.withDrawTv = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.bind_tv, "method 'onClick'");
        this.bindTv = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.right_text, "method 'onClick'");
        this.rightText = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This check is what makes a second call throw, because the last step of a successful
        // unbind sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            target.mGoldTv = null;
            target.mAlipayIv = null;
            target.mAlipayV = null;
            target.mWeChatIv = null;
            target.mWeChatV = null;
            target.mContentRv = null;
            target.mNeedGoldTv = null;
            target.mNoAccountTv = null;
            target.mNickNameTv = null;
            target.mRealNameTv = null;
            // The listener is removed before the reference is dropped, because the anonymous
            // listener still captures target and would keep the activity reachable from the view.
            this.alipayLl.setOnClickListener(null);
            this.alipayLl = null;
            this.weChatLl.setOnClickListener(null);
            this.weChatLl = null;
            this.withDrawTv.setOnClickListener(null);
            this.withDrawTv = null;
            this.bindTv.setOnClickListener(null);
            this.bindTv = null;
            this.rightText.setOnClickListener(null);
            this.rightText = null;
            // Clearing target comes last, so the activity stays reachable until every other link
            // has been cleared.
            this.target = null;
        }
    }
}
