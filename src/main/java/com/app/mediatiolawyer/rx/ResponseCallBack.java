/*
 * Adapts Retrofit's Callback to two abstract hooks for responses wrapped in BaseResponse. A
 * non-2xx status fails at once, with the status code appended to the message. Otherwise a body
 * code of 0 is success, and any other code fails with the server's message or a fixed fallback
 * text. Body results and network errors are delivered only when the context is null or a
 * BaseActivity that is not finishing.
 */
package com.app.mediatiolawyer.rx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallBack<T extends BaseResponse> implements Callback<T> {
    private Context context;
    private long udid;

    public ResponseCallBack(Context context) {
        udid = System.currentTimeMillis();
        this.context = context;
        udid++;
    }

    public long getUdid() {
        return udid;
    }



    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // This check runs before the context guard, so an HTTP error reaches onResponseFailure
        // even when the activity is finishing.
        if (!response.isSuccessful()) {
            onResponseFailure(false,"\u670d\u52a1\u5668\u9519\u8bef,\u9519\u8bef\u7801\u662f" + response.raw().code());
            return;
        }
        // A Context that is not a BaseActivity fails this test, so its responses are dropped
        // without calling either hook.
        if (context == null || context != null && (context instanceof BaseActivity && !((BaseActivity) context).isFinishing())) {
            BaseResponse content = response.body();
            if (content != null) {
                // The body's code is the only success signal: HTTP 200 with a body code of 401
                // still goes to onResponseFailure.
                if (content.code == 0) {
                    onResponseSuccessful(response.body());
                } else {
                    if (!TextUtils.isEmpty(content.message)) {
                        onResponseFailure(false,content.message);
                    } else {
                        onResponseFailure(false,"\u8c03\u7528\u5931\u8d25");
                    }
                }
            } else {
                onResponseFailure(false,response.message());
            }
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        if (context == null || context != null && (context instanceof BaseActivity && !((BaseActivity) context).isFinishing())) {
            Log.d("ResponseCallBack", String.valueOf(throwable.getMessage()));
            // The hook may receive a null message here; String.valueOf only protects the log line.
            onResponseFailure(false,throwable.getMessage());
        }

    }

    public abstract void onResponseFailure(Boolean isUpFaileData,String msg);

    public abstract void onResponseSuccessful(T response);

}
