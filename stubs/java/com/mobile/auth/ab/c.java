// Stands in for the number-auth SDK's access-code cache (com.mobile.auth.ab.c): the last code per context.
package com.mobile.auth.ab;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class c {
    private static final Map<Context, String> CODES = new WeakHashMap<>();

    /** 记录某个 context 最近一次的 accessCode（空串即清除）；vendor 为运营商标识，此处不区分 */
    public static synchronized void a(Context context, String vendor, String accessCode) {
        CODES.put(context, accessCode);
    }

    public static synchronized String b(Context context) {
        return CODES.get(context);
    }
}
