/*
 * Request body for dissolving a mediation group; it names the mediation by numeric id and the chat
 * group by string id.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 解散调解群请求
 */
public class DissolutionGroupBean extends Sbean {
    /**
     * 调解id
     */
    private long disputeResolutionId;

    /**
     * 群id
     */
    private String groupId;

    /**
     * A long here, while MediationDetailBean carries its mediation id as an int.
     */
    public long getDisputeResolutionId() {
        return disputeResolutionId;
    }

    public void setDisputeResolutionId(long disputeResolutionId) {
        this.disputeResolutionId = disputeResolutionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
