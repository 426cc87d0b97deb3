// Stands in for the number-auth SDK's access-code listener (com.mobile.auth.x.a).
package com.mobile.auth.x;

public interface a {
    /** 取号成功：msg 与解密后的结果 JSON（含 accessCode） */
    void a(String msg, String result);

    /** 取号失败：网关返回的 msg 与 data */
    void b(String msg, String data);

    /** 出错或超时：说明文字（超时为空串） */
    void a(String error);
}
