/*
 * Request that sets whether a citizen's dispute-resolution case, given by its int id, is public.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

public class IsOpenBean extends Sbean {
    /**
     * 公民案件id
     */
    private int disputeResolutionId;
    /**
     * 是否公开
     */
    private boolean publicStatus;

    public int getDisputeResolutionId() {
        return disputeResolutionId;
    }

    public void setDisputeResolutionId(int disputeResolutionId) {
        this.disputeResolutionId = disputeResolutionId;
    }

    public boolean isPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(boolean publicStatus) {
        this.publicStatus = publicStatus;
    }
}
