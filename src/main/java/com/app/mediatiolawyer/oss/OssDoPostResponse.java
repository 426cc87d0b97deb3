/*
 * Plain bean holding one set of temporary storage credentials: an access key id, its secret and a
 * security token. Each has a getter and setter, and the class extends Sbean without adding logic.
 */
package com.app.mediatiolawyer.oss;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 阿里云oss临时凭证
 */
public class OssDoPostResponse extends Sbean {
    /**
     * 临时AccessKeyId
     */
    private String accessKeyId;

    /**
     * 临时AccessKeySecret
     */
    private String accessKeySecret;

    /**
     * 安全令牌
     */
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
