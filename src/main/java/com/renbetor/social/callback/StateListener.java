/*
 * Selection callbacks; onToggled and onSelectionChanged take the position and state in opposite
 * argument order.
 */
package com.renbetor.social.callback;

/**
 * item选中状态监听
 */
public interface StateListener {
    /**
     * 切换状态
     */
    void onToggled(boolean on, int position);

    void onSelectionChanged(int position, boolean on);

    void onReset();
}
