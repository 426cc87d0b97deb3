/*
 * Password step of login: the phone number comes from the "phone" extra and the password from the
 * field. attorneyLogin follows the same sequence as in LawyerCreatedPwdActivity. It logs in to the
 * server; on a non-empty token it saves the login data and the password's SHA-256 hash, then logs
 * in to TUIKit with a signature generated from the phone. On TUIKit success it opens
 * HomepagerLawyerWebviewActivity and closes the tracked activities. enterMeeting turns a text room
 * number into an int and opens DutyLiveActivity with it.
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
import com.app.mediatiolawyer.ui.lawyer.live.DutyLiveActivity;
import com.app.mediatiolawyer.utils.AppManagerUtils;
import com.app.mediatiolawyer.utils.AppUtils;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.blankj.utilcode.util.EncryptUtils;
import com.tencent.liteav.login.GenerateTestUserSig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class LawyerInputPwdActivity extends BaseActivity {
    private EditText lawyer_et_input_pwd;
    private Button lawyer_input_pwd_next;
    private ImageView lawyer_input_pwd_back;
    private String phone;
    /**
     * Video quality codes. enterMeeting passes VIDEO_QUALITY_FAST as the last argument of
     * DutyLiveActivity.enterRoom.
     */
    public static final int		VIDEO_QUALITY_FAST			= 0;
    public static final int		VIDEO_QUALITY_HD			= 1;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_lawyer_input_pwd;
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
        // Null when the extra is absent. The value is used unchanged as both the username and the
        // TUIKit user ID.
        phone = bundle.getString("phone");
    }

    @Override
    protected void initViewsAndEvents() {
        lawyer_et_input_pwd = findViewById(R.id.lawyer_et_input_pwd);
        lawyer_input_pwd_next = findViewById(R.id.lawyer_input_pwd_next);
        lawyer_input_pwd_back = findViewById(R.id.lawyer_input_pwd_back);
        lawyer_input_pwd_back.setOnClickListener(v -> finish());
        lawyer_input_pwd_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever the field holds, including an empty string, without checking it
                // first.
                attorneyLogin();
            }
        });
    }
    private void attorneyLogin() {
        LoginRequest.OtherPhoneNumberBean bean = new LoginRequest.OtherPhoneNumberBean();
        bean.setUsername(phone);
        bean.setPassword(lawyer_et_input_pwd.getText().toString());
        RetrofitUtil.attorneyLogin(bean, new ResponseCallBack<BaseResponse<AttorneyLoginResponse>>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse<AttorneyLoginResponse> data) {
                // Null data or an empty token ends silently: no message, no saved data and no
                // navigation.
                if (data.data != null) {
                    if (!TextUtils.isEmpty(data.data.getToken())) {
                        //保存登录信息
                        AppUtils.saveLawyerLoginInfo(data);
                        // Saves the hex SHA-256 of the typed password under "pwd".
                        SharePreferUtil.putString("pwd", EncryptUtils.encryptSHA256ToString(lawyer_et_input_pwd.getText().toString()));
                        // The signature comes from the same phone number that TUIKit.login
                        // receives as the user ID.
                        String usersig = GenerateTestUserSig.genTestUserSig(phone);
                        TUIKit.login(phone, usersig, new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", phone);
                                GotoActivity(HomepagerLawyerWebviewActivity.class);

                                // Runs after the home screen is requested, so the login screens
                                // tracked by AppManagerUtils are closed behind it.
                                AppManagerUtils.getAppManager().finishAllActivity();
                            }

                            @Override
                            public void onError(String module, int code, String desc) {
                                // The server login data and password hash stay saved even though
                                // TUIKit login failed.
                                Log.e("gjj", "=====登陆失败====" + desc);
                                tip(desc);
                            }
                        });
                    }
                }
            }

            @Override
            public void onResponseFailure(Boolean fail, String message) {
                // The server's failure message is shown, and the user stays on this screen.
                tip(message);
            }
        });
    }

    /**
     * The room number defaults to 10000 and is replaced by content only if Integer.parseInt
     * succeeds.
     */
    private void enterMeeting(String content, String strUsername, String icon, String label) {
        int roomNumber = 10000;
        try {
            // Null, empty, non-numeric or out-of-range text throws and is swallowed, so the
            // default is kept. For example, "8888" enters room 8888, while "abc" enters room
            // 10000.
            roomNumber = Integer.parseInt(content);
        } catch (Exception e) {
        }
        // Passes this activity as the context, along with the parsed room, name, icon, label, two
        // true flags, 1 and the fast quality code.
        DutyLiveActivity.enterRoom(this, roomNumber, strUsername, icon, label, true, true, 1, VIDEO_QUALITY_FAST);
    }
}
