/*
 * Request that ends a mediation case. It carries the outcome and the time taken as enum-name
 * strings, such as SuccessCase and SixMonths in the sample, and the case id as an int.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * request for endMediation
 * 请求结束案件
 */
public class EndMediationRequestBean extends Sbean {
    /**
     * endMediationType : SuccessCase
     * mediationId : 119
     * processingTimeType : SixMonths
     */
    /**
     * 结果
     */
    private String endMediationType;
    /**
     * id
     */
    private int mediationId;
    /**
     * 耗时
     */
    private String processingTimeType;

    public String getEndMediationType() {
        return endMediationType;
    }

    public void setEndMediationType(String endMediationType) {
        this.endMediationType = endMediationType;
    }

    /**
     * An int here, while LiveRoomRequestBean carries a mediation id as a String.
     */
    public int getMediationId() {
        return mediationId;
    }

    public void setMediationId(int mediationId) {
        this.mediationId = mediationId;
    }

    public String getProcessingTimeType() {
        return processingTimeType;
    }

    public void setProcessingTimeType(String processingTimeType) {
        this.processingTimeType = processingTimeType;
    }
}
