package com.renbetor.social.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ax;
import android.view.View;

import com.renbetor.social.callback.StateListener;

/**
 * Pages one item at a time and reports page attach, detach and settle events to a StateListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private ax pagerSnapHelper;
    private int scrollDelta;
    private StateListener pageListener;


    private RecyclerView.OnChildAttachStateChangeListener scrollListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void a(View view) {
            // onReset fires only when w() returns 1 at that moment.
            if (pageListener != null && w() == 1) {
                pageListener.onReset();
            }
        }

        @Override
        public void b(View view) {
            // The direction comes from the sign of the last scroll delta. A delta of 0, including
            // before any scroll, counts as true.
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onToggled(true, d(view));
                }

            } else {
                if (pageListener != null) {
                    pageListener.onToggled(false, d(view));
                }
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {

        pagerSnapHelper = new ax();
    }

    @Override
    public void d(RecyclerView recyclerView) {

        super.d(recyclerView);
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.a(scrollListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        super.onLayoutChildren(recycler, state);


    }

    @Override
    public void l(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                View view = pagerSnapHelper.findSnapView(this);

                if (view != null) {
                    int pos = d(view);
                    if (pageListener != null && w() == 1) {
                        // The second argument is true only when pos equals G() - 1.
                        if (pos == G() - 1) {
                            pageListener.onSelectionChanged(pos, true);
                        } else
                            pageListener.onSelectionChanged(pos, false);
                    }
                }
            }
            break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
        }
    }


    @Override
    public int b(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Recorded before super scrolls, so detach callbacks during this scroll see its direction.
        scrollDelta = dy;

        return super.b(dy, recycler, state);
    }

    @Override
    public int a(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        scrollDelta = dx;

        return super.a(dx, recycler, state);
    }

    public void setStateListener(StateListener listener) {

        pageListener = listener;
    }

}
