/*
 * Shared test helpers: a loop that drives the main looper until a condition holds, and a login
 * that follows the login screens' order against the test backend. login relies on waitFor because
 * both the server answer and the IM login callback arrive on the main looper.
 */
package com.app.mediatiolawyer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.AttorneyLoginResponse;
import com.app.mediatiolawyer.bean.LoginRequest;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.utils.AppUtils;
import com.tencent.liteav.login.GenerateTestUserSig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.function.BooleanSupplier;

public final class TestUtil {
    /**
     * Seed credentials of the backend; login always pairs PASSWORD with the given phone.
     */
    public static final String LAWYER = "13800000001";
    public static final String PASSWORD = "abc123";

    /** Runs the main looper until cond holds (network and IM answers arrive there), or fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything posted to the main looper so far before checking, so a condition
            // already met returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A short real-time pause lets background threads post their results before the
                // next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores a session as the login screens do: the server's login answer saved, then IM login. */
    public static void login(String phone) {
        LoginRequest.OtherPhoneNumberBean bean = new LoginRequest.OtherPhoneNumberBean();
        bean.setUsername(phone);
        bean.setPassword(PASSWORD);
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // reads.
        boolean[] done = new boolean[1];
        RetrofitUtil.attorneyLogin(bean, new ResponseCallBack<BaseResponse<AttorneyLoginResponse>>(null) {
            @Override
            public void onResponseSuccessful(BaseResponse<AttorneyLoginResponse> data) {
                // Session data is saved before the IM login starts, as the login screens do.
                AppUtils.saveLawyerLoginInfo(data);
                TUIKit.login(phone, GenerateTestUserSig.genTestUserSig(phone), new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // Errors thrown in these callbacks run on the main looper, so they surface
                        // through idle() in waitFor and fail the test.
                        throw new AssertionError(errMsg);
                    }
                });
            }

            @Override
            public void onResponseFailure(Boolean isUpFaileData, String msg) {
                throw new AssertionError(msg);
            }
        });
        // Returns only once the IM login has succeeded, or fails after ten seconds.
        waitFor(() -> done[0]);
    }
}
