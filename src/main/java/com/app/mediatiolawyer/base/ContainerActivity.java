/*
 * Activity that hosts one fragment in the container R.id.layout_id inside activity_container. The
 * show methods swap that fragment with a replace transaction. initViewsAndEvents reads an int type
 * from the intent extras under KEY. The class answers true to the RxBus registration and
 * sticky-event hooks, and its EventCenter handler does nothing.
 */
package com.app.mediatiolawyer.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.event.EventCenter;

public class ContainerActivity extends BaseActivity {

    public static final String KEY = "Container_Key";
    /**
     * Id of the container view in activity_container whose fragment replace swaps out.
     */
    public static final int LAYOUT_ID = R.id.layout_id;
    private int type;

    private void show(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(LAYOUT_ID, fragment).commit();
    }

    private void show(BaseFragment fragment, Bundle bundle) {
        getSupportFragmentManager().beginTransaction().replace(LAYOUT_ID, fragment).commit();
    }

    @Override
    protected void initViewsAndEvents() {
        // Requires the launching intent to carry extras; getInt returns 0 when KEY is missing.
        type = getIntent().getExtras().getInt(KEY, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001 || requestCode == 10002) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(0);
        }
        // super.onActivityResult runs for every request code, so the superclass's handling is
        // kept.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isNeedFullScreen() {
        return false;
    }


    @Override
    protected void getExtras(Bundle pBundle) {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected boolean isreceivedStickyEvent() {
        return true;
    }

    @Override
    protected boolean isregiestRxBus() {
        return true;
    }

    @Override
    protected void onReceivedEvent(EventCenter event) {
    }

    @Override
    protected int getLayoutID() {
        // This layout must contain the view with LAYOUT_ID for show to have a target.
        return R.layout.activity_container;
    }

    /**
     * Public, so code holding a reference to this activity can close it.
     */
    public void finishSelf() {
        finish();
    }


}
