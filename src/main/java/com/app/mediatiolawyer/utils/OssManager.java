/*
 * Uploads local files to OSS. init builds one client from temporary STS credentials, and upload
 * puts a file under the given object name and reports back through uploadListner. Both results are
 * posted to the main thread, so listeners can update views directly; success hands over
 * URLConstan.OSS_SUCCESS_IMG followed by the object name.
 */
package com.app.mediatiolawyer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.tencent.liteav.login.URLConstan;

/**
 * 阿里云OSS上传：init 用临时凭证建客户端，upload 把文件以文件名存入 URLConstan.OSS_IMAGE_BUCKET，
 * 结果在主线程回调。
 */
public class OssManager {
    private static OssManager instance;
    private OSS oss;
    /**
     * Every listener call goes through this handler, so it runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    /**
     * endpoint 可由系统属性 mediatio.oss 替换
     */
    public void init(Context context, String endpoint, String accessKeyId, String accessKeySecret, String securityToken) {
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        // When the system property is unset, the given endpoint is used; calling init again
        // replaces the client.
        oss = new OSSClient(context.getApplicationContext(), System.getProperty("mediatio.oss", endpoint), provider);
    }

    /**
     * init must have run first, since oss is null until then; reusing a name writes over that
     * object in the bucket.
     */
    public void upload(String name, String path, uploadListner listener) {
        PutObjectRequest request = new PutObjectRequest(URLConstan.OSS_IMAGE_BUCKET, name, path);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(() -> listener.uploadSuccess(URLConstan.OSS_SUCCESS_IMG + name));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The service error is preferred over the client error; if both are null, the
                // reason is the text "null".
                String resion = String.valueOf(serviceException != null ? serviceException : clientException);
                mainHandler.post(() -> listener.uploadFaild(resion));
            }
        });
    }

    public interface uploadListner {
        void uploadSuccess(String ossData);

        void uploadFaild(String resion);
    }
}
