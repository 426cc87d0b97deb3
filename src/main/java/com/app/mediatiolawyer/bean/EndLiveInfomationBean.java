/*
 * Summary shown after a live broadcast ends: fan and like counts, the host's nickname and icon,
 * and the duration.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

public class EndLiveInfomationBean extends Sbean {
    /**
     * 粉丝数
     */
    private int fansNumber;
    /**
     * 头像
     */
    private String icon;
    /**
     * 赞
     */
    private int likeNumber;
    /**
     * 直播持续时间
     */
    private String liveDuration;
    /**
     * 昵称
     */
    private String nickname;

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    /**
     * The duration is a String, so it is shown as received, with no time arithmetic done here.
     */
    public String getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(String liveDuration) {
        this.liveDuration = liveDuration;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
