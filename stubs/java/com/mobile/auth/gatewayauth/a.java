// Stands in for the number-auth SDK's exception logger (com.mobile.auth.gatewayauth.a).
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class a {
    public static void a(Throwable t) {
        Log.e("MobileAuth", "gateway auth error", t);
    }
}
