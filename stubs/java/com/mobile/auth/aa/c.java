// Stands in for the number-auth SDK's gateway listener (com.mobile.auth.aa.c); declares no fields (the handler's anonymous body must not see any).
package com.mobile.auth.aa;

public interface c {
    /** type 1: 网关应答 resultJson {code, msg, data}；其他 type: 请求出错，resultJson 为说明 */
    void a(int type, String resultJson);
}
