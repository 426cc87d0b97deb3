// Stands in for the Tencent IM SDK's V2TIMGroupMemberFullInfo: a group member with the avatar of their profile.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    private final String userID, nameCard, faceUrl;

    V2TIMGroupMemberFullInfo(String userID, String nameCard, String faceUrl) {
        this.userID = userID;
        this.nameCard = nameCard;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
