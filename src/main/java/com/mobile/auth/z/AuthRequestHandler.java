/*
 * Starts an access-code request and races it against a one-shot timeout, so the callback passed to
 * start hears from exactly one of the two paths. start wraps the callback, stops any earlier
 * timer, schedules a new one and then calls requestAccessCode. The timer task and the response
 * handler both take the instance lock, report only while callback is non-null, and then clear it
 * so the other path does nothing. The response handler also discards answers meant for an earlier
 * start by checking callback against the instance it captured. For a type 1 response it parses the
 * JSON body and decodes data with the key made for that request.
 */
package com.mobile.auth.z;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.ab.c;
import com.mobile.auth.ab.d;

import java.net.URLDecoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * <p>
 * 获取AccessCode 处理回调封装（含超时）
 */
public class AuthRequestHandler {
    /**
     * Replaced on each start and set to null by whichever of the timer task or the response
     * handler reports first; both test it under the instance lock.
     */
    private b callback;
    /**
     * One-thread scheduler that holds the pending timeout, or null when none is pending.
     */
    private ScheduledExecutorService timeoutExecutor;
    /**
     * Made fresh in requestAccessCode and read by the response handler when it decodes data.
     */
    private String key;

    /**
     * 开启超时后处理回调
     *
     * @param context
     * @param timeoutMilli
     * @param requestType
     * @param doVerifyCallback
     */
    public void start(final Context context, final int timeoutMilli, final int requestType, com.mobile.auth.x.a
            doVerifyCallback) {
        try {

            // A new instance per start lets the response handler tell its own request apart from a
            // later one.
            callback = new b();
            callback.a(doVerifyCallback);

            try {
                // Shuts down any timer left from an earlier start so it cannot fire into the new
                // callback.
                cancelTimeout();
                timeoutExecutor = Executors.newScheduledThreadPool(1);
                // The task runs once, timeoutMilli after scheduling, e.g. 3000 fires after three
                // seconds unless cancelTimeout has shut the executor down first.
                timeoutExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Holding the lock makes the null check and the clear one step with
                            // respect to the response handler.
                            synchronized (AuthRequestHandler.this) {
                                if (callback != null) {
                                    c.a(context,"","");
                                    callback.a("");
                                    callback = null;
                                    cancelTimeout();
                                }
                            }
                        } catch (Throwable t) {
                            com.mobile.auth.gatewayauth.a.a(t);
                        }
                    }
                }, timeoutMilli, TimeUnit.MILLISECONDS);
                // The timer is scheduled first, so it already exists if the response handler runs
                // and calls cancelTimeout.
                requestAccessCode(context, requestType);
            } catch (Exception e) {
                d.b(e.getMessage());
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }

    }

    /**
     * cancel timeout if need
     */
    private void cancelTimeout() {
        try {
            // The null check and reset let start, the timer task and the response handler each
            // call this without tracking whether a timer is still pending.
            if (timeoutExecutor != null) {
                timeoutExecutor.shutdownNow();
                timeoutExecutor = null;
            }
        } catch (Exception e) {

        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
    }


    private void requestAccessCode(final Context context, int requestType) {
        try {
            c.a(context, "", "");
            key = com.mobile.auth.y.a.a();
            final b requestCallback = callback;
            // The handler reads the key field rather than a captured copy; a later start
            // overwrites it, but the identity check below then drops the older response.
            com.mobile.auth.aa.b.a().a(context, requestType, key , new com.mobile.auth.aa.c() {
                @Override
                public void a(int type, String resultJson) {
                    try {
                        synchronized (AuthRequestHandler.this) {

                            // Returns if the timeout has already reported (callback null) or a
                            // newer start replaced the callback.
                            if (callback == null || callback != requestCallback) return;
                            cancelTimeout();

                            // Type 1 carries a JSON body with code, msg and data; any other type
                            // forwards resultJson, or a literal when it is empty, through the
                            // one-argument a.
                            if (type == 1) {
                                try {
                                    JSONObject jsonObject = new JSONObject(resultJson);
                                    String code = jsonObject.optString("code");
                                    String msg = jsonObject.optString("msg");
                                    String data = jsonObject.optString("data");
                                    if ("".equals(code)) {
                                        // When code matches, data goes through
                                        // com.mobile.auth.y.a.b with the request key and is then
                                        // URL-decoded; the result is parsed for accessCode, which
                                        // is passed to c.a before the whole decoded text goes to
                                        // the callback.
                                        String result = URLDecoder.decode(com.mobile.auth.y.a.b(data, key), "UTF-8");
                                        JSONObject dataJsonObject = new JSONObject(result);
                                        String token = dataJsonObject.optString("accessCode");
                                        c.a(context, "", token);
                                        callback.a(msg, result);
                                    } else {
                                        c.a(context, "", "");
                                        callback.b(msg, data);
                                    }
                                } catch (Exception e) {
                                    // A parse or decode failure in either step sends the raw
                                    // response through the one-argument a.
                                    callback.a("" + resultJson + "");
                                }
                            } else {
                                if (TextUtils.isEmpty(resultJson)) {
                                    callback.a("");
                                } else {
                                    callback.a(resultJson);
                                }
                            }
                            // Cleared after every branch so no later path reports again for this
                            // request.
                            callback = null;
                        }
                    } catch (Throwable t) {
                        com.mobile.auth.gatewayauth.a.a(t);
                    }
                }
            });
        } catch (Throwable t) {
            com.mobile.auth.gatewayauth.a.a(t);
        }
    }
}
