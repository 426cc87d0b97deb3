/*
 * Flattens one choice from the nested service response into one object. It is itself a
 * ServiceResponseDtosBean, and it also holds references to a chosen service (parentBean), a chosen
 * service type (typeBean) and a chosen duration (timeBean). It adds display state on top: a role
 * that starts as Attorney, a request id that starts as an empty string and a status that starts at
 * -1.
 */
package com.app.mediatiolawyer.bean;

public class CustomServiceProjectResponseSingleBean extends ImServiceProjectResponseBean.ServiceResponseDtosBean {

    /**
     * 父类全服务对象
     */
    private ImServiceProjectResponseBean.ServiceResponseDtosBean parentBean;
    /**
     * 律师服务类型
     */
    private ImServiceProjectResponseBean.ServiceResponseDtosBean.AttorneyServiceTypeResponseDtosBean typeBean;
    /**
     * 律师服务时间
     */
    private ImServiceProjectResponseBean.ServiceResponseDtosBean.AttorneyServiceTypeResponseDtosBean.AttorneyDurationResponseDtosBean timeBean;


    /**
     * 展示用角色
     */
    private String userType = "Attorney";
    /**
     * 请求id
     */
    private String mCommunicationServiceId = "";

    /**
     * 服务状态
     */
    private int memberRequestStatus = -1;

    /**
     * Stays -1 until setMemberRequestStatus is called.
     */
    public int getMemberRequestStatus() {
        return memberRequestStatus;
    }

    public void setMemberRequestStatus(int memberRequestStatus) {
        this.memberRequestStatus = memberRequestStatus;
    }

    /**
     * The request id is kept as a String here, while AgreeBean carries the same id as a long.
     */
    public String getmCommunicationServiceId() {
        return mCommunicationServiceId;
    }

    public void setmCommunicationServiceId(String mCommunicationServiceId) {
        this.mCommunicationServiceId = mCommunicationServiceId;
    }

    /**
     * Starts as Attorney until setUserType replaces it.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The innermost level of the nesting: service, then service type, then duration.
     */
    public ImServiceProjectResponseBean.ServiceResponseDtosBean.AttorneyServiceTypeResponseDtosBean.AttorneyDurationResponseDtosBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(ImServiceProjectResponseBean.ServiceResponseDtosBean.AttorneyServiceTypeResponseDtosBean.AttorneyDurationResponseDtosBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * A reference to a separate ServiceResponseDtosBean, apart from the fields this object
     * inherits from that class.
     */
    public ImServiceProjectResponseBean.ServiceResponseDtosBean getParentBean() {
        return parentBean;
    }

    public void setParentBean(ImServiceProjectResponseBean.ServiceResponseDtosBean parentBean) {
        this.parentBean = parentBean;
    }

    public ImServiceProjectResponseBean.ServiceResponseDtosBean.AttorneyServiceTypeResponseDtosBean getTypeBean() {
        return typeBean;
    }

    public void setTypeBean(ImServiceProjectResponseBean.ServiceResponseDtosBean.AttorneyServiceTypeResponseDtosBean typeBean) {
        this.typeBean = typeBean;
    }
}
