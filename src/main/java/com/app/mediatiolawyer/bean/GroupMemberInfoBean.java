/*
 * Holds a single group member's avatar; null when the data leaves it out.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 调解群成员
 */
public class GroupMemberInfoBean extends Sbean {
    /**
     * 头像
     */
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
