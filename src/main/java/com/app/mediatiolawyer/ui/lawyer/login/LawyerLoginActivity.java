/*
 * Runs the lawyer's phone-number entry step. After the agreement checkbox is selected, it asks the
 * server whether the number is registered. The reply is posted to the handler as message 0. The
 * handler then opens the password screen for a known number, or requests a "Register" verification
 * code for a new one. A successful code request posts message 1, which opens the code-entry screen
 * with the phone number. A first-launch privacy dialog, gated by the "firstTime" preference, and
 * several links to WebViewActivity run alongside this flow.
 */
package com.app.mediatiolawyer.ui.lawyer.login;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.VerifiCationRequestBean;
import com.app.mediatiolawyer.bean.VerifiCationResponseBean;
import com.app.mediatiolawyer.dialog.PrivateDialog;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.ui.WebViewActivity;
import com.app.mediatiolawyer.utils.AppUtils;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.tencent.liteav.login.URLConstan;

public class LawyerLoginActivity extends BaseActivity implements View.OnClickListener {


    Button lawyer_login_next_btn;
    EditText lawyer_login_account_phone;
    ImageView lawyer_login_back;
    TextView  lawyer_login_forget;
    ImageView  lawyer_login_checked;
    TextView login_tv5,login_tv3,login_tv2,login_tv4;
    /**
     * Both network callbacks report through this handler. Message 0 carries the existence flag as
     * a boxed Boolean in obj, and message 1 means a code was sent. The phone is re-read from the
     * field when the message is handled, so the text forwarded is what the field holds at that
     * moment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String phone = lawyer_login_account_phone.getText().toString();
            Bundle spareBundle = new Bundle();
            spareBundle.putString("phone", phone);
            switch (msg.what) {
                case 0:
                    // A true flag means the number is already registered, so the user only needs
                    // to enter a password.
                    if ((boolean) msg.obj) {
                        GotoActivityWithBundle(LawyerInputPwdActivity.class, spareBundle);
                    } else {
                        // An unregistered number starts sign-up with a "Register" code request. If
                        // that request succeeds, it posts message 1 and leads to the code screen.
                        sendCode(phone,"Register");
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
        return R.layout.activity_lawyer_login;
    }

    @Override
    protected void initViewsAndEvents() {
        lawyer_login_next_btn = findViewById(R.id.lawyer_login_next_btn);
        lawyer_login_account_phone = findViewById(R.id.lawyer_login_account_phone);
        lawyer_login_back = findViewById(R.id.lawyer_login_back);
        lawyer_login_forget = findViewById(R.id.lawyer_login_forget);
        lawyer_login_checked = findViewById(R.id.lawyer_login_checked);
        login_tv4 = findViewById(R.id.login_tv4);
        login_tv2 = findViewById(R.id.login_tv2);
        login_tv3 = findViewById(R.id.login_tv3);
        login_tv5 = findViewById(R.id.login_tv5);
        lawyer_login_back.setOnClickListener(v -> finish());
        lawyer_login_next_btn.setOnClickListener(this);
        login_tv5.setOnClickListener(this);
        login_tv3.setOnClickListener(this);
        login_tv2.setOnClickListener(this);
        login_tv4.setOnClickListener(this);
        lawyer_login_checked.setOnClickListener(this);
        lawyer_login_forget.setOnClickListener(this);

        // 显示隐私政策对话框
        if(SharePreferUtil.getInt("firstTime",0)==0){
            showDialog();
        }

    }
    //用户第一次启动时，需弹窗隐私政策
    private void showDialog(){
        PrivateDialog dialog = new PrivateDialog.Builder(mContext)
                .setNegativeButton(new PrivateDialog.ClickAgreeLisener() {
                    @Override
                    public void setOnclick(String name, Dialog dialog) {
                        // The flag is stored before dismissing, so agreeing once suppresses the
                        // dialog on later launches.
                        SharePreferUtil.putInt("firstTime",1);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // Touches outside the dialog do not close it, so it can only be closed through its own
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        // 设置弹窗宽高
        Display d = getWindowManager().getDefaultDisplay();
        // The window attributes are changed after show() and then written back, which resizes the
        // dialog. For example, on a 1080×1920 display the dialog becomes 864 px wide (1080 × 0.8)
        // and 1152 px tall (1920 × 0.6).
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.8); //自适应屏幕的十分之八
        lp.height = (int)(d.getHeight()*0.6);
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.lawyer_login_next_btn:
                // The agreement checkbox is an ImageView whose selected state stands for "agreed".
                // Until it is selected, Next only shows a tip and sends no request.
                if (lawyer_login_checked.isSelected()){
                    attorneyVerificationUserNam();
                }else{
                    tip("请同意下面协议");
                }
                break;
            case R.id.lawyer_login_forget:
                GotoActivity(SettingNewPwdActivity.class);
                break;
            case R.id.lawyer_login_checked:
                // Each tap flips the selected state, so the image acts as a toggle.
                lawyer_login_checked.setSelected(lawyer_login_checked.isSelected() ? false : true );
                break;
            // 隐私协议
            case R.id.login_tv5:
                // Each link case puts a different "url" into the same bundle and opens
                // WebViewActivity with it.
                bundle.putString("url",URLConstan.YINSI_XIEYI);
                GotoActivityWithBundle(WebViewActivity.class,bundle);
                break;
            // 律师事务所管理办法
            case R.id.login_tv3:
                bundle.putString("url",URLConstan.MEASURES_FOR_THE_ADMINISTRATION_OF_LAW_FIRMS);
                GotoActivityWithBundle(WebViewActivity.class,bundle);
                break;
            // This link opens the LAWYER_FIRM page in WebViewActivity.
            case R.id.login_tv2:
                bundle.putString("url",URLConstan.LAWYER_FIRM);
                GotoActivityWithBundle(WebViewActivity.class,bundle);
                break;
            // 服务协议
            case R.id.login_tv4:
                bundle.putString("url",URLConstan.SERVICE_XIEYI);
                GotoActivityWithBundle(WebViewActivity.class,bundle);
                break;
        }
    }

    private void attorneyVerificationUserNam() {
        VerifiCationRequestBean verifiCationRequestBean = new VerifiCationRequestBean();
        // The existence check sends the field text trimmed but unencrypted. sendCode() sends the
        // encrypted, trimmed form.
        verifiCationRequestBean.setPhoneNumber(lawyer_login_account_phone.getText().toString().trim());
        RetrofitUtil.attorneyVerificationUserNam(verifiCationRequestBean, new ResponseCallBack<BaseResponse<VerifiCationResponseBean>>(mContext)
        {
            @Override
            public void onResponseSuccessful(BaseResponse<VerifiCationResponseBean> baseResponse) {
                // A null response is ignored, so the user stays on this screen. The existence flag
                // is passed to the handler rather than acted on here.
                if (baseResponse != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = baseResponse.data.isExistence();
                    // The handler is null once the activity is destroyed, so a reply that arrives
                    // late causes no navigation.
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onResponseFailure(Boolean serviceErrorOrNetError, String error) {
                tip(error);
            }
        });
    }

    public void sendCode(String phone,String tag) {
        VerifiCationRequestBean verifiCationRequestBean = new VerifiCationRequestBean();
        // The trimmed phone is encrypted, and any line breaks in the encrypted text are removed
        // before it is sent. The tag ("Register" here) tells the server which kind of code to
        // issue.
        verifiCationRequestBean.setPhoneNumber(AppUtils.encrypt(phone.trim()).replace("\n", ""));
        verifiCationRequestBean.setVerificationType(tag);
        RetrofitUtil.memberInitiateVerification(verifiCationRequestBean, new ResponseCallBack<BaseResponse>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse response) {
                if (response != null) {
                    // Only a response with a non-empty message shows the toast and moves on to the
                    // code screen. An empty message leaves the user here without feedback.
                    if (!TextUtils.isEmpty(response.message)) {
                        Toast.makeText(mContext, "" + response.message, Toast.LENGTH_SHORT).show();
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }

            @Override
            public void onResponseFailure(Boolean serviceErrorOrNetError, String error) {
                Log("错误信息为" + error);
                tip(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the handler is what the null checks in both callbacks rely on to skip navigation
        // after the screen is gone.
        if (handler != null) {
            handler = null;
        }
    }
}
