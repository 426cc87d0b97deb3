/*
 * Copies three keys from a raw result map into read-only strings; there are no setters, so the
 * values are fixed at construction.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus（9000 为成功）、result、memo
 */
public class PayResult extends Sbean {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A missing key gives null for that field, and a null map throws NullPointerException at the
     * first get.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
