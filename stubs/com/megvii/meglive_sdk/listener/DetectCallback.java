// Stand-in for the Megvii FaceID MegLive SDK (com.megvii.meglive_sdk; the real one needs the camera and the FaceID server): only the members this app calls; liveness answers "not verified" unless a test sets a result.
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
