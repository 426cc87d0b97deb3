// Stands in for TUIKit's IMEventListener: events of the IM connection.
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {
    /** The same user logged in on another device, which logged this one out. */
    public void onForceOffline() {
    }
}
