/*
 * Pairs a room number with a user's phone number; both are plain strings sent exactly as set.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 直播间邀请/点赞请求
 */
public class LiveInvitationRequestBean extends Sbean {
    /**
     * 房间号
     */
    private String roomNumber;

    /**
     * 用户手机号
     */
    private String phoneNumber;

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
