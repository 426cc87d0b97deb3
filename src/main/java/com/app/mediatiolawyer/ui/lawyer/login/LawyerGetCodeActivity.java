/*
 * Verification-code step shared by registration and password reset, chosen by the int extra
 * "type": 0 means "Register" and 1 means "ResetPassword". On entry a 60-second MyCountDownTimer
 * starts on the resend label. Tapping the label requests a new code of the matching kind, and
 * tapping next verifies the typed code with the server. After a registration code is verified, the
 * screen moves to LawyerCreatedPwdActivity with the phone number. After a reset code is verified,
 * the screen calls resetPassword with the "pwd" extra. When that succeeds, it opens
 * LawyerLoginActivity and closes the tracked activities.
 */
package com.app.mediatiolawyer.ui.lawyer.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.ResetPwdRequestBean;
import com.app.mediatiolawyer.bean.VerifiCationRequestBean;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.utils.AppManagerUtils;
import com.app.mediatiolawyer.utils.AppUtils;
import com.app.mediatiolawyer.utils.MyCountDownTimer;

/**
 * 输入验证码
 */
public class LawyerGetCodeActivity extends BaseActivity implements View.OnClickListener {
    TextView lawyer_get_code_phone, lawyer_get_code_timer_tv;
    Button lawyer_get_code_btn_next;
    EditText lawyer_get_code_code;
    ImageView lawyer_get_code_back;
    String phone;
    /**
     * Selects registration (0) or reset (1). With any other value, a resend sends nothing, the
     * verification request goes out with no type, and a verified code leads nowhere.
     */
    int type = 0;
    /**
     * The new password for a reset, used only by resetPassword. getExtras replaces the "" default
     * with null when the extra is absent.
     */
    String pwd = "";
    MyCountDownTimer countDownTimer;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_lawyer_get_code;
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
        phone = bundle.getString("phone");
        // getInt returns 0 when "type" is missing, so a launch without it is handled as
        // registration.
        type = bundle.getInt("type");
        pwd = bundle.getString("pwd");
    }

    @Override
    protected void initViewsAndEvents() {
        lawyer_get_code_timer_tv = findViewById(R.id.lawyer_get_code_timer_tv);
        lawyer_get_code_btn_next = findViewById(R.id.lawyer_get_code_btn_next);
        lawyer_get_code_phone = findViewById(R.id.lawyer_get_code_phone);
        lawyer_get_code_code = findViewById(R.id.lawyer_get_code_code);
        lawyer_get_code_back = findViewById(R.id.lawyer_get_code_back);
        lawyer_get_code_timer_tv.setOnClickListener(this);
        lawyer_get_code_btn_next.setOnClickListener(this);
        lawyer_get_code_back.setOnClickListener(v -> finish());
        // 60 * 1000 ms in total at 1000 ms ticks gives 60 ticks; the resend label is handed to the
        // timer.
        countDownTimer = new MyCountDownTimer(60 * 1000, 1000, lawyer_get_code_timer_tv);
        countDownTimer.start();
        lawyer_get_code_phone.setText(getResources().getString(R.string.send_phone) + " " + phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lawyer_get_code_btn_next:
                memberVerificationAuthCode();
                break;
            case R.id.lawyer_get_code_timer_tv:
                // The resend picks its verification type from type, the same way
                // memberVerificationAuthCode does.
                if (type == 0) {
                    sendCode(phone, "Register");
                } else if (type == 1) {
                    sendCode(phone, "ResetPassword");
                }
                break;
        }
    }

    private void memberVerificationAuthCode() {
        VerifiCationRequestBean bean = new VerifiCationRequestBean();
        if (type == 0) {
            bean.setVerificationType("Register");
        } else if (type == 1) {
            bean.setVerificationType("ResetPassword");
        }
        // The phone is sent in plain text here, whereas sendCode encrypts it first.
        bean.setCode(lawyer_get_code_code.getText().toString());
        bean.setPhoneNumber(phone);
        RetrofitUtil.memberVerificationAuthCode(bean, new ResponseCallBack<BaseResponse>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse data) {
                // Branches on the same type again: registration moves on to the password screen,
                // while reset chains a second request.
                if (type == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    GotoActivityWithBundle(LawyerCreatedPwdActivity.class, bundle);
                } else if (type == 1) {
                    // resetPassword rereads the code field, so the typed code must still be there
                    // when this runs.
                    resetPassword();
                }
            }

            @Override
            public void onResponseFailure(Boolean fail, String message) {
                tip(message);
            }
        });
    }

    /**
     * 忘记密码
     */
    private void resetPassword() {
        ResetPwdRequestBean bean = new ResetPwdRequestBean();
        bean.setAuthCode(lawyer_get_code_code.getText().toString());
        bean.setPassword(pwd);
        bean.setTelephone(phone);
        RetrofitUtil.resetPassword(bean, new ResponseCallBack<BaseResponse>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse data) {
                // After a reset, the login screen is opened and finishAllActivity closes the
                // tracked screens, including this one.
                tip("重置完成，请前往登录");
                GotoActivity(LawyerLoginActivity.class);
                AppManagerUtils.getAppManager().finishAllActivity();
            }

            @Override
            public void onResponseFailure(Boolean fail, String message) {
                tip(message);
            }
        });
    }

    /**
     * 验证码发送
     */
    public void sendCode(String phone, String type) {
        VerifiCationRequestBean bean = new VerifiCationRequestBean();
        // The trimmed phone is encrypted with AppUtils.encrypt, and every newline is removed from
        // the encrypted text before it is sent.
        bean.setPhoneNumber(AppUtils.encrypt(phone.trim()).replace("\n", ""));
        bean.setVerificationType(type);
        RetrofitUtil.memberInitiateVerification(bean, new ResponseCallBack<BaseResponse>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse data) {
                // The countdown restarts only when the success carries a non-empty message. A
                // success with a null response or an empty message neither notifies the user nor
                // restarts the timer.
                if (data != null && !TextUtils.isEmpty(data.message)) {
                    Toast.makeText(mContext, "" + data.message, Toast.LENGTH_SHORT).show();
                    countDownTimer.start();
                }
            }

            @Override
            public void onResponseFailure(Boolean fail, String message) {
                Log("错误信息为" + message);
                tip(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in initViewsAndEvents or by a resend, so it does not run on
        // after the screen is gone.
        countDownTimer.cancel();
    }
}
