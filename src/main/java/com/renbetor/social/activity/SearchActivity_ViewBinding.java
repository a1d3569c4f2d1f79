package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Wires the activity's views and click handlers. search_tv and join_guild_tv are bound as both
 * fields and click targets. back_fl is only a click target. All three clicks go to onClick, which
 * switches on the view id.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept here so unbind can remove their listeners without a new lookup.
     */
    private View searchTvView;

    private View joinGuildTvView;

    private View backFlView;

    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mContentRv = b_2.a(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mRefreshLayout = b_2.a(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSearchEt = b_2.a(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        view = b_2.a(source, R.id.search_tv, "field 'mSearchTv' and method 'onClick'");
        target.mSearchTv = b_2.b(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
        searchTvView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = b_2.a(source, R.id.join_guild_tv, "field 'mJoinGuildTv' and method 'onClick'");
        target.mJoinGuildTv = b_2.b(view, R.id.join_guild_tv, "field 'mJoinGuildTv'", TextView.class);
        joinGuildTvView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = b_2.a(source, R.id.back_fl, "method 'onClick'");
        backFlView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's view fields are null. Code that can run later, such as the
        // delayed keyboard task or a late callback, has to check them.
        target.mContentRv = null;
        target.mRefreshLayout = null;
        target.mSearchEt = null;
        target.mSearchTv = null;
        target.mJoinGuildTv = null;

        searchTvView.setOnClickListener(null);
        searchTvView = null;
        joinGuildTvView.setOnClickListener(null);
        joinGuildTvView = null;
        backFlView.setOnClickListener(null);
        backFlView = null;

        this.target = null;
    }
}
