// Stands in for the Tencent IM SDK's V2TIMUserFullInfo: a user's profile in the in-memory IM service.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    public String nickName;
    public String faceUrl = "";

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
