// Stand-in for the Megvii FaceID MegLive SDK (com.megvii.meglive_sdk; the real one needs the camera and the FaceID server): only the members this app calls; liveness answers "not verified" unless a test sets a result.
// Result code 1000 means success, as the app reads it; the stand-in's "not verified" code is 3000. Callbacks come on the main thread.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {
    private static final int CODE_OK = 1000;
    private static final int CODE_NOT_VERIFIED = 3000;
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private static volatile String sDetectDataForTest;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String bizToken;
    private int verticalDetectionType;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, final String bizToken, String language, String host, final PreCallback callback) {
        this.bizToken = bizToken;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPreStart();
                callback.onPreFinish(bizToken, CODE_OK, "");
            }
        });
    }

    public void setVerticalDetectionType(int type) {
        this.verticalDetectionType = type;
    }

    public void startDetect(final DetectCallback callback) {
        final String token = bizToken;
        final String data = sDetectDataForTest;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    callback.onDetectFinish(token, CODE_OK, "", data);
                } else {
                    callback.onDetectFinish(token, CODE_NOT_VERIFIED, "not verified", "");
                }
            }
        });
    }

    /** Stand-in only: a test's own call may make detection succeed with this result data; null restores "not verified". */
    public static void setDetectResultForTest(String data) {
        sDetectDataForTest = data;
    }
}
