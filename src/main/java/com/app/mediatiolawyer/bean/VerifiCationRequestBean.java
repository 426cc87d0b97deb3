/*
 * One request shape covers both sending and checking codes, with a phone number, the verification
 * type as a string and the code. The type is free text, so a value such as 'login' instead of
 * 'Login' is not caught here.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 验证请求：手机号、验证类型（Register / ResetPassword / Login）和验证码
 */
public class VerifiCationRequestBean extends Sbean {
    /**
     * 手机号（发送验证码时为AppUtils.encrypt加密后的文本）
     */
    private String phoneNumber;

    /**
     * 验证类型
     */
    private String verificationType;

    /**
     * 验证码
     */
    private String code;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
