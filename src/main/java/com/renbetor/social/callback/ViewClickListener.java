/*
 * Callback pair for a click and a long click, each receiving the View involved.
 */
package com.renbetor.social.callback;

import android.view.View;

/**
 * view点击事件通用接口
 */
public interface ViewClickListener {
    void onViewClick(View v);

    void onViewLongClick(View v);
}
