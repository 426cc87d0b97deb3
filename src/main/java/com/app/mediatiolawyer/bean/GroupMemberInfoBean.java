package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 调解群成员
 */
public class GroupMemberInfoBean extends Sbean {
    /**
     * 用户id
     */
    private int userId;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 头像
     */
    private String icon;

    /**
     * 角色
     */
    private String roleTypeEnum;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoleTypeEnum() {
        return roleTypeEnum;
    }

    public void setRoleTypeEnum(String roleTypeEnum) {
        this.roleTypeEnum = roleTypeEnum;
    }
}
