package com.app.mediatiolawyer.bean.duty;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 值班直播详情
 */
public class DutyDetailBean extends Sbean {
    /**
     * 直播id
     */
    private int id;

    /**
     * 房间号
     */
    private String roomNumber;

    /**
     * 律师手机号
     */
    private String phoneNumber;

    /**
     * 律师姓名
     */
    private String fullName;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 状态 Living / End
     */
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
