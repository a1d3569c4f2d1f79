/*
 * Download callback with start, success (receiving the File) and failure (receiving the Throwable)
 * hooks.
 */
package com.renbetor.social.callback;

import java.io.File;

/**
 * 文件下载回调接口
 */
public interface FileDownloadListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable t);
}
