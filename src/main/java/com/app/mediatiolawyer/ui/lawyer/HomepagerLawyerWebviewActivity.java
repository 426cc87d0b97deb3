/*
 * Hosts the lawyer-side home screen: a WebView that shows bundled asset pages under a five-tab
 * bottom toolbar, plus a JavaScript bridge that lets those pages call native features. On launch
 * it checks the stored token and expiry, then loads the legal-personnel profile and logs into the
 * IM kit so the embedded conversation fragment can list chats. Page requests come back through the
 * bridge (`JsInteration`) and move into native flows. Photo and file picks go through an OSS
 * credential request and upload, and the resulting URL is passed back into the page by
 * `evaluateJavascript`. The bridge also opens chat, group, payment, meeting, map and share flows.
 * Fields such as `mBottomMenuDialog`, `platform` and `popUpwindow` hold the state shared between
 * these callbacks.
 */
package com.app.mediatiolawyer.ui.lawyer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.app.mediatiolawyer.MyApplication;
import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.AttorneyLoginResponse;
import com.app.mediatiolawyer.bean.GroupConversationBean;
import com.app.mediatiolawyer.bean.PayResult;
import com.app.mediatiolawyer.bean.UploadGroupInfoBean;
import com.app.mediatiolawyer.dialog.BottomMenuDialog;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.live.LiveMainActivity;
import com.app.mediatiolawyer.oss.OssDoPostResponse;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.ui.fragment.ConversationFragment;
import com.app.mediatiolawyer.ui.lawyer.im.ImGroupActivity;
import com.app.mediatiolawyer.ui.lawyer.im.LawyerImSocketActivity;
import com.app.mediatiolawyer.ui.lawyer.live.DutyLiveActivity;
import com.app.mediatiolawyer.ui.lawyer.login.LawyerLoginActivity;
import com.app.mediatiolawyer.ui.lawyer.metting.impl.TRTCMeeting;
import com.app.mediatiolawyer.ui.lawyer.metting.impl.TRTCMeetingCallback;
import com.app.mediatiolawyer.utils.AppManagerUtils;
import com.app.mediatiolawyer.utils.AppUtils;
import com.app.mediatiolawyer.utils.OssManager;
import com.app.mediatiolawyer.utils.PhotoUtils;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.app.mediatiolawyer.utils.Utility;
import com.app.mediatiolawyer.utils.WebViewClearCache;
import com.app.mediatiolawyer.view.HintView;
import com.app.mediatiolawyer.view.SharePopUpwindow;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.GenerateTestUserSig;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that implements photo results (`onFinish`), toolbar clicks (`onClick`), share-popup
 * dismissal and channel picks, and unread-count updates, so each of these callbacks arrives
 * directly on this instance.
 */
public class HomepagerLawyerWebviewActivity extends BaseActivity implements PhotoUtils.PhotoSelectListener, View.OnClickListener, PopupWindow.OnDismissListener, SharePopUpwindow.OnShareBroadItemLisener , ConversationManagerKit.MessageUnreadWatcher {
    private final String TAG = "webviewActivity";
    /**
     * Permissions requested together before the photo/video chooser opens; the chooser is shown
     * only when every one of them is granted.
     */
    private static final String[] permissionsGroup = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA
    };
    // Tencent TRTC SDKAppID
    private static final int TRTC_SDK_APP_ID = 0;
    /**
     * MIME types passed as `EXTRA_MIME_TYPES` in `pickFile`, which limits the system picker to
     * Word and PDF documents.
     */
    final String DOC = "application/msword";
    final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    final String PDF = "application/pdf";

    WebView  webView ;
    TextView homepager_message_count;
    /**
     * Tab 2 is a relative layout, unlike the other four tabs, but all five are wired to the same
     * click handler in `initView`.
     */
    AutoLinearLayout homepager_toobar_tab1, homepager_toobar_tab3, homepager_toobar_tab4, homepager_toobar_tab5;
    AutoRelativeLayout homepager_toobar_tab2;
    ImageView homepager_toobar_tabimg1,homepager_toobar_tabimg2,homepager_toobar_tabimg3,homepager_toobar_tabimg4,homepager_toobar_tabimg5;
    TextView homepager_toobar_tabtv1,homepager_toobar_tabtv2,homepager_toobar_tabtv3,homepager_toobar_tabtv4,homepager_toobar_tabtv5;
    AutoLinearLayout homepager_toobar;
    Button lawyer_test_btn;
    ImageView lawyer_guide_img;

    //选择拍照工具
    RxPermissions rxPermissions;
    /**
     * Built in `initViewsAndEvents` with this activity as the `PhotoSelectListener`, so captured
     * or picked media comes back through `onFinish`.
     */
    PhotoUtils photoUtils;
    public static final int VIDEO_QUALITY_FAST = 0;
    /**
     * Embedded conversation list. It is initialised only after the IM login in `attorneyLogin`
     * succeeds.
     */
    ConversationFragment lawyer_homepager_conversation_fragment;

    /**
     * `Message.what` tag used by `pay` so that `mHandler` can tell the payment result apart from
     * other messages; it is the only case the handler acts on.
     */
    public final int SDK_PAY_FLAG = 1;
    /**
     * Request code for the document picker started in `pickFile`; `onActivityResult` uses it to
     * separate picked documents from results meant for `photoUtils`.
     */
    final int REQUEST_CODE = 10;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_lawyer_homepager_webview;
    }

    /**
     * Runs once at creation. The order matters: the views must be found before `initView` and
     * `initWebView` use them, and the share API must be set before any share callback or
     * `onDestroy` calls `release`.
     */
    @Override
    protected void initViewsAndEvents() {
        // Immersive mode and a black status bar are applied only on API 23 and later; older
        // devices keep the default window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(Color.BLACK);
        }
        webView = findViewById(R.id.wv);
        lawyer_test_btn = findViewById(R.id.lawyer_test_btn);
        lawyer_guide_img = findViewById(R.id.lawyer_guide_img);
        middle_tv = findViewById(R.id.middle_tv);
        right_tv = findViewById(R.id.right_tv);
        right_iv = findViewById(R.id.right_iv);
        lawyer_test_btn.setOnClickListener(view -> {});
        initView();
        initWebView();
        // The third argument configures `PhotoUtils`; the file-provider authority set next must
        // match the one declared for the app, or the camera output URI cannot be built.
        photoUtils = new PhotoUtils(this, this,false);
        photoUtils.setAuthorities("com.app.mediatiolawyer.fileprovider");
        mShareAPI = UMShareAPI.get(mContext);
        // Registers for unread-count changes so that `updateUnread` drives the toolbar badge. It
        // is removed again in `onDestroy`.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        // Handles a deep link that started the activity. `onNewIntent` repeats this for links that
        // arrive while the activity already exists.
        MobclickLink.handleUMLinkURI(this, getIntent().getData(), umlinkAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MobclickLink.handleUMLinkURI(this, intent.getData(), umlinkAdapter);

    }
    //Toobar
    private void initView(){
        // Binds the toolbar views, marks tab 1 as selected, then decides the session path from
        // stored preferences.
        homepager_toobar = findViewById(R.id.homepager_toobar);
        homepager_toobar_tab1 = findViewById(R.id.homepager_toobar_tab1);
        homepager_toobar_tab2 = findViewById(R.id.homepager_toobar_tab2);
        homepager_toobar_tab3 = findViewById(R.id.homepager_toobar_tab3);
        homepager_toobar_tab4 = findViewById(R.id.homepager_toobar_tab4);
        homepager_toobar_tab5 = findViewById(R.id.homepager_toobar_tab5);
        homepager_toobar_tabimg1 = findViewById(R.id.homepager_toobar_tabimg1);
        homepager_toobar_tabimg2 = findViewById(R.id.homepager_toobar_tabimg2);
        homepager_toobar_tabimg3 = findViewById(R.id.homepager_toobar_tabimg3);
        homepager_toobar_tabimg4 = findViewById(R.id.homepager_toobar_tabimg4);
        homepager_toobar_tabimg5 = findViewById(R.id.homepager_toobar_tabimg5);
        homepager_toobar_tabtv1 = findViewById(R.id.homepager_toobar_tabtv1);
        homepager_toobar_tabtv2 = findViewById(R.id.homepager_toobar_tabtv2);
        homepager_toobar_tabtv3 = findViewById(R.id.homepager_toobar_tabtv3);
        homepager_toobar_tabtv4 = findViewById(R.id.homepager_toobar_tabtv4);
        homepager_toobar_tabtv5 = findViewById(R.id.homepager_toobar_tabtv5);
        homepager_message_count = findViewById(R.id.homepager_message_count);
        lawyer_homepager_conversation_fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.lawyer_homepager_conversation_fragment);
        homepager_toobar_tab1.setOnClickListener(this);
        homepager_toobar_tab2.setOnClickListener(this);
        homepager_toobar_tab3.setOnClickListener(this);
        homepager_toobar_tab4.setOnClickListener(this);
        homepager_toobar_tab5.setOnClickListener(this);
        homepager_toobar_tabimg1.setSelected(true);
        homepager_toobar_tabtv1.setSelected(true);
        // Session routing. An empty token sends the user to login and closes this screen. A token
        // with a userName is checked against `expirationDate`: a future expiry calls
        // `attorneyLogin`, and a past one shows a notice and logs out. A token with an empty
        // userName, or an unparsable date, does nothing further.
        String token = SharePreferUtil.getString("token", "");
        String userName = SharePreferUtil.getString("userName", "");
        String expirationDate = SharePreferUtil.getString("expirationDate", "");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(!TextUtils.isEmpty(token)){
            if(!TextUtils.isEmpty(userName)){
                //判断token是否过期
                try {
                    // The expiry string must match "yyyy-MM-dd HH:mm:ss" in the default time zone.
                    // Text in any other shape throws `ParseException`, which is only printed, so
                    // neither login nor logout runs.
                    Date date = formatter.parse(expirationDate);
                    long current = System.currentTimeMillis();
                    if(date.getTime() > current){
                        attorneyLogin(userName);
                    }else{
                        tip("您的登录状态已失效，请重新登录");
                        logout(mContext);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // No token means no session, so the home screen is closed to keep back navigation from
            // returning to it.
            GotoActivity(LawyerLoginActivity.class);
            finish();
        }
    }

    /**
     * 登陆接口
     * @param phone
     */
    private void attorneyLogin(String phone){
        // Fetches the signed-in lawyer's profile, saves it through `AppUtils.refreshInfo`, and
        // then logs into the IM kit. The parameter is the stored userName, and it also becomes the
        // IM user id.
        RetrofitUtil.legalPersonnelInfo(new ResponseCallBack<BaseResponse<AttorneyLoginResponse.LegalPersonnelBean>>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse<AttorneyLoginResponse.LegalPersonnelBean> data) {
                // With no profile data the method stops here, so the IM login and the conversation
                // list are skipped as well.
                if (data.data==null){
                   return;
                }
                //存一下
                AppUtils.refreshInfo(data.data);
                // The IM identity is the same string passed in, and the signature is generated
                // locally from that id by `GenerateTestUserSig`.
                String userId = phone;
                String userSig = GenerateTestUserSig.genTestUserSig(userId);
                TUIKit.login(userId, userSig, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The conversation fragment can only load conversations after the IM login
                        // succeeds, so it is started from this callback.
                        lawyer_homepager_conversation_fragment.initConversation();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.e("gjj", "=====Im登陆失败====" + errMsg);
                    }
                });

            }

            @Override
            public void onResponseFailure(Boolean isOk, String message) {
               tip(message);
            }
        });
    }
    /**
     * Called from the JS bridge, whose methods run off the main thread, so the permission request
     * and the dialog are posted to the UI thread.
     */
    private void requestPermission() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rxPermissions = new RxPermissions(HomepagerLawyerWebviewActivity.this);
                // The `Boolean` is true only when every permission in `permissionsGroup` is
                // granted; on any refusal the chooser is not shown.
                rxPermissions.request(permissionsGroup).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            showPhotoDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * One field shared by the photo, pick and video choosers; each `show...Dialog` call replaces
     * it, and the click handlers dismiss whichever dialog is current.
     */
    private BottomMenuDialog mBottomMenuDialog = null;

    /**
     * Five-option chooser: take photo, pick photo, cancel, record video and pick video. Each
     * action handler dismisses the dialog first and then starts the matching `PhotoUtils` action,
     * whose result returns through `onFinish`.
     */
    private void showPhotoDialog() {
        // The argument order decides which label goes to which listener slot: confirm is the first
        // label, middle the second, video the fourth and select-video the fifth.
        mBottomMenuDialog = new BottomMenuDialog(this, "拍照", "相册", "取消", "拍摄视频", "相册视频");
        mBottomMenuDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
                    mBottomMenuDialog.dismiss();
                }
                photoUtils.takePhoto();
            }
        });
        mBottomMenuDialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
                    mBottomMenuDialog.dismiss();
                }
                photoUtils.selectPhoto();
            }
        });
        mBottomMenuDialog.setVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
                    mBottomMenuDialog.dismiss();
                }
                photoUtils.takeVideo();
            }
        });
        mBottomMenuDialog.setSelectVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
                    mBottomMenuDialog.dismiss();
                }
                photoUtils.selectVideo();
            }
        });
        mBottomMenuDialog.show();
    }


    /**
     * Start page passed in by `getExtras`. It stays "" when the extras have no value, and
     * `getString` may also leave it null; `TextUtils.isEmpty` covers both cases in `initWebView`.
     */
    String url = "";

    /**
     * Configures the WebView, installs the bridge and the navigation rules, then loads the first
     * page. `showL` here pairs with `hideL` in `onPageFinished`.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // 设置WebView可触摸放大缩小
        settings.setJavaScriptEnabled(true);
        // Pages may open windows from script, and multiple-window support is enabled further down.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // 设置多窗口
        settings.setSupportMultipleWindows(true);
        //设置编码
        settings.setDefaultTextEncodingName("utf-8");
        //解决缓存問題
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // `LOAD_NO_CACHE` makes each load fetch fresh content, even though app cache and DOM
        // storage are enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page script reaches every `@JavascriptInterface` method of `JsInteration` through the
        // global name `androidWebView`.
        webView.addJavascriptInterface(new JsInteration(), "androidWebView");
        showL();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The toolbar is shown only when the finished URL exactly equals one of the four
                // tab URLs that `setSelected` loads; any other page, or the same URL with a query
                // or fragment, hides it.
                if (url.equals(URLConstan.HOMEPAGER_HOMEPAGE_URL)||url.equals(URLConstan.HOMEPAGER_SERVICE_URL)||url.equals(URLConstan.HOMEPAGER_STUDY_URL)||url.equals(URLConstan.HOMEPAGER_MINE_URL)) {
                    homepager_toobar.setVisibility(View.VISIBLE);
                } else {
                    homepager_toobar.setVisibility(View.GONE);
                }
                hideL();

                // Posted to the guide image so that the check runs after layout. `showMaskHint1`
                // sizes the hint from that image's width, which is still zero before layout. The
                // `url` used inside is the callback parameter, not the activity field.
                lawyer_guide_img.post(new Runnable() {
                    @Override
                    public void run() {
                        // The first-login flag is cleared right after the hint is shown, so the
                        // hint appears at most once, and only on the home tab.
                        boolean isFirstLogin = SharePreferUtil.getBoolean("isFirstLogin", false);
                        if(url.equals(URLConstan.HOMEPAGER_HOMEPAGE_URL)&&isFirstLogin){
                            showMaskHint1();
                            SharePreferUtil.putBoolean("isFirstLogin",false);
                        }
                    }
                });



            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is intercepted. Bundled asset pages load inside this WebView,
                // and any other URL goes to an external app. Returning true stops the WebView from
                // handling the navigation itself.
                if (isAppPage(url)) {
                    view.loadUrl(url);
                } else {
                    openExternally(url);
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);


            }



        });
        // Start page choice: an empty extra loads the home tab, and an asset URL loads directly.
        // Any other URL is handed to an external app while the home tab still loads here, so the
        // screen is never blank.
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl(URLConstan.HOMEPAGER_HOMEPAGE_URL);
        } else if (isAppPage(url)) {
            webView.loadUrl(url);
        } else {
            openExternally(url);
            webView.loadUrl(URLConstan.HOMEPAGER_HOMEPAGE_URL);
        }


    }

    private boolean isAppPage(String pageUrl) {
        return pageUrl != null
                && pageUrl.startsWith("file:///android_asset/")
                && !pageUrl.contains("..");
    }

    /**
     * Empty or null input is ignored. Otherwise the URL is offered to apps that accept the
     * browsable category.
     */
    private void openExternally(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        try {
            // `Uri.parse` does not validate the URL, so a malformed URL only shows up as no
            // matching activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the URL, the request is logged and dropped without telling
            // the user.
            Log.e(TAG, "no activity for " + pageUrl);
        }
    }

    /**
     * Photo-only version of the chooser. The empty labels in slots four and five get no listeners
     * here.
     */
    private void showPickDialog() {
        mBottomMenuDialog = new BottomMenuDialog(this, "拍照", "相册", "取消", "", "");
        mBottomMenuDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
                    mBottomMenuDialog.dismiss();
                }
                photoUtils.takePhoto();
            }
        });
        mBottomMenuDialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
                    mBottomMenuDialog.dismiss();
                }
                photoUtils.selectPhoto();
            }
        });
        mBottomMenuDialog.show();
    }

    private void showVideoDialog() {
        // Video-only version: the first two slots are blank, and only the video and select-video
        // slots get handlers.
        mBottomMenuDialog = new BottomMenuDialog(this, "", "", "取消", "拍摄视频", "相册视频");
        mBottomMenuDialog.setVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
                    mBottomMenuDialog.dismiss();
                }
                photoUtils.takeVideo();
            }
        });
        mBottomMenuDialog.setSelectVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
                    mBottomMenuDialog.dismiss();
                }
                photoUtils.selectVideo();
            }
        });
        mBottomMenuDialog.show();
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
    protected void onReceivedEvent(EventCenter event) {

    }

    @Override
    protected void getExtras(Bundle extras) {
        // Reads the optional start URL. The result is used later in `initWebView`.
        url = extras.getString("url");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through WebView history first; the key reaches the default handling only when
        // there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
            if (webView != null && webView.canGoBack()) {
                // 只要WebView有后退的空间，就让WebView返回上一步
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Result of a photo or video action started through `PhotoUtils`. A null file means capture or
     * selection failed, and only a notice is shown.
     */
    @Override
    public void onFinish(File outputFile, Uri outputUri) {
        if (outputFile != null) {
            // The upload is started from the UI thread, with `showL` before it; every success and
            // failure path in `upload` ends with `hideL`.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("gjj","=======outputFile======="+outputFile.getPath());
                    showL();
                    upload(outputFile);
                }
            });
        } else {
            tip("拍照错误");
        }
    }

    /**
     * Two-step upload. It first asks the server for temporary storage credentials using the saved
     * token, then uploads the file with them. On success the resulting URL is handed to page
     * script as `uploadVideo`, `uploadImage` or `uploadFile`.
     */
    private void upload(File file) {
        /**
         * 获取oss
         */
        String authorization = "Bearer " + SharePreferUtil.getString("token", "");
        // The header is "Bearer " plus the stored token; after logout clears preferences, this
        // becomes "Bearer " with nothing after it.
        RetrofitUtil.ossPolicy(authorization, new ResponseCallBack<BaseResponse<OssDoPostResponse>>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse<OssDoPostResponse> data) {
                //上传到oss
                String name = file.getName();
                String path = file.getPath();
                // A response without data ends the flow here, and only the loading state is
                // hidden.
                if (data.data != null) {
                    OssDoPostResponse postData = data.data;
                    // The manager is re-initialised on every upload with the fresh temporary key,
                    // secret and security token from the policy response.
                    OssManager.getInstance().init(HomepagerLawyerWebviewActivity.this, "https://oss-cn-beijing.aliyuncs.com", postData.getAccessKeyId(), postData.getAccessKeySecret(), postData.getSecurityToken());
                    // The file's own name is used as the object name, so two uploads with the same
                    // file name get the same name.
                    OssManager.getInstance().upload(name, path, new OssManager.uploadListner() {
                        @Override
                        public void uploadSuccess(String ossData) {
                            hideL();
                            Log.e("WebviewActivity", "上传成功的地址是" + ossData);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Routing checks substrings anywhere in the returned URL, in
                                    // this order. For example, ".../clip.mp4" goes to
                                    // `uploadVideo`, ".../a.jpg" goes to `uploadImage`, and
                                    // ".../b.pdf" falls through to `uploadFile`; a URL containing
                                    // both "mp4" and "png" is treated as video.
                                    if (ossData.contains("mp4") || ossData.contains("war")) {
                                        // `Gson.toJson` turns the URL into a quoted, escaped
                                        // JavaScript string literal, so quotes or backslashes in
                                        // it cannot break the script call.
                                        webView.evaluateJavascript("uploadVideo(" + new Gson().toJson(ossData) + ")", null);
                                    } else if (ossData.contains("png") || ossData.contains("jpeg") || ossData.contains("jpg")) {
                                        webView.evaluateJavascript("uploadImage(" + new Gson().toJson(ossData) + ")", null);
                                    } else {
                                        webView.evaluateJavascript("uploadFile(" + new Gson().toJson(ossData) + ")", null);
                                    }
                                }
                            });
                        }

                        @Override
                        public void uploadFaild(String resion) {
                            Log.e("WebviewActivity", "上传失败的原因是" + resion);
                            hideL();
                        }
                    });
                } else {
                    // Hides the loading state started in `onFinish` when the policy response
                    // carries no data.
                    hideL();
                }
            }

            @Override
            public void onResponseFailure(Boolean isOk, String message) {
                hideL();
                Log(message);
            }
        });
    }

    /**
     * Sends results to the right consumer. Request code 10 is a document from `pickFile`, and
     * every other code goes to `photoUtils`. All results are then passed to the share API so share
     * callbacks can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a content URI is uploaded; a cancel or an empty result is
        // ignored.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();

                // The URI is resolved to a file-system path. When it cannot be resolved (null),
                // nothing is uploaded.
                String path = FileUtil.getPath(this, uri);
                if (path != null) {
                    File file = new File(path);

                    upload(file);
                }
            }
        } else {
            // Camera, gallery and video results started by `photoUtils` come back here and end up
            // in `onFinish`.
            photoUtils.attachToActivityForResult(requestCode, resultCode, data);
        }
        // Called for every result, including the picker's own, so that the share SDK sees the
        // results it started.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Maps toolbar view ids to tab indexes 0 to 4 for `setSelected`; any other view id does
        // nothing.
        switch (view.getId()) {
            case R.id.homepager_toobar_tab1:
                setSelected(0);
                break;
            case R.id.homepager_toobar_tab2:
                setSelected(1);
                break;
            case R.id.homepager_toobar_tab3:
                setSelected(2);
                break;
            case R.id.homepager_toobar_tab4:
                setSelected(3);
                break;
            case R.id.homepager_toobar_tab5:
                setSelected(4);
                break;
        }
    }

    /**
     * User-driven tab switch. It clears every tab's selected state, highlights one tab and, for
     * tabs 0, 2, 3 and 4, shows the WebView and loads that tab's URL. Tab 1 hides the WebView and
     * loads nothing.
     */
    private void setSelected(int position) {
        homepager_toobar_tabimg1.setSelected(false);
        homepager_toobar_tabtv1.setSelected(false);
        homepager_toobar_tabimg2.setSelected(false);
        homepager_toobar_tabtv2.setSelected(false);
        homepager_toobar_tabimg3.setSelected(false);
        homepager_toobar_tabtv3.setSelected(false);
        homepager_toobar_tabimg4.setSelected(false);
        homepager_toobar_tabtv4.setSelected(false);
        homepager_toobar_tabimg5.setSelected(false);
        homepager_toobar_tabtv5.setSelected(false);

        // The four URLs loaded here are the same four that `onPageFinished` checks, which keeps
        // the toolbar visible after each tab load.
        if (position == 0) {
            webView.setVisibility(View.VISIBLE);
            homepager_toobar_tabimg1.setSelected(true);
            homepager_toobar_tabtv1.setSelected(true);
            showL();
            webView.loadUrl(URLConstan.HOMEPAGER_HOMEPAGE_URL);
        } else if (position == 1) {
            // Tab 1 only hides the WebView; it does not call `showL`, since no page load follows.
            webView.setVisibility(View.GONE);
            homepager_toobar_tabimg2.setSelected(true);
            homepager_toobar_tabtv2.setSelected(true);
        } else if (position == 2) {
            webView.setVisibility(View.VISIBLE);
            homepager_toobar_tabimg3.setSelected(true);
            homepager_toobar_tabtv3.setSelected(true);
            showL();
            webView.loadUrl(URLConstan.HOMEPAGER_SERVICE_URL);
        } else if (position == 3) {
            webView.setVisibility(View.VISIBLE);
            homepager_toobar_tabimg4.setSelected(true);
            homepager_toobar_tabtv4.setSelected(true);
            showL();
            webView.loadUrl(URLConstan.HOMEPAGER_STUDY_URL);
        } else if (position == 4) {
            webView.setVisibility(View.VISIBLE);
            homepager_toobar_tabimg5.setSelected(true);
            homepager_toobar_tabtv5.setSelected(true);
            showL();
            webView.loadUrl(URLConstan.HOMEPAGER_MINE_URL);
        }
    }

    /**
     * IM unread callback. A count of zero or below hides the badge, and any positive count is
     * shown as text; for example, 5 shows "5".
     */
    @Override
    public void updateUnread(int count) {
        if(count<=0){
            homepager_message_count.setVisibility(View.GONE);
        }else{
            homepager_message_count.setText(count+"");
            homepager_message_count.setVisibility(View.VISIBLE);
        }
    }

    // 房间号无法解析时使用默认房间 10000
    private void enterMeeting(String roomId, String userId, String userName, String userAvatar) {
        // Any room id that cannot be parsed (null, "abc", or a value beyond int range such as
        // "99999999999") silently becomes room 10000, while "123" becomes 123.
        int room = 10000;
        try {
            room = Integer.parseInt(roomId);
        } catch (Exception e) {
        }
        // Enters through `DutyLiveActivity` with fixed options: the two flags set to true, the
        // value 1, and quality `VIDEO_QUALITY_FAST`.
        DutyLiveActivity.enterRoom(this, room, userId, userName, userAvatar, true, true, 1, VIDEO_QUALITY_FAST);
    }

    /**
     * Bridge exposed to page script as `androidWebView`. The WebView calls these methods on its
     * own background thread, so the ones that change views wrap the work in `runOnUiThread`.
     */
    public class JsInteration {

        /**
         * Only highlights a toolbar tab, through `setSelectedNoUrl`, and loads nothing, so the
         * page that made the call stays loaded.
         */
        @JavascriptInterface
        public void setBottomSelected(int position){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSelectedNoUrl(position);
                }
            });
        }
        /**
         * Opens the five-option media chooser, but only after the permission check in
         * `requestPermission`.
         */
        @JavascriptInterface
        public void takePhotoDialog() {
            requestPermission();
        }

        /**
         * Opens the photo-only chooser without a permission request first.
         */
        @JavascriptInterface
        public void takePickDialog() {
            showPickDialog();
        }

        @JavascriptInterface
        public void takeVideoDialog() {
            showVideoDialog();
        }

        /**
         * Opens `LiveMainActivity` and passes the given id under the key "meditionId".
         */
        @JavascriptInterface
        public void openLiveRoom(String meditionId) {
            Bundle bundle = new Bundle();
            bundle.putString("meditionId", meditionId);
            GotoActivityWithBundle(LiveMainActivity.class, bundle);
        }

        /**
         * Logs into the meeting SDK with the stored userName and a signature generated from it.
         * Only when login returns code 0 does it enter the room, using the attorney's name and
         * icon read from the stored "personInfo" JSON. Any other code does nothing.
         */
        @JavascriptInterface
        public void openDutyRoom(String messageId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String userName = SharePreferUtil.getString("userName", "");
                    String userSig = GenerateTestUserSig.genTestUserSig(userName);
                    AttorneyLoginResponse responseInfo = GsonUtils.fromJson(SharePreferUtil.getString("personInfo", ""), AttorneyLoginResponse.class);
                    TRTCMeeting.sharedInstance(HomepagerLawyerWebviewActivity.this).login(TRTC_SDK_APP_ID, userName, userSig, new TRTCMeetingCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            if (code == 0) {
                                Log.e("gjj", "======登录成功=====");
                                // The page's message id becomes the room number, through the
                                // parsing fallback in `enterMeeting`.
                                enterMeeting(messageId,userName,responseInfo.getLegalPersonnel().getAttorney().getFullName(),responseInfo.getLegalPersonnel().getAttorney().getIcon());
                            }
                        }
                    });
                }
            });
        }

        /**
         * Starts the document picker; the picked file is uploaded in `onActivityResult`.
         */
        @JavascriptInterface
        public void uploadFile() {
            pickFile();
        }

        /**
         * Asks for confirmation. Confirming wipes all preferences, token included, so the next
         * launch goes to login; it then opens login and finishes every tracked activity.
         */
        @JavascriptInterface
        public void loginOut() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("确定要退出登录吗");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharePreferUtil.clearAll();
                    GotoActivity(LawyerLoginActivity.class);
                    AppManagerUtils.getAppManager().finishAllActivity();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        /**
         * Returns the location text from `sendPostion`, or "" when the application has no location
         * yet, so the page always receives a string.
         */
        @JavascriptInterface
        public String postLocation() {
            if (MyApplication.getInstance().location!=null){
                return sendPostion();
            }else
                return "";
        }

        /**
         * Coordinates arrive as strings and are parsed to doubles; non-numeric text throws
         * `NumberFormatException` and no dialog is shown.
         */
        @JavascriptInterface
        public void showMapDialog(String sLat, String sLng, String sName, String dLat, String dLng, String dName) {
            HomepagerLawyerWebviewActivity.this.showMapDialog(Double.parseDouble(sLat), Double.parseDouble(sLng), sName, Double.parseDouble(dLat), Double.parseDouble(dLng), dName);
        }

        /**
         * Returns the stored profile JSON as it is, or "" when nothing has been saved.
         */
        @JavascriptInterface
        public String postPersonInfo() {
            return SharePreferUtil.getString("personInfo", "");
        }

        @JavascriptInterface
        public void onFinish() {
            finish();
        }

        /**
         * Two-argument form: the chat-info JSON is mapped onto `ConversationInfo`, and the service
         * id is forwarded as an extra to the chat screen.
         */
        @JavascriptInterface
        public void startChatActivity(String conversationInfo, String communicationServiceId) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ConversationInfo>() {}.getType();
            ConversationInfo conversationInfoItem = gson.fromJson(conversationInfo, listType);
            startNewChatActivity(conversationInfoItem,communicationServiceId);
        }
        /**
         * The title is always set. Right-side text and icon are replaced only when the new value
         * is non-empty, so empty arguments keep what was shown before. Both right-side controls
         * get click handlers with empty bodies.
         */
        @JavascriptInterface
        public void setTitleBar(String title,String rightTitle,String rightIconUrl,int isHavePhoneCall){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    middle_tv.setText(title);
                    if(!TextUtils.isEmpty(rightTitle)){
                        right_tv.setText(rightTitle);
                    }
                    if(!TextUtils.isEmpty(rightIconUrl)){
                        Glide.with(mContext).load(rightIconUrl).into(right_iv);
                    }
                    right_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    right_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            });
        }
        /**
         * One-argument form: it logs the JSON and opens the chat without a service id.
         */
        @JavascriptInterface
        public void startChatActivity(String conversationInfo) {
            Log(conversationInfo);
            Gson gson = new Gson();
            Type listType = new TypeToken<ConversationInfo>() {}.getType();
            ConversationInfo conversationInfoItem = gson.fromJson(conversationInfo, listType);
            startNewChatActivity(conversationInfoItem);
        }

        /**
         * With an empty group id, a new group is built: the current user goes first, then the
         * page's members, and a group is created only when at least one other member was supplied.
         * With a group id, the existing group chat opens, with conversation id "group_" plus that
         * id.
         */
        @JavascriptInterface
        public void startGroupActivity(String conversationInfo) {
            Gson gson = new Gson();
            Type listType = new TypeToken<GroupConversationBean>() {}.getType();
            GroupConversationBean groupConversationBean = gson.fromJson(conversationInfo, listType);
            if (TextUtils.isEmpty(groupConversationBean.getGroupId())) {
                List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                // When a full name is stored, the IM nickname is updated and the name becomes the
                // creator's name card; otherwise the creator is added with the login account only.
                String fullName = SharePreferUtil.getString("fullName", "");
                if (!TextUtils.isEmpty(fullName)) {
                    AppUtils.changeNick(fullName);
                    groupMemberInfo.setAccount(V2TIMManager.getInstance().getLoginUser());
                    groupMemberInfo.setNameCard(fullName);
                } else {
                    groupMemberInfo.setAccount(V2TIMManager.getInstance().getLoginUser());
                }
                // Index 0 must be the creator, because `createGroupChat` builds the group name
                // starting from index 1.
                groupMemberInfos.add(0, groupMemberInfo);
                if (groupConversationBean.getGroupMembers() != null && groupConversationBean.getGroupMembers().size() > 0) {
                    for (ConversationInfo info : groupConversationBean.getGroupMembers()) {
                        GroupMemberInfo member = new GroupMemberInfo();
                        // A member's name card is its title, or its id when the title is empty.
                        member.setNameCard(!TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : info.getId());
                        member.setAccount(info.getId());
                        groupMemberInfos.add(member);
                    }
                    createGroupChat(groupConversationBean, groupMemberInfos);
                }
            } else {
                ConversationInfo info = new ConversationInfo();
                info.setGroup(true);
                info.setDisputeResolutionId(groupConversationBean.getDisputeResolutionId());
                info.setDisputeResolutionAttorneyRelationId(groupConversationBean.getDisputeResolutionAttorneyRelationId());
                info.setServiceType(groupConversationBean.getServiceType());
                info.setConversationId("group_" + groupConversationBean.getGroupId());
                info.setId(groupConversationBean.getGroupId());
                startNewChatActivity(info);
            }
        }

        /**
         * Hands the order string from the page to `pay`, which runs the payment off the main
         * thread.
         */
        @JavascriptInterface
        public void payForAlipay(String payInfo) {
            pay(payInfo);
        }

        @JavascriptInterface
        public boolean isUserLogin() {
            return isLogin();
        }

        @JavascriptInterface
        public void setStatusWhite() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomepagerLawyerWebviewActivity.this.setStatusWhite();
                }
            });
        }

        @JavascriptInterface
        public void setStatusBlack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomepagerLawyerWebviewActivity.this.setStatusBlack();
                }
            });
        }

        /**
         * Opens the login screen without clearing preferences or finishing this activity.
         */
        @JavascriptInterface
        public void gotoLoginActity() {
            GotoActivity(LawyerLoginActivity.class);
        }

        /**
         * Updates the IM profile image. An empty URL leaves the profile map empty, so the modify
         * call is made with no fields; errors are shown as a toast with code and description.
         */
        @JavascriptInterface
        public void imChangeAvatar(String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> profileMap = new HashMap<>();
                    if (!TextUtils.isEmpty(url)) {
                        profileMap.put("Tag_Profile_IM_Image", url);
                    }
                    TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            Log("更换成功");
                        }
                    });
                }
            });
        }

        /**
         * Changes the IM nickname on the UI thread through `AppUtils.changeNick`.
         */
        @JavascriptInterface
        public void imChangeNick(String nickName) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.changeNick(nickName);
                }
            });
        }

        /**
         * Opens the first listed camera and closes it again in every callback (opened,
         * disconnected or error). It shows no UI and does not report back to the page.
         */
        @JavascriptInterface
        public void openPhotoDialog() {
            Log.e(TAG, "===调用成功===");
            // If the device lists no cameras, nothing is opened; a `CameraAccessException` is only
            // printed.
            CameraManager manager = mContext.getSystemService(CameraManager.class);
            try {
                String[] cameraIds = manager.getCameraIdList();
                if (cameraIds != null && cameraIds.length > 0) {
                    // The empty `Handler` subclass is created on the calling thread, so the camera
                    // callbacks are delivered through that thread's looper.
                    manager.openCamera(cameraIds[0], new CameraDevice.StateCallback() {
                        @Override
                        public void onOpened(CameraDevice camera) {
                            Log.e(TAG, "==onOpened==");
                            camera.close();
                        }

                        @Override
                        public void onDisconnected(CameraDevice camera) {
                            Log.e(TAG, "==onDisconnected==");
                            camera.close();
                        }

                        @Override
                        public void onError(CameraDevice camera, int error) {
                            Log.e(TAG, "==onError==");
                            camera.close();
                        }
                    }, new Handler() {});
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Starts the system document picker with request code `REQUEST_CODE`; the result is handled in
     * `onActivityResult`.
     */
    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");//任意文件类型
        // 要显示的文件类型
        String[] mimetypes = {
                DOC,
                DOCX,
                PDF
        };
        intent.setType("application/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Formats the application's current location with its `toStr`; callers must check for null
     * first, as `postLocation` does.
     */
    public String sendPostion() {
        return MyApplication.getInstance().location.toStr();
    }

    /**
     * 进入聊天窗口
     *
     * @param info 聊天基本信息
     */
    public void startNewChatActivity(ConversationInfo info) {
        // Copies the conversation's id, dispute ids, title and service type into a `ChatInfo`;
        // `isGroup` picks both the conversation type and the target screen.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(info.getId());
        chatInfo.setDisputeResolutionId(info.getDisputeResolutionId());
        chatInfo.setDisputeResolutionAttorneyRelationId(info.getDisputeResolutionAttorneyRelationId());
        chatInfo.setChatName(info.getTitle());
        chatInfo.setServiceType(info.getServiceType());
        Intent intent = null;
        if (info.isGroup()) {
            intent = new Intent(this, ImGroupActivity.class);
        } else {
            intent = new Intent(this, LawyerImSocketActivity.class);
        }
        intent.putExtra("chatInfo", chatInfo);
        // `FLAG_ACTIVITY_NEW_TASK` is added to the start intent here and in the other chat
        // launches.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 进入聊天窗口
     *
     * @param info 聊天基本信息
     */
    public void startNewChatActivity(ConversationInfo info, String communicationServiceId) {
        // Same mapping as the one-argument overload; the only difference is the extra
        // "communicationServiceId".
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(info.getId());
        chatInfo.setDisputeResolutionId(info.getDisputeResolutionId());
        chatInfo.setDisputeResolutionAttorneyRelationId(info.getDisputeResolutionAttorneyRelationId());
        chatInfo.setChatName(info.getTitle());
        chatInfo.setServiceType(info.getServiceType());
        Intent intent = null;
        if (info.isGroup()) {
            intent = new Intent(this, ImGroupActivity.class);
        } else {
            intent = new Intent(this, LawyerImSocketActivity.class);
        }
        intent.putExtra("communicationServiceId",communicationServiceId);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void createGroupChat(GroupConversationBean groupInfoBean, List<GroupMemberInfo> memberIds) {
        //发起群聊
        String selfInfo = SharePreferUtil.getString("fullName", V2TIMManager.getInstance().getLoginUser());
        // Creates the IM group, records the new group id with the server, and only then opens the
        // group chat. If the server call fails, a notice is shown and the chat does not open.
        final GroupInfo info = new GroupInfo();
        // The name starts with the stored full name, or with the login user id when none is
        // stored.
        String chatName = selfInfo;
        // Starts at index 1 because index 0 is the creator, whose name is already the prefix.
        for (int i = 1; i < memberIds.size(); i++) {
            chatName += "、" + memberIds.get(i).getNameCard();
        }
        //群名超过八个字符时截断
        if (chatName.length() > 8) {
            // Cut to eight characters plus "...". For example, "Ann" with members "Bob" and "Cy"
            // gives "Ann、Bob、Cy" (10 characters), which becomes "Ann、Bob、...".
            chatName = chatName.substring(0, 8) + "...";
        }
        info.setChatName(chatName);
        info.setGroupName(chatName);
        info.setMemberDetails(memberIds);
        info.setGroupType("Work");

        // `selfInfo` is also passed to the group kit; on failure, a long toast shows the error
        // code and message.
        GroupChatManagerKit.createGroupChat(info, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                UploadGroupInfoBean uploadGroupInfo = new UploadGroupInfoBean();
                uploadGroupInfo.setDisputeResolutionId(groupInfoBean.getDisputeResolutionId());
                // The IM callback's data is the new group id, read with `toString`.
                uploadGroupInfo.setGroupId(data.toString());
                RetrofitUtil.addDisputeResolutionGroupId(uploadGroupInfo, new ResponseCallBack<BaseResponse>(mContext) {
                    @Override
                    public void onResponseSuccessful(BaseResponse baseResponse) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                        chatInfo.setId(data.toString());
                        chatInfo.setServiceType(groupInfoBean.getServiceType());
                        chatInfo.setDisputeResolutionId(groupInfoBean.getDisputeResolutionId());
                        chatInfo.setDisputeResolutionAttorneyRelationId(groupInfoBean.getDisputeResolutionAttorneyRelationId());
                        chatInfo.setChatName(info.getGroupName());
                        Intent intent = new Intent(mContext, ImGroupActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onResponseFailure(Boolean isOk, String message) {
                        tip(message);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("createGroupChat fail:" + errCode + "=" + errMsg);
            }
        }, selfInfo);
    }

    public void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(HomepagerLawyerWebviewActivity.this);
                // The second argument asks the payment SDK to show its own loading indicator while
                // it works.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // `payV2` blocks until the payment UI finishes, so it runs on a new thread and posts its
        // result map to `mHandler`.
        payThread.start();
    }

    /**
     * Created when the activity is constructed on the main thread, so payment results are handled
     * there and can show toasts.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The message object is the raw result map from `payV2`, wrapped so that
                    // status, result and memo can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status "9000" counts as success; every other status, including a user
                    // cancel, shows the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.i(payResult.getMemo()+"______"+payResult.getResult()+"_____"+payResult.getResultStatus());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Clears WebView data, releases the share API, and removes the IM and unread listeners before
     * the base class is destroyed.
     */
    @Override
    protected void onDestroy() {
        WebViewClearCache.clear(webView,this);
        mShareAPI.release();
        TUIKit.removeIMEventListener(mIMEventListener);
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        super.onDestroy();
    }




    /**
     * Share-popup dismissal: the screen dimming applied by `closeLight` in `sharePoup` is undone
     * here.
     */
    @Override
    public void onDismiss() {

        openLight();
    }

    /**
     * Set in `initViewsAndEvents`. It is used for install checks, and `release` is called on it in
     * `onDestroy`.
     */
    private UMShareAPI mShareAPI = null;
    private SharePopUpwindow popUpwindow;

    /**
     * Called when a channel is picked in the share popup. The popup is closed first. Each social
     * channel is mapped to a platform and needs its app installed; when the app is missing, a
     * notice is shown and nothing is shared. The "链接" case only announces the channel and then
     * shares.
     */
    @Override
    public void itemShareItemBroadClick(String shareChannel) {
        if (popUpwindow != null && popUpwindow.isShowing()) {
            popUpwindow.dismiss();
        }
        switch (shareChannel) {
            case "微信":
                platform = SHARE_MEDIA.WEIXIN;
                // `mContext` is cast to `Activity`, so the install check assumes the base context
                // is this activity.
                if (!mShareAPI.isInstall((Activity) mContext, platform)) {
                    tip(R.string.no_install_wx);
                    return;
                }
                break;
            case "朋友圈":
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (!mShareAPI.isInstall((Activity) mContext, platform)) {
                    tip(R.string.no_install_wx);
                    return;
                }
                break;
            case "QQ":
                platform = SHARE_MEDIA.QQ;
                if (!mShareAPI.isInstall((Activity) mContext, platform)) {
                    tip(R.string.no_install_qq);
                    return;
                }
                break;
            case "QQ空间":
                platform = SHARE_MEDIA.QZONE;
                if (!mShareAPI.isInstall((Activity) mContext, platform)) {
                    tip(R.string.no_install_qq);
                    return;
                }
                break;
            case "链接":

                break;
        }
        tip(shareChannel + "分享");

        share(platform);

    }

    private BottomMenuDialog mBottomMapDialog = null;

    /**
     * Offers three navigation apps, each labelled installed or not installed when the dialog is
     * built. When tapped, a label opens navigation from the start to the destination if that app
     * is installed now, or opens a download page for it otherwise.
     */
    private void showMapDialog(final double sLat, final double sLng, final String sName, final double dLat, final double dLng, final String dName) {
        // The installed state is checked again in each click handler, so installing an app while
        // the dialog is open takes effect.
        String gdMap = "高德地图" + (AppUtils.isGdMapInstalled() ? "（已安装）" : "（未安装）");
        String txMap = "腾讯地图" + (AppUtils.isTxMapInstalled() ? "（已安装）" : "（未安装）");
        String bdMap = "百度地图" + (AppUtils.isBdMapInstalled() ? "（已安装）" : "（未安装）");
        // This constructor takes four labels; the third app's handler is registered through
        // `setSelectVideoListener`, and the cancel label gets no handler here.
        mBottomMapDialog = new BottomMenuDialog(this, gdMap, txMap, bdMap, "取消");
        mBottomMapDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isGdMapInstalled()) {
                    AppUtils.openGaoDeNavi(mContext, sLat, sLng, sName, dLat, dLng, dName);
                } else {
                    AppUtils.downLoadMap(mContext, "com.autonavi.minimap");
                }
            }
        });
        mBottomMapDialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isTxMapInstalled()) {
                    AppUtils.openTencentMap(mContext, sLat, sLng, sName, dLat, dLng, dName);
                } else {
                    AppUtils.downLoadMap(mContext, "com.tencent.map");
                }
            }
        });
        mBottomMapDialog.setSelectVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isBdMapInstalled()) {
                    AppUtils.openBaiDuNavi(mContext, sLat, sLng, sName, dLat, dLng, dName);
                } else {
                    AppUtils.downLoadMap(mContext, "com.baidu.BaiduMap");
                }
            }
        });
        mBottomMapDialog.show();
    }

    /**
     * Shares a web card made of the app name as title, the logo as thumbnail and a fixed
     * description. Progress and the result arrive in `mUMShareListener`.
     */
    private void share(SHARE_MEDIA type) {

        // 1.配置分享元素:
        UMImage imageLocal = new UMImage(mContext, R.mipmap.ic_logo);
        UMImage thumb = new UMImage(mContext, R.mipmap.ic_logo);
        String url = "https://www.baidu.com/";
        imageLocal.setThumb(thumb);
        thumb.compressFormat = Bitmap.CompressFormat.PNG;
        UMWeb web = new UMWeb(url);
        web.setTitle(getString(R.string.app_name));//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("分享的文案");//描述

        // 2.配置分享方式:
        new ShareAction(this)
                .setPlatform(type)
                .withMedia(thumb)
                .withMedia(web)
                .setCallback(mUMShareListener)
                .share();
    }

    /**
     * `showL` at start is matched by `hideL` in each of the three ending callbacks (result, error,
     * cancel), and each ending also shows the platform name with a status text.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showL();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            hideL();
            tip(platform + getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            hideL();
            tip(platform + getString(R.string.share_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            hideL();
            tip(platform + getString(R.string.share_cancel));
        }
    };

    /**
     * Last platform chosen in `itemShareItemBroadClick`, read by `share`.
     */
    private SHARE_MEDIA platform = null;

    /**
     * Shows the share popup with this activity as both item and dismiss listener, then dims the
     * screen; `onDismiss` restores it.
     */
    private void sharePoup() {
        popUpwindow = new SharePopUpwindow(mContext);
        popUpwindow.setItemCallBack(this);
        popUpwindow.setOnDismissListener(this);
        popUpwindow.showAtBottom(this);
        closeLight();
    }
    /**
     * Draws a circular guide over `lawyer_guide_img`, sized from its width. For example, a 200 px
     * image at density 2 gives a radius of 100 − 26 = 74 px and an offset of (102, 100) px.
     */
    private void showMaskHint1() {
        View customView = getLayoutInflater().inflate(R.layout.main_mask_hint_1, null, false);
        HintView.Builder builder = HintView.Builder.newInstance(this)
                .setTargetView(lawyer_guide_img)
                .setCustomGuideView(customView)
                .setOffset(Utility.dp2px(this, 51), lawyer_guide_img.getWidth() / 2)//文字向左偏移x
                .setDirction(HintView.Direction.RIGHT)//箭头方向向右
                .setShape(HintView.MyShape.CIRCULAR)
                .setOutsideShape(HintView.MyShape.CIRCULAR)
                .setRadius(lawyer_guide_img.getWidth() / 2 - Utility.dp2px(this, 13)) //设置轮廓半径
                .setOnclickListener(new HintView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {

                    }
                });
        builder.build().show();


    }
    //点按钮
    private void setSelectedNoUrl(int position) {
        // Page-driven tab highlight: the selection is cleared and set like in `setSelected`, but
        // no URL is loaded, and the WebView is always made visible, tab 1 included.
        homepager_toobar_tabimg1.setSelected(false);
        homepager_toobar_tabtv1.setSelected(false);
        homepager_toobar_tabimg2.setSelected(false);
        homepager_toobar_tabtv2.setSelected(false);
        homepager_toobar_tabimg3.setSelected(false);
        homepager_toobar_tabtv3.setSelected(false);
        homepager_toobar_tabimg4.setSelected(false);
        homepager_toobar_tabtv4.setSelected(false);
        homepager_toobar_tabimg5.setSelected(false);
        homepager_toobar_tabtv5.setSelected(false);
        webView.setVisibility(View.VISIBLE);
        if (position == 0) {
            homepager_toobar_tabimg1.setSelected(true);
            homepager_toobar_tabtv1.setSelected(true);
        } else if (position == 1) {
            homepager_toobar_tabimg2.setSelected(true);
            homepager_toobar_tabtv2.setSelected(true);
        } else if (position == 2) {
            homepager_toobar_tabimg3.setSelected(true);
            homepager_toobar_tabtv3.setSelected(true);
        } else if (position == 3) {
            homepager_toobar_tabimg4.setSelected(true);
            homepager_toobar_tabtv4.setSelected(true);
        } else if (position == 4) {
            homepager_toobar_tabimg5.setSelected(true);
            homepager_toobar_tabtv5.setSelected(true);
        }
    }

    /**
     * Deep-link callbacks from the link SDK. `onLink` takes no action, `onInstall` re-routes
     * install-time link data, and `onError` shows the error text in a dialog.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        /**
         * 回调函数，通过intent传进来的参数进行获取
         * @param path  正则匹配到的path，进入的页面。例如路由页的路径、My链接中的part2
         * @param query 包含 channel 渠道信息 userId 渠道用户信息itemId 自定义参数可以携带。
         */
        @Override
        public void onLink(String path, HashMap<String, String> query) {
            if(!path.isEmpty() && !query.isEmpty()){
            }
        }

        /**
         * 回调函数：获取安装时携带的友盟参数。点击跳转到应用商店，然后进入新安装的应用。
         * @param query 包含 channel 渠道信息 userId 渠道用户信息itemId 自定义参数可以携带。
         * @param data 安装时携带的链接
         */
        @Override
        public void onInstall(HashMap<String, String> query ,Uri data) {
            // With no install parameters and an empty link, a dialog says no install parameters
            // matched. Otherwise a non-empty link is passed back to `handleUMLinkURI`, which
            // routes it like a normal deep link.
            if(query.isEmpty() && data.toString().isEmpty()){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("没有匹配到新装参数");
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }else{
                if(!data.toString().isEmpty()){
                    MobclickLink.handleUMLinkURI(mContext,data,umlinkAdapter);
                }
            }
        }
        /**
         * 短链接请求错误回调
         *
         * @param error 具体错误的描述
         */
        @Override
        public void onError(String error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(error);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    };
    //查询群成员并打印第一位成员
    private void LawyerjoinGroup(String groupId) {
        // 0: 全部成员
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0,
                0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    // Fetches the group member list, with filter 0 and starting sequence 0 for the
                    // first page, and logs the first member's user id; an error only logs "error".
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        Log("成功"+v2TIMGroupMemberInfoResult.getMemberInfoList().get(0).getUserID());
                    }
                    @Override
                    public void onError(int code, String desc) {
                        Log("error");
                    }
                });
    }

}
