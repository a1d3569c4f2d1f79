// Stand-in for CJT2325 CameraView (not served by Maven Central): called when the camera cannot be opened, or when
// recording is started without the microphone permission.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
