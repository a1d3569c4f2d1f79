/*
 * Connects SelectPositionActivity to its inflated layout. The constructor looks up the required
 * list view and stores it in the activity. It then routes clicks on the cancel, finish and search
 * views to the activity's onClick through debouncing listeners. The three clicked views are kept
 * here so unbind can detach their listeners, and unbind can succeed only once.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class SelectPositionActivity_ViewBinding<T extends SelectPositionActivity> implements Unbinder {
    protected T target;

    private View viewCancelTv;

    private View viewFinishTv;

    private View viewSearchRl;

    /**
     * Each lookup throws an error naming the field or method if its id is missing from source, so
     * a layout without any of these four ids cannot be bound.
     */
    public SelectPositionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
        this.viewCancelTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_tv, "method 'onClick'");
        this.viewFinishTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_rl, "method 'onClick'");
        this.viewSearchRl = view;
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
        // A second unbind finds target already nulled and throws instead of touching listeners
        // that were already removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mContentRv = null;

        viewCancelTv.setOnClickListener(null);
        viewCancelTv = null;
        viewFinishTv.setOnClickListener(null);
        viewFinishTv = null;
        viewSearchRl.setOnClickListener(null);
        viewSearchRl = null;

        this.target = null;
    }

}
