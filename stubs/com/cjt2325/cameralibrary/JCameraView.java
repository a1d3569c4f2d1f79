// Stand-in for CJT2325 CameraView's JCameraView (com.cjt2325.cameralibrary, not served by Maven Central): only the
// members this app calls, over a camera device stand-in. The view is a dark preview area above a back button and a
// shutter button. onResume() opens the camera (ErrorListener.onError() without the CAMERA permission), onPause()
// closes it. Tapping the shutter takes a photo (a preview-sized grey bitmap) and long-pressing it records a video
// (an .mp4 file in the save-video path holding what it recorded, the preview frame; RECORD_AUDIO required) as
// allowed by the features value.
package com.cjt2325.cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends FrameLayout {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private String mSaveVideoPath;
    private int mFeatures = BUTTON_STATE_BOTH;
    private int mMediaQuality;
    private ErrorListener mErrorListener;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener;
    private boolean mCameraOpened;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(0xFFFFFFFF);
        back.setPadding(48, 48, 48, 48);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick();
                }
            }
        });
        TextView shutter = new TextView(context);
        shutter.setText("●");
        shutter.setTextSize(48);
        shutter.setTextColor(0xFFFFFFFF);
        shutter.setPadding(48, 48, 48, 48);
        shutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        shutter.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // One long press writes a whole recording at once and returns, while the library
                // records for as long as the button is held and stops on release.
                recordVideo();
                return true;
            }
        });
        bar.addView(back);
        bar.addView(shutter);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void setSaveVideoPath(String saveVideoPath) {
        mSaveVideoPath = saveVideoPath;
    }

    public void setFeatures(int features) {
        mFeatures = features;
    }

    /**
     * The quality is only stored and never read in this stub, while the library uses it as the
     * recording bit rate.
     */
    public void setMediaQuality(int mediaQuality) {
        mMediaQuality = mediaQuality;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        mJCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        mLeftClickListener = clickListener;
    }

    public void onResume() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            mCameraOpened = false;
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
            return;
        }
        mCameraOpened = true;
    }

    public void onPause() {
        mCameraOpened = false;
    }

    private Bitmap previewFrame() {
        int width = getWidth() > 0 ? getWidth() : 720;
        int height = getHeight() > 0 ? getHeight() : 1280;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF808080);
        return frame;
    }

    private void takePicture() {
        if (!mCameraOpened || mFeatures == BUTTON_STATE_ONLY_RECORDER) {
            return;
        }
        // The photo goes to the listener at once here, while the library first shows it with
        // confirm and cancel buttons and calls captureSuccess only after confirm.
        if (mJCameraListener != null) {
            mJCameraListener.captureSuccess(previewFrame());
        }
    }

    private void recordVideo() {
        if (!mCameraOpened || mFeatures == BUTTON_STATE_ONLY_CAPTURE) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (mErrorListener != null) {
                mErrorListener.AudioPermissionError();
            }
            return;
        }
        File dir = new File(mSaveVideoPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        Bitmap frame = previewFrame();
        try (FileOutputStream out = new FileOutputStream(video)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        // As with photos, the library calls recordSuccess only after the user confirms the
        // recording, but here it is called as soon as the file is written.
        if (mJCameraListener != null) {
            mJCameraListener.recordSuccess(video.getAbsolutePath(), frame);
        }
    }
}
