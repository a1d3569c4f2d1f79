package com.renbetor.social.videoupload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Video uploader. Plain stand-in for the Tencent VOD upload (no VOD service here): on a worker
 * thread the file is read through in chunks and stored in a local folder (the system property
 * social.cos.dir, or <files dir>/cos, under vod/), as the COS stand-in stores its objects;
 * fileUrl is the stored copy's file:// url and fileId its name. The listener is called on the
 * main thread, progress after each chunk and completion once the file is stored, as the VOD
 * upload reports.
 */
public class VideoPublisher {

    private static final int CHUNK = 64 * 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File folder;
    private PublishTypes.PublishListener listener;

    public VideoPublisher(Context context, String customKey) {
        String dir = System.getProperty("social.cos.dir");
        folder = new File(dir != null ? new File(dir) : new File(context.getFilesDir(), "cos"), "vod");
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PublishTypes.PublishResult result = new PublishTypes.PublishResult();
                File stored = new File(folder, System.currentTimeMillis() + "_" + file.getName());
                try {
                    store(file, stored);
                    result.code = 0;
                    result.fileId = stored.getName();
                    result.fileUrl = Uri.fromFile(stored).toString();
                } catch (IOException e) {
                    result.code = -1;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPublishComplete(result);
                        }
                    }
                });
            }
        }).start();
        return 0;
    }

    private void store(File src, File dest) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        final long total = src.length();
        long done = 0;
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[CHUNK];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long uploaded = done;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onPublishProgress(uploaded, total);
                            }
                        }
                    });
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
