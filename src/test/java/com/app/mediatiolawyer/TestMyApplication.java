package com.app.mediatiolawyer;

import com.app.mediatiolawyer.server.MockBackend;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Robolectric creates this instead of MyApplication for every test: the backend replacement runs
 * (and the API settings point at it) before the app's first call, and each test starts from the
 * seed data with an empty IM service.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        MockBackend.start().reset();
        V2TIMManager.getInstance().resetAll();
        super.onCreate();
    }
}
