/*
 * One user in a live-room invite list. It holds the user's icon, nickname, phone number and role,
 * plus the userId and createTime set from data. Screen state is kept in boolean flags: selected,
 * banned, caseStatus and a boolean follow flag. These flags start false, and the four-argument
 * constructor fills in only the profile fields.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

public class LiveInvitedBean extends Sbean {

    private String icon;
    private String nickname;
    private String phoneNumber;
    private String roleTypeEnum;
    /**
     * Read and written through isBanned and setBanned.
     */
    private boolean isBanned = false;
    private boolean caseStatus = false;
    /**
     * Starts false by default and is changed only through setSelected.
     */
    private boolean isSelected;
    /**
     * Kept apart from the attentionStatus string; nothing in this class keeps the two in step.
     */
    private boolean attentionStatusBoolean = false;

    public LiveInvitedBean() {
    }

    /**
     * Leaves userId at 0 and createTime and attentionStatus null.
     */
    public LiveInvitedBean(String icon, String nickname, String phoneNumber, String roleTypeEnum) {
        this.icon = icon;
        this.nickname = nickname;
        this.phoneNumber = phoneNumber;
        this.roleTypeEnum = roleTypeEnum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String createTime;
    /**
     * A string code, such as the 0 in the sample comment, not a boolean.
     */
    private String attentionStatus;

    public boolean isAttentionStatusBoolean() {
        return attentionStatusBoolean;
    }

    public void setAttentionStatusBoolean(boolean attentionStatusBoolean) {
        this.attentionStatusBoolean = attentionStatusBoolean;
    }

    /**
     * Starts at 0 until set, including after either constructor.
     */
    private int userId;

    public boolean isCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(boolean caseStatus) {
        this.caseStatus = caseStatus;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRoleTypeEnum() {
        return roleTypeEnum;
    }

    public void setRoleTypeEnum(String roleTypeEnum) {
        this.roleTypeEnum = roleTypeEnum;
    }

    /**
     * attentionStatus : 0
     * userId : 6
     */

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
