package com.renbetor.social.videoupload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Video uploader. Plain stand-in for the Tencent VOD upload (no VOD service here): the local
 * file itself is the result, fileUrl is its file:// url and fileId its name. The listener is
 * called on the main thread, progress first and then completion, as the VOD upload reports.
 */
public class VideoPublisher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PublishTypes.PublishListener listener;

    public VideoPublisher(Context context, String customKey) {
    }

    public void setPublishListener(PublishTypes.PublishListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when the upload started, -1 when the request has no readable file.
     */
    public int publish(PublishTypes.PublishRequest request) {
        if (request == null || request.filePath == null) {
            return -1;
        }
        final File file = new File(request.filePath);
        if (!file.isFile()) {
            return -1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onPublishProgress(file.length(), file.length());
                PublishTypes.PublishResult result = new PublishTypes.PublishResult();
                result.code = 0;
                result.fileId = file.getName();
                result.fileUrl = Uri.fromFile(file).toString();
                listener.onPublishComplete(result);
            }
        });
        return 0;
    }
}
