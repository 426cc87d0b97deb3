/*
 * Robolectric tests drive HomepagerLawyerWebviewActivity through its session check at launch, its
 * bottom tabs, the unread badge, the guide overlay, the JavaScript bridge, the logout dialog and
 * deep-link intents. Most tests start from loggedIn, which stores a lawyer session through
 * TestUtil before building the activity so its session check passes; expiredSessionLogsOut instead
 * writes an old expiration date by hand. bridge pulls the object registered on the WebView so
 * tests can call its methods directly, and nextStarted reads the next intent the activity
 * launched. Bridge calls that touch views go through onBridgeThread, which runs them off the main
 * thread and rethrows any failure in the test.
 */
package com.app.mediatiolawyer.ui.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.mediatiolawyer.MyApplication;
import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.ui.lawyer.login.LawyerLoginActivity;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.app.mediatiolawyer.view.HintView;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home screen: session check, tabs, badge, guide, JS bridge, logout, U-Link. Start without a session: LauncherTest. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Base URL of the bundled web app; tab routes and page-finished URLs are built by appending a
     * route to it, so the loaded-URL checks only pass if the activity uses this same prefix.
     */
    static final String PAGE = "file:///android_asset/dist/index.html#/";

    /**
     * Logs in first because the session is checked while the activity is created; setup runs
     * create, start and resume, and visible attaches the window so views can be clicked. Most
     * tests pass null for a plain launch with no deep link.
     */
    static ActivityController<HomepagerLawyerWebviewActivity> loggedIn(Intent intent) {
        TestUtil.login(TestUtil.LAWYER);
        return Robolectric.buildActivity(HomepagerLawyerWebviewActivity.class, intent).setup().visible();
    }

    /**
     * Fetches the object added to the WebView under the name androidWebView; if nothing was
     * registered under that name the result is null and the test fails at its first bridge call.
     */
    static HomepagerLawyerWebviewActivity.JsInteration bridge(HomepagerLawyerWebviewActivity home) {
        return (HomepagerLawyerWebviewActivity.JsInteration) shadowOf((WebView) home.findViewById(R.id.wv)).getJavascriptInterface("androidWebView");
    }

    /**
     * Each call consumes one started intent, so a second call sees the following launch; if
     * nothing was started, getComponent is called on null and the test throws.
     */
    static String nextStarted(HomepagerLawyerWebviewActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void validSessionRefreshesProfileAndLogsIntoIm() {
        TestUtil.login(TestUtil.LAWYER);
        // Logging out of IM after login means the later wait proves the activity logs in again by
        // itself, and clearing the stored full name means the name assertion shows the profile was
        // fetched afresh rather than left over.
        V2TIMManager.getInstance().logout();
        SharePreferUtil.putString("fullName", "");
        HomepagerLawyerWebviewActivity home = Robolectric.buildActivity(HomepagerLawyerWebviewActivity.class).setup().get();
        TestUtil.waitFor(() -> TestUtil.LAWYER.equals(V2TIMManager.getInstance().getLoginUser()));
        assertEquals("张律师", SharePreferUtil.getString("fullName", ""));
        assertFalse(home.isFinishing());
    }

    @Test
    public void expiredSessionLogsOut() {
        // Writes a session by hand with an expiration date far in the past, so the activity's date
        // check must treat it as expired.
        SharePreferUtil.putString("token", "old");
        SharePreferUtil.putString("userName", TestUtil.LAWYER);
        SharePreferUtil.putString("expirationDate", "2000-01-01 00:00:00");
        HomepagerLawyerWebviewActivity home = Robolectric.buildActivity(HomepagerLawyerWebviewActivity.class).setup().get();
        // The cleared token shows the logout has run; only then are the toast and the login-screen
        // launch checked.
        TestUtil.waitFor(() -> SharePreferUtil.getString("token", "").isEmpty());
        assertTrue(ShadowToast.showedToast("您的登录状态已失效，请重新登录"));
        assertEquals(LawyerLoginActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void tabsLoadTheirRoutesAndToolbarShowsOnlyOnTabRoutes() {
        HomepagerLawyerWebviewActivity home = loggedIn(null).get();
        WebView wv = home.findViewById(R.id.wv);
        View toolbar = home.findViewById(R.id.homepager_toobar);
        // Parallel arrays: tabs[i] goes with icons[i] and routes[i], e.g. i = 1 clicks tab3 and
        // expects icon3 selected and PAGE + "service" loaded. Tab2 has no entry because clicking
        // it hides the WebView instead of loading a route.
        int[] tabs = {R.id.homepager_toobar_tab1, R.id.homepager_toobar_tab3, R.id.homepager_toobar_tab4, R.id.homepager_toobar_tab5};
        int[] icons = {R.id.homepager_toobar_tabimg1, R.id.homepager_toobar_tabimg3, R.id.homepager_toobar_tabimg4, R.id.homepager_toobar_tabimg5};
        String[] routes = {"lawyerHomePage", "service", "studyPage", "mine"};
        WebViewClient client = shadowOf(wv).getWebViewClient();
        for (int i = 0; i < tabs.length; i++) {
            // Switching to tab2 before every tab starts each pass from the hidden-WebView state,
            // so the VISIBLE check proves the tab click itself brought the WebView back.
            home.findViewById(R.id.homepager_toobar_tab2).performClick();
            assertEquals(View.GONE, wv.getVisibility());
            assertTrue(home.findViewById(R.id.homepager_toobar_tabimg2).isSelected());
            home.findViewById(tabs[i]).performClick();
            assertEquals(View.VISIBLE, wv.getVisibility());
            assertTrue(home.findViewById(icons[i]).isSelected());
            assertFalse(home.findViewById(R.id.homepager_toobar_tabimg2).isSelected());
            assertEquals(PAGE + routes[i], shadowOf(wv).getLastLoadedUrl());
            // Calls the client's onPageFinished directly: finishing a route that is not a tab (a
            // subscribe page with a query) must hide the toolbar, and finishing the tab route
            // again must show it.
            client.onPageFinished(wv, PAGE + "subscribeMediate?type=OnLine&source=app");
            assertEquals(View.GONE, toolbar.getVisibility());
            client.onPageFinished(wv, PAGE + routes[i]);
            assertEquals(View.VISIBLE, toolbar.getVisibility());
        }
    }

    @Test
    public void badgeFollowsUnreadCount() {
        HomepagerLawyerWebviewActivity home = loggedIn(null).get();
        TextView badge = home.findViewById(R.id.homepager_message_count);
        // With no unread messages the badge is hidden rather than showing zero.
        assertEquals(View.GONE, badge.getVisibility());
        // Two messages from two different senders give a count of 2; marking both conversations
        // read brings the total to 0, which must hide the badge again.
        V2TIMManager.getInstance().simulateIncomingText("13900000001", "律师您好");
        V2TIMManager.getInstance().simulateIncomingText("13900000002", "在吗");
        TestUtil.waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));
        V2TIMManager.getInstance().markRead("13900000001");
        V2TIMManager.getInstance().markRead("13900000002");
        TestUtil.waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void guideShowsOnceOnHomeRouteAfterLogin() {
        HomepagerLawyerWebviewActivity home = loggedIn(null).get();
        WebView wv = home.findViewById(R.id.wv);
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // Finishing a route other than the home route must add no guide; waitFor with a condition
        // that is already true only lets queued main-thread work run before counting.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, PAGE + "service");
        TestUtil.waitFor(() -> true);
        assertEquals(0, hints(decor));
        // Finishing the home route twice still leaves exactly one HintView, so the guide is added
        // once and not once per page load.
        for (int i = 0; i < 2; i++) {
            shadowOf(wv).getWebViewClient().onPageFinished(wv, PAGE + "lawyerHomePage");
            TestUtil.waitFor(() -> true);
            assertEquals(1, hints(decor));
        }
        // The guide is taken to be the last child of the decor view, and clicking it must remove
        // it.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        assertEquals(0, hints(decor));
    }

    /**
     * Counts only direct children of the decor view that are HintView instances; hints nested
     * deeper are not counted.
     */
    private static int hints(ViewGroup decor) {
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof HintView) n++;
        return n;
    }

    @Test
    public void bridgeCalls() throws Exception {
        HomepagerLawyerWebviewActivity home = loggedIn(null).get();
        HomepagerLawyerWebviewActivity.JsInteration js = bridge(home);
        // setTitleBar fills the middle and right title views from its first two arguments; the
        // last two are passed as empty and zero here.
        onBridgeThread(() -> js.setTitleBar("案件详情", "记录", "", 0));
        assertEquals("案件详情", ((TextView) home.findViewById(R.id.middle_tv)).getText().toString());
        assertEquals("记录", ((TextView) home.findViewById(R.id.right_tv)).getText().toString());
        onBridgeThread(js::setStatusWhite);
        assertEquals(Color.WHITE, home.getWindow().getStatusBarColor());
        onBridgeThread(js::setStatusBlack);
        assertEquals(Color.BLACK, home.getWindow().getStatusBarColor());
        // These bridge methods only return values to the page, so they are called directly rather
        // than through onBridgeThread.
        assertTrue(js.isUserLogin());
        assertTrue(js.postPersonInfo().contains("张律师"));
        // postLocation returns an empty string when no location is stored, and otherwise a JSON
        // object with latitude before longitude, e.g. 39.9 and 116.4 give the string checked
        // below.
        MyApplication.getInstance().location = null;
        assertEquals("", js.postLocation());
        MyApplication.getInstance().location = new MyApplication.Position(39.9, 116.4);
        assertEquals("{\"latitude\":39.9,\"longitude\":116.4}", js.postLocation());
        // Selecting tab2 hides the WebView first, so setBottomSelected(3) can be seen to show it
        // again; index 3 is expected to select the tab4 label and clear tab1.
        home.findViewById(R.id.homepager_toobar_tab2).performClick();
        // Waits until no layout pass is pending so the bridge call acts on a laid-out screen.
        TestUtil.waitFor(() -> !home.getWindow().getDecorView().isLayoutRequested());
        onBridgeThread(() -> js.setBottomSelected(3));
        assertEquals(View.VISIBLE, home.findViewById(R.id.wv).getVisibility());
        assertTrue(home.findViewById(R.id.homepager_toobar_tabtv4).isSelected());
        assertFalse(home.findViewById(R.id.homepager_toobar_tabtv1).isSelected());
        // imChangeNick must update both the stored full name and the IM profile nickname; the
        // stored name is waited for before the profile is read.
        js.imChangeNick("张大律师");
        TestUtil.waitFor(() -> "张大律师".equals(SharePreferUtil.getString("fullName", "")));
        assertEquals("张大律师", V2TIMManager.getInstance().profile(TestUtil.LAWYER).getNickName());
        js.imChangeAvatar("http://img.example/a.png");
        TestUtil.waitFor(() -> "http://img.example/a.png".equals(V2TIMManager.getInstance().profile(TestUtil.LAWYER).getFaceUrl()));
        // gotoLoginActity only starts the login screen, and the separate onFinish call is what
        // finishes the activity.
        js.gotoLoginActity();
        assertEquals(LawyerLoginActivity.class.getName(), nextStarted(home));
        js.onFinish();
        assertTrue(home.isFinishing());
    }

    /** Runs a bridge call as the web view does, on a thread of its own, then the main looper. */
    static void onBridgeThread(Runnable call) throws InterruptedException {
        // A one-slot array lets the lambda hand an error back, since a lambda can only capture
        // effectively final locals.
        Throwable[] error = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        bridge.start();
        // Joining before reading error[0] makes sure the call has completed and its result is
        // visible to this thread.
        bridge.join();
        // Wrapping in AssertionError fails the test with the bridge thread's exception as the
        // cause instead of losing it on that thread.
        if (error[0] != null) throw new AssertionError(error[0]);
        TestUtil.waitFor(() -> true);
    }

    @Test
    public void logoutAsksFirstThenClearsSession() {
        HomepagerLawyerWebviewActivity home = loggedIn(null).get();
        // The first confirmation is cancelled with the negative button and the token must survive;
        // the second is accepted, after which the token is cleared, the login screen starts and
        // the home screen finishes.
        bridge(home).loginOut();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.waitFor(() -> true);
        assertFalse(SharePreferUtil.getString("token", "").isEmpty());
        bridge(home).loginOut();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> SharePreferUtil.getString("token", "").isEmpty());
        assertEquals(LawyerLoginActivity.class.getName(), nextStarted(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void uLinkOnStartAndOnNewIntent() {
        // Launches with a deep link that carries a route and query, then delivers a bare link with
        // no path and an empty intent through onNewIntent; the test only checks that none of these
        // finish the activity.
        ActivityController<HomepagerLawyerWebviewActivity> c = loggedIn(
                new Intent(Intent.ACTION_VIEW, Uri.parse("mediatiolawyer://link/service?channel=wx&userId=7")));
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mediatiolawyer://link")));
        c.newIntent(new Intent());
        assertFalse(c.get().isFinishing());
    }
}
