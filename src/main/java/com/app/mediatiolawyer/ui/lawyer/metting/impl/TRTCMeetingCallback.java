package com.app.mediatiolawyer.ui.lawyer.metting.impl;

/**
 * Callbacks of the video meeting component.
 */
public class TRTCMeetingCallback {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }
}
