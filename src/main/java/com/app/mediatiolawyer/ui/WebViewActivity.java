package com.app.mediatiolawyer.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.bean.AttorneyLoginResponse;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.ui.lawyer.live.DutyLiveActivity;
import com.app.mediatiolawyer.ui.lawyer.metting.impl.TRTCMeeting;
import com.app.mediatiolawyer.ui.lawyer.metting.impl.TRTCMeetingCallback;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.liteav.login.GenerateTestUserSig;
import com.tencent.liteav.login.URLConstan;

public class WebViewActivity extends BaseActivity {
    // TRTC SDKAppID
    private static final int SDK_APP_ID = 0;

    private WebView webView;
    private String url;
    /**
     * Written on the UI thread by onPageStarted and read by isAssetPage during JavaScript bridge
     * calls, which the WebView runs on a separate thread; volatile makes the latest write visible
     * there.
     */
    private volatile String pageUrl;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initViewsAndEvents() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//修改状态栏颜色
            // Only on API 23 and later: hides the navigation bar in immersive mode and tints the
            // status bar with color_333333.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_333333));
        }
        webView = findViewById(R.id.web_xieyi_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);                                  //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);              //支持JS
        webSettings.setAllowFileAccess(true);                                    //设置允许访问文件数据
        webSettings.setSupportZoom(true);                                        //支持缩放
        webSettings.setBuiltInZoomControls(true);                                //设置内置的缩放控件
        webSettings.setUseWideViewPort(true);                                    //自适应屏幕,将图片调整到适合webview的大小
        webSettings.setSupportMultipleWindows(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);                                    //启用应用缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        // Pages are fetched from the network rather than the cache, even though app cache and DOM
        // storage are enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Registers JsInteration as window.androidWebView, so its @JavascriptInterface methods are
        // callable from any page this WebView loads; this is why two of them check isAssetPage.
        webView.addJavascriptInterface(new JsInteration(), "androidWebView");

        // showL here is paired with hideL in onPageFinished, which also runs for pages reached
        // through links.
        showL();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Recorded as the page starts, so bridge calls from the new page are checked
                // against its own URL.
                pageUrl = url;
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                hideL();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {
                // Every navigation is loaded in this same WebView, and returning true cancels the
                // default handling, so links never open another app.
                web.loadUrl(url);
                return true;
            }
        });
        // A null or empty url extra falls back to the homepage URL.
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl(URLConstan.HOMEPAGER_HOMEPAGE_URL); //默认首页
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void getExtras(Bundle extras) {
        // A missing key gives null, which the empty check in initViewsAndEvents maps to the
        // homepage.
        url = extras.getString("url");
    }

    private boolean isAssetPage() {
        String current = pageUrl;
        if (current == null) {
            return false;
        }
        Uri uri = Uri.parse(current);
        String path = uri.getPath();
        return "file".equals(uri.getScheme()) && path != null
                && path.startsWith("/android_asset/") && !path.contains("..");
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected boolean isNeedFullScreen() {
        return false;
    }

    @Override
    protected boolean isregiestRxBus() {
        return false;
    }

    @Override
    protected boolean isreceivedStickyEvent() {
        return false;
    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {

    }

    @Override
    protected int  getLayoutID() {
        return R.layout.activity_web_xieyi;
    }

    /**
     * Bridge object exposed as androidWebView; its methods are invoked on a WebView background
     * thread, so UI work is posted with runOnUiThread.
     */
    public class JsInteration {

        @JavascriptInterface
        public void onFinish() {
            finish();
        }


        @JavascriptInterface
        public String postPersonInfo(){
            // Non-asset pages get an empty string, the same value returned when no personInfo is
            // stored.
            if (!isAssetPage()) {
                return "";
            }
            return SharePreferUtil.getString("personInfo","");
        }

        @JavascriptInterface
        public void openDutyRoom(String lwyId){
            if (!isAssetPage()) {
                return;
            }
            // Login and the activity launch are moved to the UI thread because bridge calls arrive
            // on a background thread.
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String userName = SharePreferUtil.getString("userName","");
                    String userSig =  GenerateTestUserSig.genTestUserSig(userName);
                    // Parsed from the same personInfo JSON that postPersonInfo hands to asset
                    // pages; its attorney name and icon are read only after login succeeds.
                    AttorneyLoginResponse attorneyLoginResponse = GsonUtils.fromJson(SharePreferUtil.getString("personInfo",""),AttorneyLoginResponse.class);

                    TRTCMeeting.sharedInstance(WebViewActivity.this).login(SDK_APP_ID, userName, userSig, new TRTCMeetingCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            // Any nonzero code is ignored: no room is entered and nothing is
                            // reported back to the page.
                            if (code == 0) {
                                Log.e("gjj","======登录成功=====");
                                enterMeeting(lwyId,userName,attorneyLoginResponse.getLegalPersonnel().getAttorney().getFullName(),attorneyLoginResponse.getLegalPersonnel().getAttorney().getIcon());
                            }
                        }
                    });
                }
            });




        }



    }

    /**
     * roomId is parsed as an int. Any parse failure, such as null or "abc", leaves the default
     * 10000, while "123" gives 123.
     */
    private void enterMeeting(String roomId,String userName,String fuillName,String cover) {
        int lwyIdInt= 10000;
        try {
            lwyIdInt = Integer.parseInt(roomId);
        }catch (Exception e){

        }
        DutyLiveActivity.enterRoom(WebViewActivity.this, lwyIdInt, userName, fuillName,cover, true, true, 1, 0);
    }
}
