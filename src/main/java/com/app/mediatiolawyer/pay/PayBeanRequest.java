package com.app.mediatiolawyer.pay;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 会员购买律师服务请求
 */
public class PayBeanRequest extends Sbean {
    /**
     * 律师手机号
     */
    private String attorneyPhoneNumber;

    /**
     * 服务类型名称
     */
    private String serviceTypeName;

    /**
     * 服务时长（分钟）
     */
    private int duration;

    /**
     * 金额（元）
     */
    private String amount;

    public String getAttorneyPhoneNumber() {
        return attorneyPhoneNumber;
    }

    public void setAttorneyPhoneNumber(String attorneyPhoneNumber) {
        this.attorneyPhoneNumber = attorneyPhoneNumber;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
