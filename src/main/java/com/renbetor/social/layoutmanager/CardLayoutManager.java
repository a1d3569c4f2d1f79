/*
 * Lays out a centred stack of at most four cards, with item 0 on top and each following card
 * shrunk by 10% and shifted down by a fourteenth of its height per step. Views are added from the
 * back card to the front, so the top card is drawn last. Only the top card gets a touch listener,
 * which starts an ItemTouchHelper swipe as soon as it is pressed; CardTouchCallback then animates
 * and completes the swipe.
 */
package com.renbetor.social.layoutmanager;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    private RecyclerView recyclerView;
    private ItemTouchHelper touchHelper;

    /**
     * Returns false so the view still handles the touch event itself after the swipe has been
     * started.
     */
    private View.OnTouchListener touchListener = (view, event) -> {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The swipe is started by hand on press; this listener is what makes the front
                // card swipeable.
                touchHelper.startSwipe(viewHolder);
                break;
        }
        return false;
    };

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper) {
        this.recyclerView = requireNonNull(recyclerView);
        this.touchHelper = requireNonNull(touchHelper);
    }

    /**
     * Throws NullPointerException for a null argument, so a missing RecyclerView or
     * ItemTouchHelper fails at construction rather than on the first touch.
     */
    private <T> T requireNonNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        } else {
            return t;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All current views are scrapped first, so each layout pass rebuilds the stack from
        // position 0 without duplicating views.
        detachAndScrapAttachedViews(recycler);
        final int itemCount = getItemCount();
        // With more than three items only positions 0 to 3 are laid out; with 0 items neither loop
        // adds anything.
        if (itemCount > 3) {
            for (int position = 3; position >= 0; position--) {
                View item = recycler.getViewForPosition(position);
                addView(item);
                measureChildWithMargins(item, 0, 0);
                // Centring: if getHeight() is 1000 and getDecoratedMeasuredHeight(item) is 600, childTop is 200.
                int childTop = (getHeight() - getDecoratedMeasuredHeight(item)) / 2;
                int childLeft = (getWidth() - getDecoratedMeasuredWidth(item)) / 2;
                int childRight = childLeft + getDecoratedMeasuredWidth(item);
                int childBottom = childTop + getDecoratedMeasuredHeight(item);
                layoutDecoratedWithMargins(item, childLeft, childTop, childRight, childBottom);
                if (position == 3) {
                    // The fourth card gets the same scale and offset as the third (factor 2), so
                    // it sits hidden exactly behind it, ready when the stack moves up.
                    int factor = position - 1;
                    item.setScaleX(1 - 0.1f * factor);
                    item.setScaleY(1 - 0.1f * factor);
                    item.setTranslationY(factor * (item.getMeasuredHeight()) / 14);
                } else if (position > 0) {
                    item.setScaleX(1 - 0.1f * position);
                    item.setScaleY(1 - 0.1f * position);
                    // Integer arithmetic: with a measured height of 700, position 1 shifts 50 px
                    // at scale 0.9, and positions 2 and 3 shift 100 px at scale 0.8.
                    item.setTranslationY(position * (item.getMeasuredHeight()) / 14);
                } else {
                    item.setScaleX(1);
                    item.setScaleY(1);
                    item.setTranslationY(0);
                    // The listener is set only on position 0, the front card.
                    item.setOnTouchListener(touchListener);
                }
            }
        } else {
            // With three or fewer items every item is shown, using the same scale and offset rule
            // as above.
            for (int position = itemCount - 1; position >= 0; position--) {
                View item = recycler.getViewForPosition(position);
                addView(item);
                measureChildWithMargins(item, 0, 0);
                int childTop = (getHeight() - getDecoratedMeasuredHeight(item)) / 2;
                int childLeft = (getWidth() - getDecoratedMeasuredWidth(item)) / 2;
                int childRight = childLeft + getDecoratedMeasuredWidth(item);
                int childBottom = childTop + getDecoratedMeasuredHeight(item);
                layoutDecoratedWithMargins(item, childLeft, childTop, childRight, childBottom);
                if (position > 0) {
                    item.setScaleX(1 - 0.1f * position);
                    item.setScaleY(1 - 0.1f * position);
                    item.setTranslationY(position * (item.getMeasuredHeight()) / 14);
                } else {
                    item.setScaleX(1);
                    item.setScaleY(1);
                    item.setTranslationY(0);
                    item.setOnTouchListener(touchListener);
                }
            }
        }
    }
}
