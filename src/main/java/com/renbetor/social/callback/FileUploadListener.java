/*
 * Single-method callback for a completed upload; it has no failure hook.
 */
package com.renbetor.social.callback;

/**
 * 文件上传监听
 */
public interface FileUploadListener {
    void onFileUploadSuccess();
}
