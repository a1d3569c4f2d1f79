/*
 * Pages one item at a time with a PagerSnapHelper and reports page events to a StateListener.
 * Every scroll call records its delta, so when a child detaches, the direction of travel can be
 * passed to onToggled. A child attaching while it is the only child triggers onReset, and an idle
 * scroll state with one child visible reports the settled position through onSelectionChanged.
 */
package com.renbetor.social.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;

import com.renbetor.social.callback.StateListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper pagerSnapHelper;
    /**
     * Last dx or dy passed to a scroll method; its sign, with 0 counted as forward, decides
     * onToggled's first argument.
     */
    private int scrollDelta;
    private StateListener pageListener;


    /**
     * Registered on the RecyclerView in onAttachedToWindow, and called for each child view attach
     * and detach.
     */
    private RecyclerView.OnChildAttachStateChangeListener scrollListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // onReset fires only when getChildCount() returns 1 at that moment.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onReset();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A non-negative scrollDelta reports true and a negative one false, together with the
            // detached view's position.
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onToggled(true, getPosition(view));
                }

            } else {
                if (pageListener != null) {
                    pageListener.onToggled(false, getPosition(view));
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

        pagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {

        super.onAttachedToWindow(recyclerView);
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // Removing before adding keeps a single registration if the manager is attached to a
        // window again.
        recyclerView.removeOnChildAttachStateChangeListener(scrollListener);
        recyclerView.addOnChildAttachStateChangeListener(scrollListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        super.onLayoutChildren(recycler, state);


    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                View view = pagerSnapHelper.findSnapView(this);

                if (view != null) {
                    int pos = getPosition(view);
                    // Requiring exactly one child means nothing is reported while parts of two
                    // pages are laid out.
                    if (pageListener != null && getChildCount() == 1) {
                        // The second argument is true only when pos equals getItemCount() - 1.
                        if (pos == getItemCount() - 1) {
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
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // The delta is stored before super scrolls, so detach callbacks raised during this scroll
        // see its sign.
        scrollDelta = dy;

        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        scrollDelta = dx;

        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setStateListener(StateListener listener) {

        pageListener = listener;
    }

}
