// Stand-in for TUIKit live's Config (PK button switch only; there is no PK button here).
package com.tencent.qcloud.tim.tuikit.live.base;

public class Config {
    public static void setPKButtonStatus(boolean enable) {
    }
}
