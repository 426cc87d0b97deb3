// Stand-in for TUIKit live's UIUtil (full-screen window flags).
package com.tencent.qcloud.tim.tuikit.live.utils;

import android.app.Activity;
import android.view.WindowManager;

public class UIUtil {
    public static void setFullscreen(Activity activity, boolean fullscreen, boolean keepNavigation) {
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
