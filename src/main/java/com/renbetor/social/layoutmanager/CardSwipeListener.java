/*
 * Callbacks reported by CardTouchCallback during a card swipe, after it, and when no cards remain.
 */
package com.renbetor.social.layoutmanager;

import android.support.v7.widget.RecyclerView;

public interface CardSwipeListener<T> {

    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    void onSwiping(RecyclerView.ViewHolder viewHolder,float ratio, int direction);

    void onAllSwiped();
}
