/*
 * Lets the front card of a CardLayoutManager be swiped left or right as an ItemTouchHelper
 * callback, and never dragged. While a card is swiped it is tilted, and the cards behind it grow
 * toward the next slot. When a swipe completes, the item is moved to the end of the shared data
 * list, the adapter is refreshed, and the listener is told. The adapter and list must be the ones
 * the RecyclerView shows, because the view holder's position indexes dataList.
 */
package com.renbetor.social.layoutmanager;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

public class CardTouchCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    private CardSwipeListener<T> listener;
    private List<T> dataList;

    public CardTouchCallback(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = requireNonNull(adapter);
        this.dataList = requireNonNull(dataList);
    }

    /**
     * Throws NullPointerException for a null adapter or list at construction.
     */
    private <T> T requireNonNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        } else {
            return t;
        }
    }

    public void setCardSwipeListener(CardSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        // Swiping is allowed only under CardLayoutManager; with any other layout manager both flag
        // sets are 0 and the item cannot move.
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped view loses the listener that starts swipes on press; CardLayoutManager sets
        // it again on whichever view it lays out at position 0.
        viewHolder.itemView.setOnTouchListener(null);
        int layoutPosition = viewHolder.getLayoutPosition();
        // The swiped item is moved to the end rather than dropped, so the list size is unchanged;
        // e.g. [A,B,C] swiped at 0 becomes [B,C,A].
        T remove = dataList.remove(layoutPosition);
        dataList.add(remove);
        adapter.notifyDataSetChanged();

        if (listener != null) {
            // The listener gets 1 for a LEFT swipe and 4 for any other direction, not the
            // ItemTouchHelper constants.
            listener.onSwiped(viewHolder, remove, direction == ItemTouchHelper.LEFT ? 1 : 4);
        }
        if (adapter.getItemCount() == 0 && listener != null) {
            listener.onAllSwiped();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            // ratio is dX over the swipe threshold distance, clamped to [-1, 1]. E.g. width 1000
            // with the default 0.5 threshold gives 500 px, so dX 250 gives ratio 0.5 and a 7.5
            // degree tilt.
            float ratio = dX / getSwipeDistance(recyclerView, viewHolder);
            if (ratio > 1) {
                ratio = 1;
            } else if (ratio < -1) {
                ratio = -1;
            }
            itemView.setRotation(ratio * 15);

            int count = recyclerView.getChildCount();
            // Children are in add order, back card first and front card last; with more than
            // three, child 0 (the hidden fourth card) and the front card are skipped.
            if (count > 3) {
                for (int position = 1; position < count - 1; position++) {
                    // index is the card's distance from the front. At ratio 1 a card at index 1
                    // reaches scale 1 and offset 0, the front slot; at ratio 0.5 it is at scale
                    // 0.95 with half a step of offset.
                    int index = count - position - 1;
                    View item = recyclerView.getChildAt(position);
                    item.setScaleX(1 - 0.1f * index + 0.1f * Math.abs(ratio));
                    item.setScaleY(1 - 0.1f * index + 0.1f * Math.abs(ratio));
                    // The offset uses the swiped card's height and float arithmetic, unlike the
                    // integer step in CardLayoutManager.
                    item.setTranslationY((index - (Math.abs(ratio))) * (itemView.getMeasuredHeight()) / 14);


                }
            } else {
                // With three or fewer children the back card at child 0 is included as well.
                for (int position = 0; position < count - 1; position++) {
                    int index = count - position - 1;
                    View item = recyclerView.getChildAt(position);
                    item.setScaleX(1 - 0.1f * index + 0.1f * Math.abs(ratio));
                    item.setScaleY(1 - 0.1f * index + 0.1f * Math.abs(ratio));
                    item.setTranslationY((index - (Math.abs(ratio))) * (itemView.getMeasuredHeight()) / 14);
                }

            }
            if (listener != null) {
                if (ratio == 0) {
                    // A zero ratio is reported with direction 1; otherwise the sign picks the
                    // ItemTouchHelper LEFT or RIGHT constant.
                    listener.onSwiping(viewHolder, ratio, 1);
                } else {
                    listener.onSwiping(viewHolder, ratio, ratio < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
                }


            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // super.clearView resets the translation ItemTouchHelper applied; the rotation set in
        // onChildDraw is undone here.
        viewHolder.itemView.setRotation(0);

    }


    private float getSwipeDistance(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }
}
