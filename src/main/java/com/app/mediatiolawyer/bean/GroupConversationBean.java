/*
 * Links a chat group to a dispute-resolution case. It holds the group id, a service type string
 * and the members as the IM UI kit's ConversationInfo objects. It also holds the dispute
 * resolution id and its attorney relation id, which both stay 0 until set.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class GroupConversationBean extends Sbean {
    /**
     * 群id
     */
    private String groupId;
    /**
     * The trailing comment lists the service type strings the code expects in this field.
     */
    private String serviceType;//GuardianFamily AttorneyConsulting AttorneyLawyerLetter
    /**
     * 0 until set, as is the attorney relation id below.
     */
    private int disputeResolutionId = 0;
    private int disputeResolutionAttorneyRelationId = 0;

    /**
     * An int here, while UploadGroupInfoBean holds disputeResolutionId as a long.
     */
    public int getDisputeResolutionId() {
        return disputeResolutionId;
    }

    public void setDisputeResolutionId(int disputeResolutionId) {
        this.disputeResolutionId = disputeResolutionId;
    }

    public int getDisputeResolutionAttorneyRelationId() {
        return disputeResolutionAttorneyRelationId;
    }

    public void setDisputeResolutionAttorneyRelationId(int disputeResolutionAttorneyRelationId) {
        this.disputeResolutionAttorneyRelationId = disputeResolutionAttorneyRelationId;
    }

    /**
     * 群人员
     */
    private List<ConversationInfo> groupMembers;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<ConversationInfo> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<ConversationInfo> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
