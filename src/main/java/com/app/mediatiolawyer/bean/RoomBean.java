/*
 * Share data for a room: identity, room id, host, and a type that tells a live room share from a
 * meeting share.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

public class RoomBean extends Sbean {
    public String identify;
    public String roomId;
    public String roomMaster;
    public qrCodeType shareType;

    public enum qrCodeType {
        /**
         * 直播分享
         */
        LIVE_ROOM,
        /**
         * 会议分享
         */
        METTING_ROOM;
    }
}
