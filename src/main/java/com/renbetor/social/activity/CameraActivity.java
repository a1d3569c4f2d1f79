/*
 * Full-screen portrait camera screen that captures a photo or records a video and returns a saved
 * image path to its caller. A photo is saved as a JPEG and returned with result code 101. A video
 * returns the saved path of its first frame plus the video url with code 102. A camera error shows
 * a permission toast and returns code 103, while the left button closes the screen with no result
 * set. The camera view receives the activity's resume and pause calls so it follows the screen's
 * visibility.
 */
package com.renbetor.social.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.renbetor.social.R;
import com.renbetor.social.constant.AppConfig;
import com.renbetor.social.util.BitmapUtils;
import com.renbetor.social.util.FileUtils;
import com.renbetor.social.util.ToastUtils;

import java.io.File;

public class CameraActivity extends AppCompatActivity {
    private JCameraView cameraView;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);

        cameraView = findViewById(R.id.jcameraview);
        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        //设置只能录像或只能拍照或两种都可以
        cameraView.setFeatures(259);
        //设置视频质量
        cameraView.setMediaQuality(1600000);
        cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                ToastUtils.showToast(getApplicationContext(), R.string.get_permission_fail);
                Intent intent = new Intent();
                // Code 103 lets the caller tell a camera failure apart from the 101 and 102
                // results.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // An audio permission failure only shows a toast; the screen stays open.
                ToastUtils.showToast(getApplicationContext(), R.string.get_permission_fail);
            }
        });

        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The root directory is made before the photo directory, and mkdir creates only
                // the last path level; if either creation fails, the callback returns without a
                // result and the camera stays open.
                File rootFile = new File(FileUtils.rootDir);
                if (!rootFile.exists()) {
                    boolean mkdir = rootFile.mkdir();
                    if (!mkdir) {
                        return;
                    }
                }
                File photoFile = new File(AppConfig.photoDir);
                if (!photoFile.exists()) {
                    boolean mkdir = photoFile.mkdir();
                    if (!mkdir) {
                        return;
                    }
                }
                // Files are named by the current millisecond count, so each capture normally gets
                // a new name.
                String path = AppConfig.photoDir + File.separator + System.currentTimeMillis() + ".jpg";
                File file = BitmapUtils.saveBitmap(bitmap, path);
                // A null from saveBitmap also leaves the screen open with no result.
                if (file != null) {
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", file.getAbsolutePath());
                    setResult(101, intent);
                    finish();
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                File rootFile = new File(FileUtils.rootDir);
                if (!rootFile.exists()) {
                    boolean mkdir = rootFile.mkdir();
                    if (!mkdir) {
                        return;
                    }
                }
                File photoFile = new File(AppConfig.photoDir);
                if (!photoFile.exists()) {
                    boolean mkdir = photoFile.mkdir();
                    if (!mkdir) {
                        return;
                    }
                }
                String path = AppConfig.photoDir + File.separator + System.currentTimeMillis() + ".jpg";
                // The saved image is the first frame of the video; the video itself is passed only
                // as videoUrl.
                File file = BitmapUtils.saveBitmap(firstFrame, path);
                if (file != null) {
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", file.getAbsolutePath());
                    intent.putExtra("videoUrl", url);
                    setResult(102, intent);
                    finish();
                }
            }
        });
        cameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // No setResult is called here, so the caller receives the default canceled result.
                CameraActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Immersive sticky mode keeps the status and navigation bars hidden, showing them only
        // briefly after a swipe; it is reapplied on every onStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(4);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the camera view follows the activity's lifecycle, paired with onPause
        // below.
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }
}
