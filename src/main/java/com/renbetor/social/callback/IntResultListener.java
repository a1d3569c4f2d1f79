/*
 * Callback delivering one primitive int result, so it can never be null.
 */
package com.renbetor.social.callback;

/**
 * int型 返回结果通用接口
 */
public interface IntResultListener {
    void onResult(int result);
}
