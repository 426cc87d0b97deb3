/*
 * Robolectric tests for the duty room that a page's openDutyRoom bridge call opens, driven from
 * the lawyer home screen and from WebViewActivity. Each path finds the started DutyLiveActivity
 * intent and runs that screen until the backend reports the duty as Living. It then checks the
 * joined TRTC room and the labels. Hanging up must finish the screen, mark the duty End and leave
 * room 0. A non-numeric id is expected to land in room 10000. A foreign page, or a cleared login,
 * must start nothing.
 */
package com.app.mediatiolawyer.ui.lawyer.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.server.MockBackend;
import com.app.mediatiolawyer.ui.WebViewActivity;
import com.app.mediatiolawyer.ui.lawyer.HomepagerLawyerWebviewActivity;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Duty room opened by the pages' openDutyRoom bridge call. */
@RunWith(RobolectricTestRunner.class)
public class DutyLiveTest {
    /**
     * The bundled asset page, which the bridge answers; the example.com page in the last test gets
     * no duty room.
     */
    private static final String ASSET_PAGE = "file:///android_asset/dist/index.html#/lawyerHomePage";
    /**
     * Started once per test instance; enterDuty and the hang-up test read its duties map by room
     * number.
     */
    private final MockBackend backend = MockBackend.start();

    /** The next DutyLiveActivity the given screen started, or null. */
    private static Intent startedDuty(Activity activity) {
        // Each getNextStartedActivity call removes the intent it returns, so other started screens
        // are used up along the way, and null means the queue ran dry.
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && DutyLiveActivity.class.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    /** Opens WebViewActivity on url, as far as the page having started loading, and calls the bridge. */
    private WebViewActivity openDutyFromWebView(String url, String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_xieyi_web);
        // Robolectric's WebView loads nothing and fires no client callbacks, so onPageStarted is
        // called by hand to give the activity a current page for the bridge to check.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        ((WebViewActivity.JsInteration) shadowOf(webView).getJavascriptInterface("androidWebView")).openDutyRoom(roomId);
        // Runs whatever the bridge posted to the main thread, so any startActivity has happened
        // before startedDuty reads the queue.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return web;
    }

    /**
     * Waits on the backend because joining is asynchronous; roomNumber must parse as an int, since
     * "2001" is compared as 2001 with the TRTC room id.
     */
    private DutyLiveActivity enterDuty(Intent intent, String roomNumber) {
        DutyLiveActivity duty = Robolectric.buildActivity(DutyLiveActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> backend.duties.get(roomNumber) != null && "Living".equals(backend.duties.get(roomNumber).getStatus()));
        assertEquals(Integer.parseInt(roomNumber), TRTCCloud.sharedInstance(duty).getCurrentRoomId());
        assertEquals("张律师", ((TextView) duty.findViewById(R.id.duty_live_name)).getText().toString());
        assertTrue(((TextView) duty.findViewById(R.id.duty_live_room)).getText().toString().contains(roomNumber));
        return duty;
    }

    @Test
    public void homeBridgeOpensDutyRoomAndHangUpEndsIt() {
        TestUtil.login(TestUtil.LAWYER);
        HomepagerLawyerWebviewActivity home = Robolectric.buildActivity(HomepagerLawyerWebviewActivity.class).setup().get();
        WebView webView = home.findViewById(R.id.wv);
        ((HomepagerLawyerWebviewActivity.JsInteration) shadowOf(webView).getJavascriptInterface("androidWebView")).openDutyRoom("2001");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = startedDuty(home);
        assertNotNull(intent);
        DutyLiveActivity duty = enterDuty(intent, "2001");

        // Hang-up must finish the screen, set the backend status to End and leave the TRTC room,
        // which reads as room id 0.
        duty.findViewById(R.id.duty_live_hang_up).performClick();
        TestUtil.waitFor(duty::isFinishing);
        assertEquals("End", backend.duties.get("2001").getStatus());
        assertEquals(0, TRTCCloud.sharedInstance(duty).getCurrentRoomId());
    }

    @Test
    public void assetPageOpensDutyRoomAndNonNumericIdUsesRoom10000() {
        TestUtil.login(TestUtil.LAWYER);
        // "abc" cannot be parsed, so enterDuty checks for the duty under "10000" and for TRTC room
        // 10000.
        WebViewActivity web = openDutyFromWebView(ASSET_PAGE, "abc");
        Intent intent = startedDuty(web);
        assertNotNull(intent);
        enterDuty(intent, "10000");
    }

    @Test
    public void nothingOpensFromForeignPageOrWithoutLogin() {
        TestUtil.login(TestUtil.LAWYER);
        // Logged in, but the page is not under the asset dist, so no DutyLiveActivity may start.
        assertNull(startedDuty(openDutyFromWebView("https://example.com/duty.html", "2001")));
        // Clearing preferences drops the login, so even the asset page must then start nothing.
        com.app.mediatiolawyer.utils.SharePreferUtil.clearAll();
        assertNull(startedDuty(openDutyFromWebView(ASSET_PAGE, "2001")));
    }
}
