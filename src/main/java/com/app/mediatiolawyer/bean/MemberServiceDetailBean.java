/*
 * Describes a member's service request and also serves as the content of a service card in chat:
 * an id, the request status, service and type names, the sender role and the attorney's phone.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 会员服务请求详情，也是聊天里服务卡片的内容
 */
public class MemberServiceDetailBean extends Sbean {
    /**
     * 请求id
     */
    private long communicationServiceId;

    /**
     * 请求状态 -1等待 0同意 1拒绝
     */
    private int memberRequestStatus;

    /**
     * 服务类型名称，如电话咨询
     */
    private String serviceTypeName;

    /**
     * 服务名称
     */
    private String serviceName;

    /**
     * 发送方角色
     */
    private String userType;

    /**
     * 律师手机号
     */
    private String attorneyPhoneNumber;

    /**
     * 0 when the data has no id.
     */
    public long getCommunicationServiceId() {
        return communicationServiceId;
    }

    public void setCommunicationServiceId(long communicationServiceId) {
        this.communicationServiceId = communicationServiceId;
    }

    /**
     * An int defaults to 0, which means agreed, so a missing status cannot be told apart from
     * agreement.
     */
    public int getMemberRequestStatus() {
        return memberRequestStatus;
    }

    public void setMemberRequestStatus(int memberRequestStatus) {
        this.memberRequestStatus = memberRequestStatus;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Plain text, with no check against a fixed set of roles.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAttorneyPhoneNumber() {
        return attorneyPhoneNumber;
    }

    public void setAttorneyPhoneNumber(String attorneyPhoneNumber) {
        this.attorneyPhoneNumber = attorneyPhoneNumber;
    }
}
