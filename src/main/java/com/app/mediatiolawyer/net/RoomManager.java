package com.app.mediatiolawyer.net;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * In-process registry of the live rooms, keyed by type and id, with each room's last-alive time.
 */
public class RoomManager {
    private static final RoomManager sInstance = new RoomManager();
    private final Map<String, Long> mRooms = new HashMap<>();

    public static RoomManager getInstance() {
        return sInstance;
    }

    public synchronized void createRoom(int roomId, String roomType, ActionCallback callback) {
        String key = roomType + ":" + roomId;
        if (mRooms.containsKey(key)) {
            callback.onFailed(-1, "房间已存在");
            return;
        }
        mRooms.put(key, SystemClock.elapsedRealtime());
        callback.onSuccess();
    }

    public synchronized void destroyRoom(int roomId, String roomType, ActionCallback callback) {
        if (mRooms.remove(roomType + ":" + roomId) == null) {
            callback.onFailed(-1, "房间不存在");
            return;
        }
        callback.onSuccess();
    }

    /**
     * Refreshes the last-alive time of a live room; a room that is not live is left alone.
     */
    synchronized void heartbeat(int roomId, String roomType) {
        String key = roomType + ":" + roomId;
        if (mRooms.containsKey(key)) {
            mRooms.put(key, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Last-alive time of a live room, null when the room is not live.
     */
    public synchronized Long getLastAliveTime(int roomId, String roomType) {
        return mRooms.get(roomType + ":" + roomId);
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }
}
