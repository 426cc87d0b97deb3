/*
 * Response of a certificate file check holding one flag, existence, which stays false unless set.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 验证证书文件
 */
public class VerifiCationResponseBean extends Sbean {
    /**
     * 合同状态  是否被篡改--被篡改为true  未被篡改为false
     */
    private boolean existence = false;

    public boolean isExistence() {
        return existence;
    }

    public void setExistence(boolean existence) {
        this.existence = existence;
    }
}
