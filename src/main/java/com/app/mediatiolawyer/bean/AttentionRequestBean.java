/*
 * Request body for a follow relation: who follows (attentionUserId and attentionUserType) and who
 * is followed (followedUserId and followedUserType), plus a phone number. As the sample in the
 * class comment shows, the types are role names such as Attorney and User, sent as plain strings.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

public class AttentionRequestBean extends Sbean {
    /**
     * attentionUserId : 8
     * attentionUserType : Attorney
     * followedUserId : 6
     * followedUserType : User
     */

    private int attentionUserId;
    private String attentionUserType;
    /**
     * Ids are int here, matching the numeric ids in the sample comment.
     */
    private int followedUserId;
    private String followedUserType;
    /**
     * 手机号码
     */
    private String phoneNumber;

    /**
     * The phone number sits outside the sample in the class comment and is set on its own.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getAttentionUserId() {
        return attentionUserId;
    }

    public void setAttentionUserId(int attentionUserId) {
        this.attentionUserId = attentionUserId;
    }

    public String getAttentionUserType() {
        return attentionUserType;
    }

    public void setAttentionUserType(String attentionUserType) {
        this.attentionUserType = attentionUserType;
    }

    public int getFollowedUserId() {
        return followedUserId;
    }

    public void setFollowedUserId(int followedUserId) {
        this.followedUserId = followedUserId;
    }

    public String getFollowedUserType() {
        return followedUserType;
    }

    public void setFollowedUserType(String followedUserType) {
        this.followedUserType = followedUserType;
    }
}
