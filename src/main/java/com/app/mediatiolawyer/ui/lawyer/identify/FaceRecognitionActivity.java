/*
 * Supplies only the face recognition layout. No views are bound and no listeners or extras are
 * handled. Every other BaseActivity hook here is either empty or returns false.
 */
package com.app.mediatiolawyer.ui.lawyer.identify;

import android.os.Bundle;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.event.EventCenter;

/**
 * 功能说明:人脸识别
 */
public class FaceRecognitionActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_face_recognition;
    }

    @Override
    protected boolean isregiestRxBus() {
        return false;
    }

    @Override
    protected boolean isreceivedStickyEvent() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {

    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isNeedFullScreen() {
        return false;
    }
}
