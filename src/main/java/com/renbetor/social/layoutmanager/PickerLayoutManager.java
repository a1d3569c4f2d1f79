package com.renbetor.social.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ar;
import android.view.View;

/**
 * Snaps the centred item and shrinks and fades the others by their distance from the middle.
 */
public class PickerLayoutManager extends LinearLayoutManager {
    private int orientation;
    private PickerLayoutManager.OnItemSelectedListener listener;
    private int childWidth;
    private int childHeight;
    private float scaleFactor = 0.5f;
    private boolean alphaEnabled = true;
    private int visibleCount = -1;
    private RecyclerView recyclerView;
    private ar snapHelper = new ar();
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
        // Starts as visibleCount + 1. A selection is reported only when the snapped position
        // differs from lastPosition.
        lastPosition = visibleCount + 1;
    }

    @Override
    public void d(RecyclerView view) {

        super.d(view);
        snapHelper.attachToRecyclerView(view);

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // With visibleCount 0, or when G() returns 0, default measuring is used.
        if (G() == 0 || visibleCount == 0) {

            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        // Every item is assumed to be the size of the view at position 0.
        View view = recycler.getViewForPosition(0);
        a(view, widthSpec, heightSpec);

        childWidth = view.getMeasuredWidth();
        childHeight = view.getMeasuredHeight();


        if (orientation == HORIZONTAL) {

            // Padding lets the first and last items reach the centre. With visibleCount 5 and
            // childWidth 100, padding is 2*100 = 200 on each side and the measured width is 500.
            // An even count rounds down: 4 gives (3)/2 = 1 child.
            int padding = (visibleCount - 1) / 2 * childWidth;
            // Without this, items scrolled into the padding would be clipped.
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(padding, 0, padding, 0);
            int measuredWidth = childWidth * visibleCount;
            int measuredHeight = childHeight;
            g(measuredWidth, measuredHeight);

        } else if (orientation == VERTICAL) {

            int padding = (visibleCount - 1) / 2 * childHeight;
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, padding, 0, padding);
            int measuredWidth = childWidth;
            int measuredHeight = childHeight * visibleCount;
            g(measuredWidth, measuredHeight);

        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Scaling runs after super lays children out, so it uses their new positions.
        super.onLayoutChildren(recycler, state);

        if (G() < 0 || state.a()) {

            return;
        }

        if (orientation == HORIZONTAL) {

            scaleChildrenHorizontal();

        } else if (orientation == VERTICAL) {

            scaleChildrenVertical();
        }
    }

    @Override
    public int a(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Scaling runs before super applies dx, so it reflects positions from before this step.
        scaleChildrenHorizontal();
        return super.a(dx, recycler, state);
    }

    @Override
    public int b(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        scaleChildrenVertical();
        return super.b(dy, recycler, state);
    }

    @Override
    public boolean d() {
        return false;
    }

    private void scaleChildrenHorizontal() {

        float mid = z() / 2.0f;

        for (int i = 0; i < w(); i++) {

            View child = i(i);
            float childMid = (h(child) + j(child)) / 2.0f;
            // scale = 1 - (1 - scaleFactor) * distance / mid, with distance capped at mid; the
            // result stays in [scaleFactor, 1]. With scaleFactor 0.5 and mid 300, the centre gives
            // 1.0, 150 px off gives 0.75, and 300 px or more gives 0.5.
            float scale = 1.0f + (-1 * (1 - scaleFactor) * Math.min(mid, Math.abs(mid - childMid)) / mid);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (alphaEnabled) {

                // Alpha reuses the scale, so edge items are scaleFactor opaque.
                child.setAlpha(scale);
            }
        }
    }

    private void scaleChildrenVertical() {

        float mid = A() / 2.0f;

        for (int i = 0; i < w(); i++) {

            View child = i(i);
            float childMid = (i(child) + k(child)) / 2.0f;
            float scale = 1.0f + (-1 * (1 - scaleFactor) * Math.min(mid, Math.abs(mid - childMid)) / mid);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (alphaEnabled) {

                child.setAlpha(scale);
            }
        }
    }

    @Override
    public void l(int state) {

        super.l(state);

        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && snapHelper != null) {

            View centerView = snapHelper.findSnapView(PickerLayoutManager.this);
            int position = d(centerView);

            // Suppresses repeat callbacks when a scroll settles back on the same item.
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
