/*
 * Tests AuthRequestHandler against the stub gateway b, whose static answer field each test sets,
 * and the stub code cache c. On success the decrypted accessCode must reach the listener once and
 * be cached. A refusal must clear the cache and give one failure callback carrying the gateway's
 * msg. Silence must give one error with empty text. The listener logs each callback as a
 * "kind|text" line.
 */
package com.mobile.auth.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mobile.auth.aa.b;
import com.mobile.auth.ab.c;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthRequestHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * Callbacks may come from another thread, so each one appends under the listener's lock, and
     * request() copies the list under the same lock.
     */
    private final com.mobile.auth.x.a listener = new com.mobile.auth.x.a() {
        @Override public synchronized void a(String msg, String result) { calls.add("success|" + result); }
        @Override public synchronized void b(String msg, String data) { calls.add("failure|" + msg); }
        @Override public synchronized void a(String error) { calls.add("error|" + error); }
    };

    @After
    public void restoreGateway() {
        // answer is static, so it is reset after each test to keep the next test on a success
        // answer.
        b.answer = b.ANSWER_SUCCESS;
    }

    /** Starts a request, then waits past the timeout so that a second callback would show. */
    private List<String> request(int answer) throws InterruptedException {
        b.answer = answer;
        new AuthRequestHandler().start(context, 300, 1, listener);
        // Sleeps 800 ms so that a second, late callback would also be in the copy.
        Thread.sleep(800);
        synchronized (listener) {
            return new ArrayList<>(calls);
        }
    }

    @Test
    public void accessCodeIsDecryptedStoredAndReportedOnce() throws Exception {
        List<String> got = request(b.ANSWER_SUCCESS);
        assertEquals(1, got.size());
        assertTrue(got.get(0), got.get(0).startsWith("success|"));
        // substring(8) drops the 8-character "success|" prefix, leaving the result JSON.
        String code = new JSONObject(got.get(0).substring(8)).getString("accessCode");
        assertFalse(code.isEmpty());
        assertEquals(code, c.b(context));
    }

    @Test
    public void gatewayRefusalAndSilenceEachReachTheCallbackOnce() throws Exception {
        // Seeds the cache with "old", so that clearing it to "" on refusal can be seen.
        c.a(context, "", "old");
        assertEquals(1, request(b.ANSWER_FAILURE).size());
        assertEquals("failure|取号失败，请使用其他方式登录", calls.get(0));
        assertEquals("", c.b(context));
        calls.clear();
        assertEquals(1, request(b.ANSWER_SILENT).size());
        // A silent gateway ends in one error callback whose text is empty.
        assertEquals("error|", calls.get(0));
    }
}
