/*
 * Holds an attorney login reply: a token, its expiry kept as text, and the legal personnel record,
 * which in turn nests the attorney profile with a full name and an icon. Every type is a plain
 * getter and setter holder extending Sbean. Fields stay null, or 0 for the int id, when the reply
 * leaves them out, and expirationDate is never parsed here.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 律师登录结果：令牌、过期时间和法务人员信息
 */
public class AttorneyLoginResponse extends Sbean {
    /**
     * 令牌
     */
    private String token;
    /**
     * 过期时间 yyyy-MM-dd HH:mm:ss
     */
    private String expirationDate;
    /**
     * 法务人员
     */
    private LegalPersonnelBean legalPersonnel;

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

    public LegalPersonnelBean getLegalPersonnel() {
        return legalPersonnel;
    }

    public void setLegalPersonnel(LegalPersonnelBean legalPersonnel) {
        this.legalPersonnel = legalPersonnel;
    }

    /**
     * 法务人员信息
     */
    public static class LegalPersonnelBean extends Sbean {
        /**
         * Defaults to 0 when absent, so 0 cannot be told apart from a missing id.
         */
        private int id;
        private String phoneNumber;
        /**
         * Personnel name; the nested AttorneyBean holds its own fullName field separately.
         */
        private String fullName;
        /**
         * 律师资料
         */
        private AttorneyBean attorney;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        /**
         * Null when the reply has no attorney profile, so check it before reading the name or
         * icon.
         */
        public AttorneyBean getAttorney() {
            return attorney;
        }

        public void setAttorney(AttorneyBean attorney) {
            this.attorney = attorney;
        }
    }

    /**
     * 律师资料：姓名和头像
     */
    public static class AttorneyBean extends Sbean {
        /**
         * Profile name, kept apart from the personnel fullName above.
         */
        private String fullName;
        private String icon;

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
