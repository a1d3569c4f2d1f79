/*
 * Binds the activity's required RecyclerView from the layout into its mContentRv field when
 * constructed, and sets that field back to null on unbind so the view is no longer held.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetor.social.R;

public class CloseRankActivity_ViewBinding<T extends CloseRankActivity> implements Unbinder {

    protected T target;

    public CloseRankActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.mContentRv = Utils.findRequiredViewAsType(view, R.id.content_rv, "field 'mContentRv'",
                RecyclerView.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContentRv = null;
        this.target = null;
    }
}
