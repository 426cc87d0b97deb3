/*
 * Holds two login request shapes: phone number plus code, and, in the nested OtherPhoneNumberBean,
 * username plus password. The two shapes share no fields or parent beyond Sbean, so each request
 * is filled and sent on its own.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 会员登录请求：手机号和登录验证码（verificationType Login）
 */
public class LoginRequest extends Sbean {
    /**
     * 手机号
     */
    private String phoneNumber;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 账号密码登录
     */
    public static class OtherPhoneNumberBean extends Sbean {
        /**
         * 手机号
         */
        private String username;
        /**
         * 密码
         */
        private String password;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
