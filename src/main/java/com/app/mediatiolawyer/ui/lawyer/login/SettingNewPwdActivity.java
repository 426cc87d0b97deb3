/*
 * Starts a password reset. Both the phone and new-password fields must be filled before the server
 * is asked whether the trimmed phone is registered. The reply reaches the handler as message 0. A
 * registered number triggers a "ResetPassword" code request, and an unknown one gets a tip asking
 * the user to go back and register. A successful code request posts message 1, which opens
 * LawyerGetCodeActivity with the phone, the new password and type 1. The handler reads both fields
 * when the message arrives.
 */
package com.app.mediatiolawyer.ui.lawyer.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.VerifiCationRequestBean;
import com.app.mediatiolawyer.bean.VerifiCationResponseBean;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.utils.AppUtils;

public class SettingNewPwdActivity extends BaseActivity {

    EditText setting_new_pwd_phone, setting_new_pwd_phone_pwd;
    ImageView  setting_new_pwd_back;
    Button setting_new_pwd_btn_next;
    /**
     * The bundle carries the phone and password untrimmed, plus type 1. The login screen passes
     * only "phone" to the same code screen, so type 1 and "pwd" mark this as the reset path.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String phone = setting_new_pwd_phone.getText().toString();
            String pwd = setting_new_pwd_phone_pwd.getText().toString();
            Bundle spareBundle = new Bundle();
            spareBundle.putString("phone", phone);
            spareBundle.putString("pwd", pwd);
            spareBundle.putInt("type",1);
            switch (msg.what) {
                case 0:
                    // True means the account exists, so a reset code can be requested. False
                    // leaves the user on this screen with a tip.
                    if ((boolean) msg.obj) {
                        sendCode(phone,"ResetPassword");
                    } else {
                        tip("您的账号还未注册，请返回登录/注册");
                    }
                    break;
                case 1:
                    GotoActivityWithBundle(LawyerGetCodeActivity.class, spareBundle);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean isregiestRxBus() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {

    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isNeedFullScreen() {
        return true;
    }

    @Override
    protected boolean isreceivedStickyEvent() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting_new_pwd;
    }

    @Override
    protected void initViewsAndEvents() {
        setting_new_pwd_phone = findViewById(R.id.setting_new_pwd_phone);
        setting_new_pwd_phone_pwd = findViewById(R.id.setting_new_pwd_phone_pwd);
        setting_new_pwd_btn_next = findViewById(R.id.setting_new_pwd_btn_next);
        setting_new_pwd_back = findViewById(R.id.setting_new_pwd_back);

        setting_new_pwd_back.setOnClickListener(v -> finish());
        setting_new_pwd_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs on the raw text, so input made only of spaces passes
                // it. In that case an empty phone is sent after trimming.
                if (TextUtils.isEmpty(setting_new_pwd_phone.getText().toString())||TextUtils.isEmpty(setting_new_pwd_phone_pwd.getText().toString())){
                    tip("请输入您的账号和新密码");
                }else{
                    isExits(setting_new_pwd_phone.getText().toString().trim());
                }

            }
        });
    }

    private void isExits( String phone) {
        VerifiCationRequestBean verifiCationRequestBean = new VerifiCationRequestBean();
        verifiCationRequestBean.setPhoneNumber(phone);
        RetrofitUtil.attorneyVerificationUserNam(verifiCationRequestBean, new ResponseCallBack<BaseResponse<VerifiCationResponseBean>>(mContext) {

            @Override
            public void onResponseSuccessful(BaseResponse<VerifiCationResponseBean> baseResponse) {
                // A missing data object is ignored, so the user stays on this screen without a
                // message. Otherwise the existence flag is forwarded as message 0.
                if (baseResponse.data != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = baseResponse.data.isExistence();
                    // The handler is created on the activity's main thread, so the navigation it
                    // triggers runs there.
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onResponseFailure(Boolean serviceErrorOrNetError, String error) {
                Log("error" + error);
                tip(error);
            }
        });
    }

    public void sendCode(String phone,String tag) {
        VerifiCationRequestBean verifiCationRequestBean = new VerifiCationRequestBean();
        // As on the login screen, the phone is trimmed, encrypted and stripped of newlines. The
        // existence check above sends it trimmed but unencrypted.
        verifiCationRequestBean.setPhoneNumber(AppUtils.encrypt(phone.trim()).replace("\n", ""));
        // "ResetPassword" tells the server to issue a reset code rather than the "Register" code
        // used on the login screen.
        verifiCationRequestBean.setVerificationType(tag);
        RetrofitUtil.memberInitiateVerification(verifiCationRequestBean, new ResponseCallBack<BaseResponse>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse response) {
                if (response != null) {
                    // As on the login screen, only a non-empty server message advances to the code
                    // screen, after the message is shown as a toast.
                    if (!TextUtils.isEmpty(response.message)) {
                        Toast.makeText(mContext, "" + response.message, Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            public void onResponseFailure(Boolean serviceErrorOrNetError, String error) {
                // A failed request is logged and shown as a tip, and the user stays on this screen
                // to retry.
                Log("错误信息为" + error);
                tip(error);
            }
        });
    }
}
