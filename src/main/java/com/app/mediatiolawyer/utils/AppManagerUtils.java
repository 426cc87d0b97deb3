/*
 * Keeps each added Activity in a static stack; finishAllActivity finishes those not already
 * finishing and then empties the stack.
 */
package com.app.mediatiolawyer.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 页面栈管理
 */
public class AppManagerUtils {
    public static Stack<Activity> activityStack = new Stack<>();
    private static final AppManagerUtils INSTANCE = new AppManagerUtils();

    public static AppManagerUtils getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy so that finish callbacks changing the stack do not break the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
