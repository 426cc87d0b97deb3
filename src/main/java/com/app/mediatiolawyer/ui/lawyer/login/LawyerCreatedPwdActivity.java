/*
 * Sets the password at the end of registration; LawyerGetCodeActivity opens it after a code of
 * type 0 is verified. The phone number arrives in the "phone" extra, and the next button sends it
 * with the typed password through attorneyLogin. When the server returns a non-empty token, the
 * login data is saved along with a SHA-256 hash of the password. TUIKit login then runs with the
 * phone as user ID and a user signature generated from it. Only after TUIKit succeeds does the
 * screen open HomepagerLawyerWebviewActivity and close the activities tracked by AppManagerUtils.
 */
package com.app.mediatiolawyer.ui.lawyer.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.AttorneyLoginResponse;
import com.app.mediatiolawyer.bean.LoginRequest;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.ui.lawyer.HomepagerLawyerWebviewActivity;
import com.app.mediatiolawyer.utils.AppManagerUtils;
import com.app.mediatiolawyer.utils.AppUtils;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.blankj.utilcode.util.EncryptUtils;
import com.tencent.liteav.login.GenerateTestUserSig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * 注册设置密码
 */
public class LawyerCreatedPwdActivity extends BaseActivity {
    private Button lawyer_created_pwd_next;
    private EditText lawyer_et_created_pwd;
    private ImageView lawyer_created_pwd_back;
    private String phone;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_lawyer_created_pwd;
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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isNeedFullScreen() {
        return true;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Null when no "phone" extra was given. The value is used as-is as the username and as the
        // TUIKit user ID.
        phone = bundle.getString("phone");
    }

    @Override
    protected void initViewsAndEvents() {
        lawyer_created_pwd_next = findViewById(R.id.lawyer_created_pwd_next);
        lawyer_et_created_pwd = findViewById(R.id.lawyer_et_created_pwd);
        lawyer_created_pwd_back = findViewById(R.id.lawyer_created_pwd_back);
        lawyer_created_pwd_back.setOnClickListener(v -> finish());
        lawyer_created_pwd_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends the field's current text, even an empty string; this class checks
                // nothing before the request.
                attorneyLogin();
            }
        });
    }

    private void attorneyLogin() {
        LoginRequest.OtherPhoneNumberBean bean = new LoginRequest.OtherPhoneNumberBean();
        bean.setUsername(phone);
        bean.setPassword(lawyer_et_created_pwd.getText().toString());
        RetrofitUtil.attorneyLogin(bean, new ResponseCallBack<BaseResponse<AttorneyLoginResponse>>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse<AttorneyLoginResponse> data) {
                // A successful response with null data or an empty token ends here with no message
                // and no navigation, leaving the user on this screen.
                if (data.data != null) {
                    if (!TextUtils.isEmpty(data.data.getToken())) {
                        //保存登录信息
                        AppUtils.saveLawyerLoginInfo(data);
                        // Stores the hex SHA-256 of the typed password under the key "pwd" in
                        // shared preferences.
                        SharePreferUtil.putString("pwd", EncryptUtils.encryptSHA256ToString(lawyer_et_created_pwd.getText().toString()));
                        // The signature is generated on the device from the phone number, which
                        // must match the user ID passed to TUIKit.login.
                        String usersig = GenerateTestUserSig.genTestUserSig(phone);
                        TUIKit.login(phone, usersig, new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // The home screen is requested before finishAllActivity closes the
                                // activities that AppManagerUtils tracks, which removes the
                                // registration screens behind it.
                                GotoActivity(HomepagerLawyerWebviewActivity.class);
                                AppManagerUtils.getAppManager().finishAllActivity();
                            }

                            @Override
                            public void onError(String module, int code, String desc) {
                                // By this point the server login data and the password hash are
                                // already saved. Only the error text is shown, and the user stays
                                // here.
                                Log.e("gjj", "=====登陆失败====" + desc);
                                tip(desc);
                            }
                        });
                    }
                }
            }

            @Override
            public void onResponseFailure(Boolean fail, String message) {
                // Server failure shows the message, and nothing is saved.
                tip(message);
            }
        });
    }
}
