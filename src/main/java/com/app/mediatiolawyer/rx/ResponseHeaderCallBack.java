/*
 * A variant of ResponseCallBack for endpoints whose body is a bare List rather than a BaseResponse
 * envelope. A non-empty list is success, and a null or empty body fails with one fixed message. No
 * HTTP status check is made, so an error status reaches failure through its null body. Unlike
 * ResponseCallBack, a response that arrives after the activity is gone still calls
 * onResponseFailure, while network errors in that state are dropped.
 */
package com.app.mediatiolawyer.rx;

import android.content.Context;
import android.util.Log;

import com.app.mediatiolawyer.base.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseHeaderCallBack<T extends List> implements Callback<T> {
    private Context context;
    private long udid;

    public ResponseHeaderCallBack(Context context) {
        udid = System.currentTimeMillis();
        this.context = context;
        udid++;
    }

    public long getUdid() {
        return udid;
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // This is the same guard as in ResponseCallBack: only a null context or a BaseActivity
        // that is not finishing lets the body through.
        if (context == null || context != null && (context instanceof BaseActivity && !((BaseActivity) context).isFinishing())) {
            List content = response.body();
            if (content != null) {
                // Any non-empty list counts as success, whatever its elements hold; for example, a
                // one-item list is delivered to onResponseSuccessful.
                if (content.size() > 0) {
                    onResponseSuccessful(response.body());
                } else {
                        onResponseFailure(false,"\u8bf7\u6c42\u5931\u8d25");
                }
            } else {
                onResponseFailure(false,"\u8bf7\u6c42\u5931\u8d25");
            }
        } else {
            onResponseFailure(false,"\u8bf7\u6c42\u5931\u8d25");
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        if (context == null || context != null && (context instanceof BaseActivity && !((BaseActivity) context).isFinishing())) {
            Log.d("ResponseCallBack", String.valueOf(throwable.getMessage()));
            onResponseFailure(false,throwable.getMessage());
        }

    }

    public abstract void onResponseFailure(Boolean isUpFaileData,String msg);

    public abstract void onResponseSuccessful(T response);

}
