/*
 * No-argument callback for a button press, invoked through its doBtn method.
 */
package com.renbetor.social.callback;

/**
 * 按钮点击监听
 */
public interface ButtonClickListener {

    void doBtn();
}
