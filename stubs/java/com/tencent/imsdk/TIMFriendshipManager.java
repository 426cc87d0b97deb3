// Stands in for the Tencent IM SDK's TIMFriendshipManager: changes the logged-in user's profile held by the in-memory IM service.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.HashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Keys "Tag_Profile_IM_Nick" and "Tag_Profile_IM_Image". */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callBack) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        V2TIMUserFullInfo info = V2TIMManager.getInstance().profile(self);
        if (profile.containsKey("Tag_Profile_IM_Nick")) info.nickName = String.valueOf(profile.get("Tag_Profile_IM_Nick"));
        if (profile.containsKey("Tag_Profile_IM_Image")) info.faceUrl = String.valueOf(profile.get("Tag_Profile_IM_Image"));
        V2TIMManager.getInstance().changed();
        callBack.onSuccess();
    }
}
