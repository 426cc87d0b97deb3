// Stands in for the number-auth SDK's callback holder (com.mobile.auth.z.b): forwards outcomes to the x.a listener.
package com.mobile.auth.z;

public class b {
    private com.mobile.auth.x.a listener;

    public void a(com.mobile.auth.x.a listener) {
        this.listener = listener;
    }

    public void a(String msg, String result) {
        if (listener != null) listener.a(msg, result);
    }

    public void b(String msg, String data) {
        if (listener != null) listener.b(msg, data);
    }

    public void a(String error) {
        if (listener != null) listener.a(error);
    }
}
