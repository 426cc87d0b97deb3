/*
 * OkHttp interceptor that logs the method and URL before a request, and the status, message, URL
 * and elapsed time after its response. It returns the response unchanged.
 */
package com.app.mediatiolawyer.rx;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印每个请求与响应的首行
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        long start = System.currentTimeMillis();
        // The timing spans proceed, so it covers the rest of the chain; if proceed throws, no
        // response line is logged.
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
