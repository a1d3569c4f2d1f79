/*
 * Binds ReceiveGiftListActivity's list and its SmartRefreshLayout wrapper to the activity's
 * fields. No click handlers are attached, so unbind only nulls the two fields and the target.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveGiftListActivity_ViewBinding<T extends ReceiveGiftListActivity> implements Unbinder {
    protected T target;
    
    public ReceiveGiftListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The null target left by a first unbind makes any second call throw instead of silently
        // succeeding.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mContentRv = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
    
}
