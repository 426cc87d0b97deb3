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
     * 金额（元）
     */
    private String amount;

    /**
     * 支付状态 Unpaid / Paid
     */
    private String payStatus;

    /**
     * 支付宝下单参数
     */
    private String orderInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
