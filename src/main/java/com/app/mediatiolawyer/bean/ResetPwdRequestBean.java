/*
 * Request body for a password reset with the phone number, the new password and the verified code;
 * the phone field is named telephone here, not phoneNumber as in the other request beans.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 重置密码请求
 */
public class ResetPwdRequestBean extends Sbean {
    /**
     * 手机号
     */
    private String telephone;

    /**
     * 新密码
     */
    private String password;

    /**
     * 已验证的验证码
     */
    private String authCode;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
