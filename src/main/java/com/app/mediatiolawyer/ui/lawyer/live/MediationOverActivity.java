/*
 * Shows the summary screen after a broadcast ends. getExtras reads the phone number, room number
 * and lookPersonNumber from the launching intent. initViewsAndEvents binds the avatar, name, time,
 * like, look and fans views, then requests the end information from the server with userType
 * "Attorney". When the answer arrives, the views are filled from it, except the look view, which
 * shows lookPersonNumber from the extras. startMediationOverActivity is the matching launcher and
 * writes the three extras under the same keys that getExtras reads, so both must change together.
 */
package com.app.mediatiolawyer.ui.lawyer.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.EndLiveInfomationBean;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.bumptech.glide.Glide;

public class MediationOverActivity extends BaseActivity {
    /**
     * These are extra keys, not data. The launcher writes under them and getExtras reads under
     * them; renaming only one side makes Bundle.getString return null for that field.
     */
    public static final String PHONENUMBER = "1000";
    public static final String ROOMNUMBER = "1001";
    public static final String LOOKPERSONNUMBER = "10002";
    ImageView mediation_over_avatar;
    TextView mediation_over_name, mediation_over_time, mediation_over_like,
            mediation_over_look, mediation_over_fans;
    Button mediation_over_return_btn;
    private String mPhoneNumber, mRoomNumber, lookPersonNumber;
    /**
     * Sent as the user type of the end-information request. Nothing in this class changes it.
     */
    private String userType = "Attorney";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mediation_over;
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
        return true;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mPhoneNumber = bundle.getString(PHONENUMBER);
        mRoomNumber = bundle.getString(ROOMNUMBER);
        lookPersonNumber = bundle.getString(LOOKPERSONNUMBER);
    }

    @Override
    protected void initViewsAndEvents() {
        mediation_over_avatar = findViewById(R.id.mediation_over_avatar);
        mediation_over_name = findViewById(R.id.mediation_over_name);
        mediation_over_time = findViewById(R.id.mediation_over_time);
        mediation_over_like = findViewById(R.id.mediation_over_like);
        mediation_over_look = findViewById(R.id.mediation_over_look);
        mediation_over_fans = findViewById(R.id.mediation_over_fans);
        mediation_over_return_btn = findViewById(R.id.mediation_over_return_btn);

        // The return button only closes this screen; it starts no other screen.
        mediation_over_return_btn.setOnClickListener(v -> finish());
        // Runs only after every view is bound, because the success callback writes into all of
        // them.
        loadMediationLiveBroadcastEndInformation();
    }

    /**
     * 获取主播结束直播间信息
     */
    @SuppressLint("SetTextI18n")
    private void loadMediationLiveBroadcastEndInformation() {
        // The request is asynchronous and its result arrives in one of the two callbacks below.
        // The phone and room numbers are passed exactly as read from the extras, so they are null
        // if the launcher left them out.
        RetrofitUtil.loadMediationLiveBroadcastEndInformation(mPhoneNumber, mRoomNumber, userType, new ResponseCallBack<BaseResponse<EndLiveInfomationBean>>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse<EndLiveInfomationBean> data) {
                // Loads the icon as a circle crop, with img_bg_default shown while it loads.
                Glide.with(mContext)
                        .load(data.data.getIcon())
                        .placeholder(R.mipmap.img_bg_default)
                        .circleCrop()
                        .into(mediation_over_avatar);

                // Falls back to the phone number when the nickname is null or empty.
                mediation_over_name.setText(!TextUtils.isEmpty(data.data.getNickname()) ? data.data.getNickname() : mPhoneNumber);
                mediation_over_time.setText("直播时长：" + "   " + data.data.getLiveDuration());
                // Concatenating with "" turns the count into a String, so setText(CharSequence) is
                // used. If the count were passed as a bare int, setText(int) would treat it as a
                // string resource id.
                mediation_over_like.setText("" + data.data.getLikeNumber());
                // Comes from the extra, not from the response, so the response has no effect on
                // this view.
                mediation_over_look.setText(lookPersonNumber);
                mediation_over_fans.setText("" + data.data.getFansNumber());
            }

            @Override
            public void onResponseFailure(Boolean fail, String message) {
                // On failure only the message is shown, and the views keep their layout defaults.
                tip(message);
            }
        });
    }


    public static void startMediationOverActivity(Context context,
                                                  String phoneNumber,
                                                  String roomNumber,
                                                  String lookPersonNumber) {
        Intent intent = new Intent(context, MediationOverActivity.class);
        intent.putExtra(PHONENUMBER, phoneNumber);
        intent.putExtra(ROOMNUMBER, roomNumber);
        intent.putExtra(LOOKPERSONNUMBER, lookPersonNumber);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
