/*
 * Callback delivering one boxed Boolean result, which may therefore be null.
 */
package com.renbetor.social.callback;

/**
 * Boolean 返回结果通用接口
 */
public interface BooleanResultListener {
    void onResult(Boolean result);
}
