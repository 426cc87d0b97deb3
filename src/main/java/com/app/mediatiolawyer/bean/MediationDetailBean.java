/*
 * Mediation detail record holding an id, a note on the party's identity, the case reason, a public
 * flag and the live-room secret key, all as plain getter and setter fields. The primitive fields
 * read as 0 or false when the data leaves them out, so a missing publicStatus looks the same as
 * not public.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 调解详情
 */
public class MediationDetailBean extends Sbean {
    /**
     * 调解id
     */
    private int disputeResolutionId;

    /**
     * 当事人身份说明
     */
    private String identify;

    /**
     * 案件内容和事由
     */
    private String reason;

    /**
     * 是否公开
     */
    private boolean publicStatus;

    /**
     * 直播间密钥
     */
    private String secretKey;

    public int getDisputeResolutionId() {
        return disputeResolutionId;
    }

    public void setDisputeResolutionId(int disputeResolutionId) {
        this.disputeResolutionId = disputeResolutionId;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(boolean publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
