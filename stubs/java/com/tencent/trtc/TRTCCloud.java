// Stand-in for the TRTC video engine: rooms are entered and left, camera and microphone are flags, no media flows.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    public static final int ROLE_ANCHOR = 20;
    public static final int ROLE_AUDIENCE = 21;
    private static TRTCCloud sInstance;
    private int roomId;
    private boolean previewOn;
    private boolean audioOn;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void enterRoom(int roomId, String userId, int role) {
        this.roomId = roomId;
    }

    public void exitRoom() {
        roomId = 0;
        previewOn = false;
        audioOn = false;
    }

    public int getCurrentRoomId() {
        return roomId;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        previewOn = true;
    }

    public void stopLocalPreview() {
        previewOn = false;
    }

    public void startLocalAudio() {
        audioOn = true;
    }

    public void stopLocalAudio() {
        audioOn = false;
    }

    public boolean isLocalPreviewOn() {
        return previewOn;
    }

    public boolean isLocalAudioOn() {
        return audioOn;
    }
}
