/*
 * Checks that a forced IM logout while a logged-in screen is open tears the session down. The
 * screen finishes, the IM user and the stored token are cleared, and the login screen is started
 * as a new task.
 */
package com.app.mediatiolawyer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.ui.fragment.ConversationFragmentTest;
import com.app.mediatiolawyer.ui.lawyer.im.LawyerConversationActivity;
import com.app.mediatiolawyer.ui.lawyer.login.LawyerLoginActivity;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForceOfflineTest {
    @Test
    public void loginElsewhereLogsOutToTheLoginScreen() {
        Activity screen = ConversationFragmentTest.start(LawyerConversationActivity.class, null);
        // Simulates the IM service reporting that this account has logged in elsewhere.
        V2TIMManager.getInstance().kickOffline();
        // The reaction arrives on the main looper, so the test waits for it instead of checking at
        // once.
        TestUtil.waitFor(screen::isFinishing);
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertEquals("", SharePreferUtil.getString("token", ""));
        // The intent is read from the application because the login screen is started from the
        // application context, not from the finishing screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LawyerLoginActivity.class.getName(), next.getComponent().getClassName());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
