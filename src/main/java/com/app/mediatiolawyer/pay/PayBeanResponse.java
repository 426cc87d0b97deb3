/*
 * Bean for a pending order's number and status; payStatus is a raw string, so callers compare it
 * with the expected values themselves.
 */
package com.app.mediatiolawyer.pay;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 待支付订单
 */
public class PayBeanResponse extends Sbean {
    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 支付状态 Unpaid / Paid
     */
    private String payStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
