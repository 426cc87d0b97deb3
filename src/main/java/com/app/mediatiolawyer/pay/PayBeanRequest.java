/*
 * Request bean pairing a lawyer's phone number with an amount. Both are strings, so the amount is
 * sent in whatever format the caller sets, with no parsing or checking here.
 */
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
     * 金额（元）
     */
    private String amount;

    public String getAttorneyPhoneNumber() {
        return attorneyPhoneNumber;
    }

    public void setAttorneyPhoneNumber(String attorneyPhoneNumber) {
        this.attorneyPhoneNumber = attorneyPhoneNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
