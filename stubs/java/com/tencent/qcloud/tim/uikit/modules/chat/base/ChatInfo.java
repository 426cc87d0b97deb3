// Stands in for TUIKit's ChatInfo: the chat to open (type, id, name) plus the service and dispute ids the app sets.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;
import java.util.List;

public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;
    private List<Object> iconUrlList;
    private int disputeResolutionId;
    private int disputeResolutionAttorneyRelationId;
    private String serviceType;

    /** V2TIMConversation.V2TIM_C2C (1) or V2TIM_GROUP (2). */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /**
     * There is no getter here, so the list is kept but never read, unlike TUIKit's ChatInfo, which
     * returns it from getIconUrlList.
     */
    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
