// Stands in for TUIKit's entry class: init, login/logout of one user per process and the IM event listeners.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    private static Context appContext;
    private static final List<IMEventListener> listeners = new ArrayList<>();

    static {
        V2TIMManager.getInstance().setKickedListener(() -> {
            for (IMEventListener listener : new ArrayList<>(listeners)) listener.onForceOffline();
        });
    }

    public static void init(Context context, int sdkAppId) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * userSig is ignored in this stub, so any non-empty userId logs in; the real TUIKit needs a
     * valid UserSig for the user.
     */
    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        if (TextUtils.isEmpty(userId)) {
            callBack.onError("TUIKit", 6017, "empty userId");
            return;
        }
        V2TIMManager.getInstance().login(userId);
        callBack.onSuccess(null);
    }

    public static void logout(IUIKitCallBack callBack) {
        V2TIMManager.getInstance().logout();
        callBack.onSuccess(null);
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        listeners.remove(listener);
    }
}
