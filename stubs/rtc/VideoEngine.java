// Stand-in for the video-call engine with its camera and microphone devices (the real engine is not part of this
// build; the code names none): it keeps what the calling screen sets and shows a plain placeholder where video would be.
package rtc;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class VideoEngine {

    private int roomId;
    private boolean videoMuted, audioMuted, frontCamera = true;

    /** Joins the room: the local camera goes into local, the other side's video into remote. */
    public void joinRoom(int roomId, ViewGroup local, ViewGroup remote) {
        this.roomId = roomId;
        placeholder(local, Color.DKGRAY);
        placeholder(remote, Color.GRAY);
    }

    public void leaveRoom() {
        roomId = 0;
    }

    public int getRoomId() {
        return roomId;
    }

    public void muteLocalVideo(boolean muted) {
        videoMuted = muted;
    }

    public boolean isLocalVideoMuted() {
        return videoMuted;
    }

    public void muteLocalAudio(boolean muted) {
        audioMuted = muted;
    }

    public boolean isLocalAudioMuted() {
        return audioMuted;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    private static void placeholder(ViewGroup into, int color) {
        View video = new View(into.getContext());
        video.setBackgroundColor(color);
        into.addView(video, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
