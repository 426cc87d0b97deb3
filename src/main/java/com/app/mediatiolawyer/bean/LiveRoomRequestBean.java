/*
 * Request naming a mediation and a live room number, both as strings.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

public class LiveRoomRequestBean extends Sbean {
    /**
     * A String here, while EndMediationRequestBean uses an int mediationId.
     */
    private String mediationId;
    private String roomNumber;

    public String getMediationId() {
        return mediationId;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}
