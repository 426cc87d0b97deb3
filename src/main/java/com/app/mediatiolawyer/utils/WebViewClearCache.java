/*
 * Clears a WebView's cache, including disk files, plus its history and form data, then deletes two
 * WebView databases by name even when the view is null.
 */
package com.app.mediatiolawyer.utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * 清除WebView的缓存、历史记录和数据库
 */
public class WebViewClearCache {

    public static void clear(WebView webView, Context context) {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
