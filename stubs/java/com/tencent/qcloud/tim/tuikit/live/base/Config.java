// Stand-in for TUIKit live's Config (PK button switch only).
package com.tencent.qcloud.tim.tuikit.live.base;

public class Config {
    private static boolean pkButtonStatus;

    public static void setPKButtonStatus(boolean enable) {
        pkButtonStatus = enable;
    }
}
