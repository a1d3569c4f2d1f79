/*
 * Connects ClubGameActivity's fields to their layout views and routes clicks on the back,
 * truth-tab, adventure-tab and confirm views to its single onViewClicked method. Views that carry
 * a listener are also kept in private fields so unbind can detach those listeners before releasing
 * every reference. Unbind may run only once.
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

public class ClubGameActivity_ViewBinding<T extends ClubGameActivity> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can clear this view's click listener; the other three view fields serve
     * the same purpose.
     */
    private View ivBackView;

    private View tvSincerelyView;

    private View tvAdventureView;

    private View tvConfirmView;

    public ClubGameActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, so a layout lacking any of
        // these views fails at bind time instead of leaving a null field.
        View view2 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view2, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view2;
        // The debouncing listener filters out rapid repeat clicks before forwarding to the
        // activity, so the same path serves every clickable view.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_sincerely, "field 'tvSincerely' and method 'onViewClicked'");
        target.tvSincerely = Utils.castView(view3, R.id.tv_sincerely, "field 'tvSincerely'", TextView.class);
        tvSincerelyView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The underline views are bound without listeners, so clicks on them never reach
        // onViewClicked.
        target.vSincerely = Utils.findRequiredView(view, R.id.v_sincerely, "field 'vSincerely'");
        View view4 = Utils.findRequiredView(view, R.id.tv_adventure, "field 'tvAdventure' and method 'onViewClicked'");
        target.tvAdventure = Utils.castView(view4, R.id.tv_adventure, "field 'tvAdventure'", TextView.class);
        tvAdventureView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vTvAdventure = Utils.findRequiredView(view, R.id.v_tv_adventure, "field 'vTvAdventure'");
        target.rvTrueword = Utils.findRequiredViewAsType(view, R.id.rv_trueword, "field 'rvTrueword'",
                RecyclerView.class);
        target.rvAdventure = Utils.findRequiredViewAsType(view, R.id.rv_adventure, "field 'rvAdventure'",
                RecyclerView.class);
        View view5 = Utils.findRequiredView(view, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view5, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvSincerely = null;
        target.vSincerely = null;
        target.tvAdventure = null;
        target.vTvAdventure = null;
        target.rvTrueword = null;
        target.rvAdventure = null;
        target.tvConfirm = null;

        // Listeners are removed before the references are dropped so these views no longer call
        // back into the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        tvSincerelyView.setOnClickListener(null);
        tvSincerelyView = null;

        tvAdventureView.setOnClickListener(null);
        tvAdventureView = null;

        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;

        this.target = null;
    }
}
