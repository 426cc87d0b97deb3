/*
 * Robolectric tests of the lawyer login flow against MockBackend, covering the privacy dialog, the
 * agreement checkbox, password login, registration by SMS code with its 60-second resend timer,
 * and password reset. They also check the agreement links and the WebViewActivity bridge, which
 * hands personInfo only to asset pages. Screens are started by hand from the intents the previous
 * screen queued. Because backend replies are asynchronous, results are awaited with
 * TestUtil.waitFor rather than read at once. Success is judged by what was stored in
 * SharePreferUtil, the IM login user and the next started screen.
 */
package com.app.mediatiolawyer.ui.lawyer.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.dialog.PrivateDialog;
import com.app.mediatiolawyer.server.MockBackend;
import com.app.mediatiolawyer.ui.WebViewActivity;
import com.app.mediatiolawyer.ui.lawyer.HomepagerLawyerWebviewActivity;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    static final String LAWYER = TestUtil.LAWYER;
    /**
     * A new backend is started for each test instance; backend.code(phone, purpose) reads the SMS
     * code it last sent.
     */
    final MockBackend backend = MockBackend.start();

    <A extends Activity> A start(Class<A> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so views and click
        // listeners are ready.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Next started screen; permission requests (no component) are skipped. */
    Intent next() {
        // Reads the application-wide start queue, dropping each intent as it is read; null means
        // nothing more was started.
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    /**
     * Polls next() until some screen has been started, because login steps start the next screen
     * only after the backend answers. The one-slot array lets the lambda hand its result out.
     */
    Intent nextStarted(Class<?> expected) {
        Intent[] next = new Intent[1];
        TestUtil.waitFor(() -> (next[0] = next()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Toasts shown after a backend reply arrive later, so the latest toast is polled instead of
     * read once.
     */
    void waitToast(String text) {
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in from the password screen and checks session, IM login and home. */
    void loginWith(Intent pwdScreen, String pwd) {
        Activity a = start(LawyerInputPwdActivity.class, pwdScreen);
        type(a, R.id.lawyer_et_input_pwd, pwd);
        click(a, R.id.lawyer_input_pwd_next);
        nextStarted(HomepagerLawyerWebviewActivity.class);
        // A session token must have been stored, and the stored pwd must not equal the typed
        // password.
        assertFalse(SharePreferUtil.getString("token", "").isEmpty());
        assertNotEquals(pwd, SharePreferUtil.getString("pwd", ""));
        // IM login is expected to use the phone number as user id.
        assertEquals(pwdScreen.getStringExtra("phone"), V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void privacyDialogShownUntilAgreed() {
        start(LawyerLoginActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivateDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_private_agree).performClick();
        assertFalse(dialog.isShowing());
        // Counted before the second start, so any dialog that start shows would raise the total.
        int shown = ShadowDialog.getShownDialogs().size();
        start(LawyerLoginActivity.class, null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loginNeedsAgreementThenRightPassword() {
        // Preset before the login screen starts; privacyDialogShownUntilAgreed runs without this
        // key and gets the dialog.
        SharePreferUtil.putInt("firstTime", 1);
        Activity login = start(LawyerLoginActivity.class, null);
        type(login, R.id.lawyer_login_account_phone, LAWYER);
        click(login, R.id.lawyer_login_next_btn);
        // The missing agreement is caught before any request, so the toast can be read at once.
        assertEquals("请同意下面协议", ShadowToast.getTextOfLatestToast());
        // Flushes posted work first, so a start queued late would still be caught by assertNull.
        ShadowLooper.idleMainLooper();
        assertNull(next());

        click(login, R.id.lawyer_login_checked);
        click(login, R.id.lawyer_login_next_btn);
        // LAWYER is a registered account, so the flow goes to the password screen rather than to
        // the code screen.
        Intent pwd = nextStarted(LawyerInputPwdActivity.class);
        assertEquals(LAWYER, pwd.getStringExtra("phone"));

        Activity a = start(LawyerInputPwdActivity.class, pwd);
        // Cleared so that waitToast cannot match an earlier toast.
        ShadowToast.reset();
        type(a, R.id.lawyer_et_input_pwd, "wrong1");
        click(a, R.id.lawyer_input_pwd_next);
        waitToast("密码错误");
        // A wrong password must leave no token and start no screen.
        assertEquals("", SharePreferUtil.getString("token", ""));
        assertNull(next());

        loginWith(pwd, TestUtil.PASSWORD);
    }

    @Test
    public void registrationByCode() {
        // Not a registered account, so the next step is registration by SMS code.
        String phone = "13700000009";
        SharePreferUtil.putInt("firstTime", 1);
        Activity login = start(LawyerLoginActivity.class, null);
        type(login, R.id.lawyer_login_account_phone, phone);
        click(login, R.id.lawyer_login_checked);
        ShadowToast.reset();
        click(login, R.id.lawyer_login_next_btn);
        Intent codeIntent = nextStarted(LawyerGetCodeActivity.class);
        assertEquals("验证码已发送至" + phone, ShadowToast.getTextOfLatestToast());
        String first = backend.code(phone, "Register");
        assertNotNull(first);

        Activity code = start(LawyerGetCodeActivity.class, codeIntent);
        TextView timer = code.findViewById(R.id.lawyer_get_code_timer_tv);
        // The countdown starts at 60, and the timer cannot be tapped to resend until it ends.
        assertTrue(timer.getText().toString().startsWith("60"));
        assertFalse(timer.isClickable());

        ShadowToast.reset();
        // Picks a code that surely differs from the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(code, R.id.lawyer_get_code_code, first.equals("000000") ? "111111" : "000000");
        click(code, R.id.lawyer_get_code_btn_next);
        waitToast("验证码错误");
        ShadowLooper.idleMainLooper();
        assertNull(next());

        // Moves the main looper clock 61 s ahead, past the 60 s countdown, so resending becomes
        // possible.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(timer.isClickable());
        click(code, R.id.lawyer_get_code_timer_tv);
        TestUtil.waitFor(() -> !timer.isClickable());

        // The code is read again after the resend, so the latest one sent is entered.
        type(code, R.id.lawyer_get_code_code, backend.code(phone, "Register"));
        click(code, R.id.lawyer_get_code_btn_next);
        Intent created = nextStarted(LawyerCreatedPwdActivity.class);
        Activity pwd = start(LawyerCreatedPwdActivity.class, created);
        type(pwd, R.id.lawyer_et_created_pwd, "new123");
        click(pwd, R.id.lawyer_created_pwd_next);
        nextStarted(HomepagerLawyerWebviewActivity.class);
        assertEquals(phone, SharePreferUtil.getString("userName", ""));
        // After registering, the account is stored as userName and the stored pwd must differ from
        // the new password.
        assertNotEquals("new123", SharePreferUtil.getString("pwd", ""));
        assertEquals(phone, V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void loginScreenDestroyedBeforeAnswer() {
        // The login screen is destroyed after the backend has sent the code but possibly before
        // its reply is handled. The "sent" toast must still appear, with no crash.
        String phone = "13700000007";
        SharePreferUtil.putInt("firstTime", 1);
        ActivityController<LawyerLoginActivity> login = Robolectric.buildActivity(LawyerLoginActivity.class).setup();
        type(login.get(), R.id.lawyer_login_account_phone, phone);
        click(login.get(), R.id.lawyer_login_checked);
        click(login.get(), R.id.lawyer_login_next_btn);
        TestUtil.waitFor(() -> backend.code(phone, "Register") != null);
        login.pause().stop().destroy();
        waitToast("验证码已发送至" + phone);
    }

    @Test
    public void resetPassword() {
        SharePreferUtil.putInt("firstTime", 1);
        Activity login = start(LawyerLoginActivity.class, null);
        click(login, R.id.lawyer_login_forget);
        Activity reset = start(SettingNewPwdActivity.class, nextStarted(SettingNewPwdActivity.class));
        // With both fields empty, validation fails before any request, so the toast is read at
        // once.
        click(reset, R.id.setting_new_pwd_btn_next);
        assertEquals("请输入您的账号和新密码", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.setting_new_pwd_phone, "13700000008");
        type(reset, R.id.setting_new_pwd_phone_pwd, "xyz789");
        click(reset, R.id.setting_new_pwd_btn_next);
        waitToast("您的账号还未注册，请返回登录/注册");

        // Only the phone is changed; the password field still holds "xyz789", which becomes the
        // new password.
        type(reset, R.id.setting_new_pwd_phone, LAWYER);
        click(reset, R.id.setting_new_pwd_btn_next);
        Activity code = start(LawyerGetCodeActivity.class, nextStarted(LawyerGetCodeActivity.class));
        // Reset codes are kept apart from registration codes by the "ResetPassword" purpose.
        type(code, R.id.lawyer_get_code_code, backend.code(LAWYER, "ResetPassword"));
        click(code, R.id.lawyer_get_code_btn_next);
        nextStarted(LawyerLoginActivity.class);

        // A bare intent carrying only the phone stands in for the password screen's start, and
        // logging in with "xyz789" proves the reset took effect.
        loginWith(new Intent().putExtra("phone", LAWYER), "xyz789");
    }

    @Test
    public void agreementLinksOpenAssetPages() {
        SharePreferUtil.putInt("firstTime", 1);
        Activity login = start(LawyerLoginActivity.class, null);
        String url = null;
        // Each agreement link must open WebViewActivity on a page under the asset dist; the last
        // link's url is kept for the load check.
        for (int id : new int[]{R.id.login_tv5, R.id.login_tv4, R.id.login_tv3, R.id.login_tv2}) {
            click(login, id);
            url = nextStarted(WebViewActivity.class).getStringExtra("url");
            assertTrue(url, url.startsWith("file:///android_asset/dist/index.html#/"));
        }
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("url", url));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_xieyi_web)).getLastLoadedUrl());
        // With no url extra, WebViewActivity falls back to the lawyer home page.
        web = start(WebViewActivity.class, null);
        assertEquals("file:///android_asset/dist/index.html#/lawyerHomePage",
                shadowOf((WebView) web.findViewById(R.id.web_xieyi_web)).getLastLoadedUrl());
    }

    @Test
    public void bridgeGivesPersonInfoOnlyToAssetPages() {
        SharePreferUtil.putString("personInfo", "{\"token\":\"t\"}");
        WebViewActivity web = start(WebViewActivity.class, null);
        WebView view = web.findViewById(R.id.web_xieyi_web);
        WebViewActivity.JsInteration bridge =
                (WebViewActivity.JsInteration) shadowOf(view).getJavascriptInterface("androidWebView");
        // Only the first page gets the stored JSON. A "../" path, and an "android_asset" folder on
        // the sdcard, must both get "".
        String[][] pages = {{"file:///android_asset/dist/index.html#/a", "{\"token\":\"t\"}"},
                {"https://other.example/index.html", ""}, {"file:///android_asset/../data/x.html", ""},
                {"file:///sdcard/android_asset/x.html", ""}};
        for (String[] page : pages) {
            // Sets the page the bridge checks, because Robolectric's WebView fires no callbacks
            // itself.
            shadowOf(view).getWebViewClient().onPageStarted(view, page[0], null);
            assertEquals(page[0], page[1], bridge.postPersonInfo());
        }
        // onFinish must close the activity.
        bridge.onFinish();
        assertTrue(web.isFinishing());
    }
}
