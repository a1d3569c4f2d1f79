/*
 * Binds RankActivity's pager, two tab labels with their indicator views and large captions, and
 * three tap areas. Clicks on the tap areas all pass through a debouncing listener to
 * target.onClick. Only the tap areas are kept in binder fields, because unbind must remove their
 * listeners; the other views are just nulled on the target.
 */
package com.renbetor.social.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class RankActivity_ViewBinding<T extends RankActivity> implements Unbinder {
    protected T target;
    private View beautyLayout;
    private View costLayout;
    private View backLayout;

    public RankActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
        target.mBeautyTv = Utils.findRequiredViewAsType(source, R.id.beauty_tv, "field 'mBeautyTv'", TextView.class);
        // mBeautyV and mCostV are taken as plain View, with no type check.
        target.mBeautyV = Utils.findRequiredView(source, R.id.beauty_v, "field 'mBeautyV'");
        target.mCostTv = Utils.findRequiredViewAsType(source, R.id.cost_tv, "field 'mCostTv'", TextView.class);
        target.mCostV = Utils.findRequiredView(source, R.id.cost_v, "field 'mCostV'");
        target.mBeautyBigTv = Utils.findRequiredViewAsType(source, R.id.beauty_big_tv, "field 'mBeautyBigTv'", TextView.class);
        target.mCostBigTv = Utils.findRequiredViewAsType(source, R.id.cost_big_tv, "field 'mCostBigTv'", TextView.class);
        // beauty_ll, cost_ll and back_fl get a click handler but no target field. A missing id
        // throws an error naming the onClick method.
        beautyLayout = Utils.findRequiredView(source, R.id.beauty_ll, "method 'onClick'");
        beautyLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        costLayout = Utils.findRequiredView(source, R.id.cost_ll, "method 'onClick'");
        costLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        backLayout = Utils.findRequiredView(source, R.id.back_fl, "method 'onClick'");
        backLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first one nulled target.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mContentVp = null;
        target.mBeautyTv = null;
        target.mBeautyV = null;
        target.mCostTv = null;
        target.mCostV = null;
        target.mBeautyBigTv = null;
        target.mCostBigTv = null;
        // Detaching each listener drops the activity reference that its anonymous class captured.
        beautyLayout.setOnClickListener(null);
        beautyLayout = null;
        costLayout.setOnClickListener(null);
        costLayout = null;
        backLayout.setOnClickListener(null);
        backLayout = null;

        // Cleared after the listeners, so the guard only trips once a full unbind has run.
        this.target = null;
    }
    
}
