// Stands in for the carrier gateway of the number-auth SDK (com.mobile.auth.aa.b): a plain sign-in stand-in with a settable answer.
package com.mobile.auth.aa;

import android.content.Context;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.UUID;

public class b {
    public static final int ANSWER_SUCCESS = 0;
    public static final int ANSWER_FAILURE = 1;
    public static final int ANSWER_SILENT = 2;
    /** 网关如何应答（测试设置）：成功、失败或不应答 */
    public static volatile int answer = ANSWER_SUCCESS;
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /** 向网关取号：成功时 data 为用 key 加密的 URL 编码 JSON {"accessCode":…} */
    public void a(Context context, int requestType, String key, c listener) {
        try {
            JSONObject response = new JSONObject();
            if (answer == ANSWER_SUCCESS) {
                String result = new JSONObject().put("accessCode", UUID.randomUUID().toString().replace("-", "")).toString();
                response.put("code", "").put("msg", "取号成功")
                        .put("data", com.mobile.auth.y.a.c(URLEncoder.encode(result, "UTF-8"), key));
            } else if (answer == ANSWER_FAILURE) {
                response.put("code", "1").put("msg", "取号失败，请使用其他方式登录").put("data", "");
            } else {
                return;
            }
            listener.a(1, response.toString());
        } catch (Exception e) {
            listener.a(0, e.getMessage());
        }
    }
}
