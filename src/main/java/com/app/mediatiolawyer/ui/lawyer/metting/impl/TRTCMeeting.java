/*
 * Wraps the video engine behind one process-wide instance. login signs in through the IM kit and
 * remembers the user id, and enterMeeting joins a room as an anchor under that id. The camera and
 * microphone methods start local capture, and leaveMeeting stops both and exits. Callers log in
 * before entering a room.
 */
package com.app.mediatiolawyer.ui.lawyer.metting.impl;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

/**
 * Video meeting component: logs into the video room service through IM, then enters and leaves
 * rooms and switches camera and microphone on the video engine.
 */
public class TRTCMeeting {
    private static TRTCMeeting sInstance;
    private final TRTCCloud mTRTCCloud;
    private String mUserId;

    private TRTCMeeting(Context context) {
        mTRTCCloud = TRTCCloud.sharedInstance(context);
    }

    /**
     * Keeps the application context, so the singleton holds no Activity; later calls ignore their
     * context argument.
     */
    public static synchronized TRTCMeeting sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCMeeting(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Reports code 0 when the login succeeds, otherwise the error code and message.
     */
    public void login(int sdkAppId, final String userId, String userSig, final TRTCMeetingCallback.ActionCallback callback) {
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Set only on success, and enterMeeting uses it, so a failed login does not change
                // it.
                mUserId = userId;
                callback.onCallback(0, "登录成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // An error reported with code 0 is turned into -1, so callers can treat code 0 as
                // success only.
                callback.onCallback(errCode == 0 ? -1 : errCode, errMsg);
            }
        });
    }

    public void enterMeeting(int roomId) {
        mTRTCCloud.enterRoom(roomId, mUserId, TRTCCloud.ROLE_ANCHOR);
    }

    public void leaveMeeting() {
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.exitRoom();
    }

    public void startCameraPreview(boolean isFront, TXCloudVideoView view) {
        mTRTCCloud.startLocalPreview(isFront, view);
    }

    public void startMicrophone() {
        mTRTCCloud.startLocalAudio();
    }
}
