/*
 * Arranges items in a line as a picker. A LinearSnapHelper snaps the nearest item to the centre,
 * children shrink and fade with distance from the centre, and the item left centred after
 * scrolling stops is reported once. With the seven-argument constructor, onMeasure also sizes the
 * RecyclerView to visibleCount items, measured from item 0, and pads it so the first and last
 * items can reach the centre. Scaling is reapplied after every layout and every scroll step, so
 * the effect follows the finger.
 */
package com.renbetor.social.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;

public class PickerLayoutManager extends LinearLayoutManager {
    /**
     * Kept separately from LinearLayoutManager's own orientation; only HORIZONTAL and VERTICAL get
     * sizing and scaling.
     */
    private int orientation;
    private PickerLayoutManager.OnItemSelectedListener listener;
    private int childWidth;
    private int childHeight;
    /**
     * Scale and alpha for a child half the view's length or more from the centre; the centred
     * child gets 1.
     */
    private float scaleFactor = 0.5f;
    private boolean alphaEnabled = true;
    /**
     * Stays -1 with the three-argument constructor, which also leaves recyclerView null, so that
     * constructor always gets default measuring.
     */
    private int visibleCount = -1;
    private RecyclerView recyclerView;
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * With the three-argument constructor this stays 0, so settling first on position 0 is not
     * reported.
     */
    private int lastPosition;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.orientation = orientation;
    }

    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverseLayout, int visibleCount, float scaleFactor, boolean alphaEnabled) {

        super(context, orientation, reverseLayout);

        this.visibleCount = visibleCount;
        this.orientation = orientation;
        this.recyclerView = recyclerView;
        this.alphaEnabled = alphaEnabled;
        this.scaleFactor = scaleFactor;
        // Starts as RecyclerView.NO_POSITION. A selection is reported only when the snapped position
        // differs from lastPosition.
        lastPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {

        super.onAttachedToWindow(view);
        // Snapping is attached here because the snap helper needs the RecyclerView, which the
        // constructors may not have.
        snapHelper.attachToRecyclerView(view);

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // With visibleCount 0, no RecyclerView given, or when getItemCount() returns 0, default measuring is used.
        if (getItemCount() == 0 || visibleCount == 0 || recyclerView == null) {

            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        // All items are taken to share item 0's size.
        View view = recycler.getViewForPosition(0);
        measureChildWithMargins(view, widthSpec, heightSpec);

        childWidth = view.getMeasuredWidth();
        childHeight = view.getMeasuredHeight();


        if (orientation == HORIZONTAL) {

            // (visibleCount - 1) / 2 items of padding per side lets the end items reach the
            // centre. E.g. visibleCount 5 and childWidth 100 give 200 px each side and a 500 px
            // width; integer division makes 4 pad only 100 px.
            int padding = (visibleCount - 1) / 2 * childWidth;
            // Without clipping to padding, items scrolling through the padded area stay visible.
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(padding, 0, padding, 0);
            int measuredWidth = childWidth * visibleCount;
            int measuredHeight = childHeight;
            // The given specs are ignored: the size is exactly visibleCount items long and one
            // item thick.
            setMeasuredDimension(measuredWidth, measuredHeight);

        } else if (orientation == VERTICAL) {

            // Same padding rule on the vertical axis, using childHeight.
            int padding = (visibleCount - 1) / 2 * childHeight;
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, padding, 0, padding);
            int measuredWidth = childWidth;
            int measuredHeight = childHeight * visibleCount;
            setMeasuredDimension(measuredWidth, measuredHeight);

        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        super.onLayoutChildren(recycler, state);

        // Pre-layout passes are skipped, so scales are set only on final positions.
        if (getItemCount() < 0 || state.isPreLayout()) {

            return;
        }

        if (orientation == HORIZONTAL) {

            scaleChildrenHorizontal();

        } else if (orientation == VERTICAL) {

            scaleChildrenVertical();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Scaling runs after super applies dx, so it reflects positions from this step.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildrenHorizontal();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildrenVertical();
        return scrolled;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView keep the size set in onMeasure instead of measuring
        // from laid-out children.
        return false;
    }

    private void scaleChildrenHorizontal() {

        float mid = getWidth() / 2.0f;

        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            // scale = 1 - (1 - scaleFactor) * min(mid, distance) / mid. E.g. width 500 (mid 250)
            // and scaleFactor 0.5: a child centred 100 px off gets 0.8, and one 250 px or more
            // away gets 0.5.
            float scale = 1.0f + (-1 * (1 - scaleFactor) * Math.min(mid, Math.abs(mid - childMid)) / mid);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (alphaEnabled) {

                // Alpha reuses the scale, so it runs from scaleFactor far from the centre to 1 at
                // the centre.
                child.setAlpha(scale);
            }
        }
    }

    private void scaleChildrenVertical() {

        float mid = getHeight() / 2.0f;

        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            float childMid = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;
            // Same formula on the vertical axis, using decorated top and bottom.
            float scale = 1.0f + (-1 * (1 - scaleFactor) * Math.min(mid, Math.abs(mid - childMid)) / mid);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (alphaEnabled) {

                child.setAlpha(scale);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {

        super.onScrollStateChanged(state);

        // Selection is checked only when scrolling goes idle, after the snap has settled.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && snapHelper != null) {

            View centerView = snapHelper.findSnapView(PickerLayoutManager.this);
            // With no view to snap to, nothing is reported and lastPosition is kept.
            if (centerView == null) {

                return;
            }
            int position = getPosition(centerView);

            // Settling again on the same position is not reported a second time.
            if (position == lastPosition) {

                return;
            }

            listener.onItemSelected(centerView, position);
            lastPosition = position;
        }
    }

    public void setOnItemSelectedListener(PickerLayoutManager.OnItemSelectedListener listener) {

        this.listener = listener;
    }

    public interface OnItemSelectedListener {

        void onItemSelected(View view, int position);
    }

}
