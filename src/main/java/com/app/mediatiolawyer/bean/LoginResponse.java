/*
 * Member login reply with a token and its expiry as text; it has the same two fields as
 * AttorneyLoginResponse but no personnel record.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 会员登录结果
 */
public class LoginResponse extends Sbean {
    /**
     * 令牌
     */
    private String token;

    /**
     * 过期时间 yyyy-MM-dd HH:mm:ss
     */
    private String expirationDate;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
