// Stand-in for CJT2325 CameraView (com.cjt2325.cameralibrary, not served by Maven Central): the back button callback.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {

    void onClick();
}
