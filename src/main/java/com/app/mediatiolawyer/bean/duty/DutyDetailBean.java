/*
 * Duty live-stream record with a room number, the attorney's phone and a status string. The status
 * is plain text with no enum, so any value passes through unchanged.
 */
package com.app.mediatiolawyer.bean.duty;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 值班直播详情
 */
public class DutyDetailBean extends Sbean {
    /**
     * 房间号
     */
    private String roomNumber;

    /**
     * 律师手机号
     */
    private String phoneNumber;

    /**
     * 状态 Living / End
     */
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
