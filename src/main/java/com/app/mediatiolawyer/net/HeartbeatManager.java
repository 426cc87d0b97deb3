/*
 * Singleton that runs a main-thread loop calling RoomManager.heartbeat for one room every 5000 ms.
 * The first beat comes 5000 ms after start, not at once. start cancels any earlier loop first, so
 * only one room gets heartbeats at a time. stop removes the pending beat.
 */
package com.app.mediatiolawyer.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeats a heartbeat for the live room every few seconds, refreshing its last-alive time, until
 * stop.
 */
public class HeartbeatManager {
    private static final long INTERVAL_MS = 5000;
    private static final HeartbeatManager sInstance = new HeartbeatManager();
    private Handler mHandler;
    private Runnable mBeat;

    public static HeartbeatManager getInstance() {
        return sInstance;
    }

    public void start(final String roomType, final int roomId) {
        stop();
        mHandler = new Handler(Looper.getMainLooper());
        mBeat = new Runnable() {
            @Override
            public void run() {
                RoomManager.getInstance().heartbeat(roomId, roomType);
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        };
        mHandler.postDelayed(mBeat, INTERVAL_MS);
    }

    public void stop() {
        if (mBeat != null) {
            mHandler.removeCallbacks(mBeat);
            mBeat = null;
        }
    }

    public boolean isRunning() {
        return mBeat != null;
    }
}
