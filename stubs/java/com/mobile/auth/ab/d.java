// Stands in for the number-auth SDK's logger (com.mobile.auth.ab.d).
package com.mobile.auth.ab;

import android.util.Log;

public class d {
    public static void b(String msg) {
        Log.e("MobileAuth", String.valueOf(msg));
    }
}
