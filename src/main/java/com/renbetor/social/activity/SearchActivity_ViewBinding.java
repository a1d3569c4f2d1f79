/*
 * Looks up SearchActivity's views by id into its fields and routes clicks on the search label, the
 * invite button and the back area to target.onClick, then undoes all of it in unbind. The
 * constructor must run before the activity reads those fields, and unbind works once; a second
 * call throws because target is already null.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    /**
     * Clicked views are kept so unbind can detach their listeners; the back area has no matching
     * field on the activity.
     */
    private View searchTvView;

    private View joinGuildTvView;

    private View backFlView;

    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onClick'");
        target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
        searchTvView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, and all
        // three views forward to the same onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.join_guild_tv, "field 'mJoinGuildTv' and method 'onClick'");
        target.mJoinGuildTv = Utils.castView(view, R.id.join_guild_tv, "field 'mJoinGuildTv'", TextView.class);
        joinGuildTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_fl, "method 'onClick'");
        backFlView = view;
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
        // target doubles as the bound flag: it is cleared last, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContentRv = null;
        target.mRefreshLayout = null;
        target.mSearchEt = null;
        target.mSearchTv = null;
        target.mJoinGuildTv = null;

        // Removing the listeners stops these views from holding anonymous listeners that reference
        // target.
        searchTvView.setOnClickListener(null);
        searchTvView = null;
        joinGuildTvView.setOnClickListener(null);
        joinGuildTvView = null;
        backFlView.setOnClickListener(null);
        backFlView = null;

        this.target = null;
    }
}
