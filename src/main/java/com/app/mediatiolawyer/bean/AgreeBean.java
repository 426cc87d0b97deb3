/*
 * Request body that answers a member's communication service request. It carries the status to
 * set, the request id as a long and a rejection reason as an int code.
 * CustomServiceProjectResponseSingleBean keeps the same request id as a String.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

public class AgreeBean extends Sbean {
    /**
     * 同意请求
     */
    private int memberRequestStatus;
    /**
     * 请求id
     */
    private long communicationServiceId;
    /**
     * 拒绝理由
     */
    private int rejectionReason;

    public int getRejectionReason() {
        return rejectionReason;
    }

    public void setRejectionReason(int rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    public long getCommunicationServiceId() {
        return communicationServiceId;
    }

    public void setCommunicationServiceId(long communicationServiceId) {
        this.communicationServiceId = communicationServiceId;
    }

    public int getMemberRequestStatus() {
        return memberRequestStatus;
    }

    public void setMemberRequestStatus(int memberRequestStatus) {
        this.memberRequestStatus = memberRequestStatus;
    }
}
