/*
 * Supplies only its layout to BaseActivity and returns false from isregiestRxBus,
 * isreceivedStickyEvent, isApplyKitKatTranslucency and isNeedFullScreen. The event handler,
 * getExtras and initViewsAndEvents are left empty, so the screen reads no extras, binds no views
 * and reacts to no events.
 */
package com.app.mediatiolawyer.ui.lawyer.live;

import android.os.Bundle;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.event.EventCenter;

public class LiveRoomLawyerActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_live_room_lawyer;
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
    protected void onReceivedEvent(EventCenter event) {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isNeedFullScreen() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {
    }
}
