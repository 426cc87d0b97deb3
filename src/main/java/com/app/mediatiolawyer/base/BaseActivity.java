/*
 * Abstract AppCompatActivity base for the app's screens. onCreate runs a fixed order: keep the
 * screen on, register with the activity manager, add the shared IM force-offline listener, request
 * runtime permissions, style the system bars by isNeedFullScreen, set the layout from getLayoutID,
 * optionally subscribe to RxBus, pass intent extras, then call initViewsAndEvents. The RxBus
 * subscription is keyed by the local class name and removed in onDestroy along with the manager
 * entry. It also offers navigation, loading-dialog, toast and window-dim helpers, and a static
 * logout that clears preferences and reopens lawyer login.
 */
package com.app.mediatiolawyer.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.app.mediatiolawyer.MyApplication;
import com.app.mediatiolawyer.dialog.LoadingDialog;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.event.RxBus;
import com.app.mediatiolawyer.ui.lawyer.login.LawyerLoginActivity;
import com.app.mediatiolawyer.utils.AppManagerUtils;
import com.app.mediatiolawyer.utils.AppUtils;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseActivity<T> extends AppCompatActivity {

    protected TextView left_tv, middle_tv, right_tv;
    protected ImageView left_iv, right_iv;

    protected Context mContext;
    /**
     * Empty until onCreate sets it to the local class name. The permission skip check matches
     * against it as a substring.
     */
    protected String TAG = "";
    /**
     * Created only in the setContentView override, so showL and hideL do nothing before a layout
     * is set.
     */
    private LoadingDialog mLoadDialog;
    protected Toolbar mToolbar;
    /**
     * All of these are requested together on each onCreate that does not skip permissions.
     */
    private static final String[] permissionsGroup = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
    };
    RxPermissions rxPermissions;

    /**
     * Static so it can run with any context. FLAG_ACTIVITY_NEW_TASK is needed because the context
     * may be the Application, as with the force-offline listener, and a non-activity context
     * cannot start an activity without it.
     */
    public static void logout(Context context) {
        // Preferences are cleared and login is opened once TUIKit logout answers, also on error,
        // since the local session is given up either way.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                SharePreferUtil.clearAll();
                Intent intent = new Intent(context, LawyerLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                AppManagerUtils.getAppManager().finishAllActivity();

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                onSuccess(null);
            }
        });
    }

    protected abstract void initViewsAndEvents();

    /**
     * One static listener shared by all activities. It uses the Application instance, not an
     * activity, because it can fire after the activity that added it is gone.
     */
    public static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            logout(MyApplication.getInstance());
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppManagerUtils.getAppManager().addActivity(this);
        // Window features must be requested before content is added, so this has to stay ahead of
        // setContentView; moving it later makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        mContext = this;
        TAG = getLocalClassName();
        TUIKit.addIMEventListener(mIMEventListener);
        // 网页页面不申请权限
        if (!TAG.contains("HomepagerLawyerWebviewActivity"))
        {
            requestPermission();
        }
        // Only shows a toast; creation goes on with location off.
        if (!AppUtils.isLocationEnabled(mContext)) {
            tip("请前往开启定位");
        }
        // Outside full screen, M and later get dark status-bar icons on a white bar. In full
        // screen, the layout extends under the status and navigation bars.
        if (!isNeedFullScreen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            getWindow().setStatusBarColor(Color.WHITE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Goes through the override below, which also creates the loading dialog.
        setContentView(getLayoutID());
        if (isregiestRxBus()) {
            // isreceivedStickyEvent picks the sticky or plain RxBus stream for the type from
            // GetReCeivedEventType. Both paths forward each event to onReceivedEvent.
            Disposable disposable = (isreceivedStickyEvent()) ? RxBus.getDefault().toObservableSticky(GetReCeivedEventType()).subscribe(new Consumer<EventCenter>() {
                @Override
                public void accept(EventCenter eventCenter) throws Exception {
                    onReceivedEvent(eventCenter);
                }
            }) : RxBus.getDefault().toObservable(GetReCeivedEventType()).subscribe(new Consumer<EventCenter>() {
                @Override
                public void accept(EventCenter eventCenter) throws Exception {
                    onReceivedEvent(eventCenter);
                }
            });
            // The key must match the one passed to unSubscribe in onDestroy, or the subscription
            // outlives the activity.
            RxBus.getDefault().addSubscription(this.getLocalClassName(), disposable);
        }

        // getExtras is called only when the intent carries extras, so subclasses must not rely on
        // it running.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            getExtras(extras);
        Log.d("gjj", "阿珍爱上了阿强" + this);
        // Runs last, so subclasses see the inflated layout, the loading dialog and any extras.
        initViewsAndEvents();
    }

    private void requestPermission() {
        rxPermissions = new RxPermissions(BaseActivity.this);// 在使用时必须传入activity，用来绑定rxPermissions的生命周期

        // Each result is only logged; a denied permission changes nothing here.
        rxPermissions.requestEach(permissionsGroup).
                subscribe(permission -> {
                    Log.i("BaseActivity", "权限名称:" + permission.name + ",申请结果:" + permission.granted);
                });
    }


    public void setStatusWhite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    public void setStatusBlack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    protected abstract int getLayoutID();

    protected Class<EventCenter> GetReCeivedEventType() {
        return EventCenter.class;
    }

    protected abstract void onReceivedEvent(EventCenter<T> eventCenter);

    protected abstract boolean isreceivedStickyEvent();

    protected abstract boolean isregiestRxBus();

    protected abstract void getExtras(Bundle extras);

    protected abstract boolean isNeedFullScreen();

    protected abstract boolean isApplyKitKatTranslucency();

    /**
     * Opens ContainerActivity with the given int stored under ContainerActivity.KEY.
     */
    protected void readyGoContainer(final int key) {
        Bundle bundle = new Bundle();
        bundle.putInt(ContainerActivity.KEY, key);
        readyGo(ContainerActivity.class, bundle);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        mLoadDialog = new LoadingDialog(this);
    }

    /**
     * 判断用户是否登录
     */
    protected boolean isLogin() {
        // Logged in means a non-empty "token" preference; its validity is not checked.
        String token = SharePreferUtil.getString("token", "");
        return !TextUtils.isEmpty(token);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //跳转到另一个Activity
    public void GotoActivity(Class<T> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    //跳转到另一个Activity
    public void GotoActivityWithBundle(Class<T> activity, Bundle b) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(b);
        startActivity(intent);
    }

    //跳转到另一个Activity,新建任务栈
    public void GotoActivityNewTaskWithBundle(Class<T> activity, Bundle b) {
        Intent intent = new Intent(this, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
        startActivity(intent);
    }

    //跳转到另一个Activity并接受结果
    public void GotoActivityForResult(Class<T> activity, int RequestCode) {
        Intent intent = new Intent(this, activity);
        startActivityForResult(intent, RequestCode);
    }

    /**
     * 打开窗口明亮模式
     */
    protected void openLight() {
        setWindowBack(1.0f);
    }

    /**
     * 关闭窗口明亮模式
     */
    protected void closeLight() {
        // An alpha of 0.5 makes the whole window half transparent; openLight restores it with 1.0.
        setWindowBack(0.5f);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Set status bar tintDrawable
     */
    protected void setSystemBarTintDrawable(Drawable tintDrawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            if (tintDrawable != null) {
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintDrawable(tintDrawable);
            } else {
                tintManager.setStatusBarTintEnabled(false);
                tintManager.setTintDrawable(null);
            }
        }
    }

    /**
     * Unchecked cast: if the view is not of the expected type, a ClassCastException is thrown
     * where the result is assigned.
     */
    protected <T extends View> T $(View holderView, int idRes) {
        return (T) holderView.findViewById(idRes);
    }

    /**
     * 显示加载
     */
    public void showL() {
        if (mLoadDialog != null) {
            mLoadDialog.show("加载中...");
        }
    }

    /**
     * 隐藏加载
     */
    public void hideL() {
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    protected void tip(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void tip(int msg) {
        // 0 is never a valid resource id, so it is skipped rather than looked up.
        if (msg != 0) {
            Toast.makeText(this, getResources().getString(msg), Toast.LENGTH_SHORT).show();
        }
    }

    protected void Log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(TAG, this + "=============" + msg);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param event 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, a touch that reaches the activity hides the keyboard and
        // returns that result without calling super.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowBack(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    public boolean isNull(String str) {
        // The literal text "null" in any letter case also counts as empty, so "NULL" returns true.
        if (str == null || str.equals("") || str.equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared stack directly and drops the RxBus subscription
        // added in onCreate under the same class-name key.
        AppManagerUtils.activityStack.remove(this);
        RxBus.getDefault().unSubscribe(this.getLocalClassName());
    }


}
