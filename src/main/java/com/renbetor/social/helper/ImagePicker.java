package com.renbetor.social.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.renbetor.social.callback.FileDownloadListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Single-item pickers (the result comes to onActivityResult(requestCode) and is read with
 * Matisse.obtainResult) and image compression.
 */
public class ImagePicker {

    private static final int MAX_SIDE = 1280;

    /**
     * Picks one image.
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(1).forResult(requestCode);
    }

    /**
     * Picks one image or video.
     */
    public static void openPicker(Activity activity, int requestCode) {
        Matisse.from(activity).choose(MimeType.ofAll()).maxSelectable(1).forResult(requestCode);
    }

    /**
     * Picks one video (the chat's "take" option sends a video).
     */
    public static void takePhoto(Activity activity, int requestCode) {
        Matisse.from(activity).choose(MimeType.ofVideo()).maxSelectable(1).forResult(requestCode);
    }

    /**
     * Scales the image down to at most MAX_SIDE px on its longer side and writes it as JPEG into
     * destDir, named by the current millis. The listener is called on the main thread.
     */
    public static void compressImage(Context context, final String srcPath, final String destDir,
                                     final FileDownloadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(srcPath, options);
                    int sample = 1;
                    while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                        sample *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                    Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
                    if (bitmap == null) {
                        throw new IllegalArgumentException("cannot decode " + srcPath);
                    }
                    File dir = new File(destDir);
                    dir.mkdirs();
                    final File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } finally {
                        out.close();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }
}
