// Stand-in for the PLDroid player SDK (com.pili.pldroid.player; the real one plays streams with native code): a plain view, only what this app uses.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PLVideoView extends FrameLayout {

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String mVideoPath;
    private boolean mPlaying;

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    /**
     * Nothing is decoded here: the view only records that the set path is playing.
     */
    public void start() {
        mPlaying = mVideoPath != null;
    }

    public void pause() {
        mPlaying = false;
    }

    public void stopPlayback() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
