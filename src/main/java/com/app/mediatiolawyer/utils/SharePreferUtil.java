/*
 * Wraps one private SharedPreferences file with typed getters and setters; each call fetches it
 * through the application instance, which must already exist.
 */
package com.app.mediatiolawyer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.mediatiolawyer.MyApplication;
import com.tencent.liteav.login.URLConstan;

/**
 * 本地存储，文件名 URLConstan.SHARE_NAME_DEF
 */
public class SharePreferUtil {

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(URLConstan.SHARE_NAME_DEF, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key, token and profile included.
     */
    public static void clearAll() {
        sp().edit().clear().apply();
    }
}
