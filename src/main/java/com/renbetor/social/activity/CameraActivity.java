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
import com.cjt2325.cameralibrary.a.b_2;
import com.cjt2325.cameralibrary.a.c_2;
import com.cjt2325.cameralibrary.a.d_2;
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
        cameraView.setErrorLisenter(new c_2() {
            @Override
            public void a() {
                ToastUtils.show(getApplicationContext(), R.string.get_permission_fail);
                Intent intent = new Intent();
                setResult(103, intent);
                finish();
            }

            @Override
            public void b() {
                ToastUtils.show(getApplicationContext(), R.string.get_permission_fail);
            }
        });

        cameraView.setJCameraLisenter(new d_2() {
            @Override
            public void a(Bitmap bitmap) {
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
                File file = BitmapUtils.saveBitmap(bitmap, path);
                if (file != null) {
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", file.getAbsolutePath());
                    setResult(101, intent);
                    finish();
                }
            }

            @Override
            public void a(String url, Bitmap firstFrame) {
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
        cameraView.setLeftClickListener(new b_2() {
            @Override
            public void a() {
                CameraActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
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
        cameraView.b();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.c();
    }
}
