/*
 * Offers three choices that open the same web page with different type values, plus a close
 * button, all handled by one click method. Each choice builds a URL into the app's bundled web
 * assets, carrying the relation id from mChatInfo and a type. It then opens
 * HomepagerLawyerWebviewActivity with that URL in a new task and closes this screen. Unlike the
 * other screens here, it asks for full screen.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.ui.lawyer.HomepagerLawyerWebviewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.autolayout.AutoLinearLayout;

public class CommunicateActivity extends BaseActivity implements View.OnClickListener {
    ImageView communicate_close_btn;

    AutoLinearLayout communicate_linear_online;
    AutoLinearLayout communicate_linear_offline;
    AutoLinearLayout communicate_linear_home;

    ChatInfo mChatInfo;
    /**
     * Holds the last URL built; each choice overwrites it before putting it in the bundle under
     * key url.
     */
    String url = "";

    @Override
    protected void initViewsAndEvents() {

        communicate_close_btn = findViewById(R.id.communicate_close_btn);
        communicate_linear_online = findViewById(R.id.communicate_linear_online);
        communicate_linear_offline = findViewById(R.id.communicate_linear_offline);
        communicate_linear_home = findViewById(R.id.communicate_linear_home);

        communicate_close_btn.setOnClickListener(this);
        communicate_linear_online.setOnClickListener(this);
        communicate_linear_offline.setOnClickListener(this);
        communicate_linear_home.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle){
        // mChatInfo must be present, since each choice reads its relation id.
        mChatInfo = (ChatInfo)bundle.getSerializable("chatInfo");
    }

    @Override
    public void onClick(View v){
        Bundle data = new Bundle();
        switch (v.getId()){
            case R.id.communicate_linear_online:{
                // Example: relation id 42 gives a URL ending in
                // subscribeMediate?disputeResolutionAttorneyRelationId=42&type=OnLine&source=app.
                // The other choices differ only in type, Offline or Visit.
                url = "file:///android_asset/dist/index.html#/subscribeMediate?disputeResolutionAttorneyRelationId="
                        + mChatInfo.getDisputeResolutionAttorneyRelationId() + "&type=OnLine&source=app";
                data.putString("url" ,url);
                GotoActivityNewTaskWithBundle(HomepagerLawyerWebviewActivity.class,data);
                // Finishing after the start takes this screen off the back stack, so leaving the
                // web page does not return here.
                finish();

            }break;

            case R.id.communicate_linear_offline:{
                url = "file:///android_asset/dist/index.html#/subscribeMediate?disputeResolutionAttorneyRelationId="
                        + mChatInfo.getDisputeResolutionAttorneyRelationId() + "&type=Offline&source=app";
                data.putString("url" ,url);
                GotoActivityNewTaskWithBundle(HomepagerLawyerWebviewActivity.class,data);
                finish();

            }break;

            case R.id.communicate_linear_home:{
                url = "file:///android_asset/dist/index.html#/subscribeMediate?disputeResolutionAttorneyRelationId="
                        + mChatInfo.getDisputeResolutionAttorneyRelationId() + "&type=Visit&source=app";
                data.putString("url" ,url);
                GotoActivityNewTaskWithBundle(HomepagerLawyerWebviewActivity.class,data);
                finish();

            }break;

            case R.id.communicate_close_btn:{
                // Close only finishes, with no URL built or page opened.
                finish();
            }break;
        }
    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {

    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_communicate;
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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isNeedFullScreen() {
        // This screen returns true here, while the other screens in this package return false.
        return true;
    }


}
