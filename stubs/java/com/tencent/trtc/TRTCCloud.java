// Stand-in for the TRTC video engine: rooms are entered and left, camera and microphone do nothing, no media flows.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    public static final int ROLE_ANCHOR = 20;
    public static final int ROLE_AUDIENCE = 21;
    private static TRTCCloud sInstance;
    private int roomId;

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
    }

    public int getCurrentRoomId() {
        return roomId;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }
}
