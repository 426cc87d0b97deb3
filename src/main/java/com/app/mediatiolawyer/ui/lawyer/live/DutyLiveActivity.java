/*
 * Runs a lawyer's on-duty video session. enterRoom packs the room, the user and the media switches
 * into an Intent, and getExtras reads them back into fields. initViewsAndEvents then fills the
 * header, joins the video room through the shared TRTCMeeting, turns on camera and microphone as
 * asked and tells the server the duty broadcast has started. Hang-up, from the button or the back
 * key, leaves the room first, then reports the end to the server and closes the screen whatever
 * the answer.
 */
package com.app.mediatiolawyer.ui.lawyer.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.base.BaseResponseNoData;
import com.app.mediatiolawyer.bean.duty.DutyDetailBean;
import com.app.mediatiolawyer.bean.duty.DutyParamsBean;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.ui.lawyer.metting.impl.TRTCMeeting;
import com.bumptech.glide.Glide;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Duty (on-call) video room: enters the room, starts the duty broadcast, and ends both on hang-up.
 */
public class DutyLiveActivity extends BaseActivity {
    /**
     * Intent extra keys; enterRoom writes each one and getExtras reads it, so a renamed key must
     * change in both places.
     */
    private static final String ROOM_ID = "roomId";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String USER_AVATAR = "userAvatar";
    private static final String OPEN_CAMERA = "openCamera";
    private static final String OPEN_AUDIO = "openAudio";
    TXCloudVideoView duty_live_video;
    ImageView duty_live_avatar;
    TextView duty_live_name, duty_live_room, duty_live_hang_up;
    private int mRoomId;
    private String mUserId, mUserName, mUserAvatar;
    private boolean mOpenCamera, mOpenAudio;

    /**
     * Starts the screen. getDutyParams later sends the room id as the server room number and
     * userId as the phone number.
     */
    public static void enterRoom(Context context, int roomId, String userId, String userName, String userAvatar,
                                 boolean openCamera, boolean openAudio, int audioQuality, int videoQuality) {
        Intent intent = new Intent(context, DutyLiveActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(USER_AVATAR, userAvatar);
        intent.putExtra(OPEN_CAMERA, openCamera);
        intent.putExtra(OPEN_AUDIO, openAudio);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_duty_live;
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
        // Missing extras fall back to Bundle defaults: room 0, null strings and both media
        // switches off.
        mRoomId = bundle.getInt(ROOM_ID);
        mUserId = bundle.getString(USER_ID);
        mUserName = bundle.getString(USER_NAME);
        mUserAvatar = bundle.getString(USER_AVATAR);
        mOpenCamera = bundle.getBoolean(OPEN_CAMERA);
        mOpenAudio = bundle.getBoolean(OPEN_AUDIO);
    }

    @Override
    protected void initViewsAndEvents() {
        duty_live_video = findViewById(R.id.duty_live_video);
        duty_live_avatar = findViewById(R.id.duty_live_avatar);
        duty_live_name = findViewById(R.id.duty_live_name);
        duty_live_room = findViewById(R.id.duty_live_room);
        duty_live_hang_up = findViewById(R.id.duty_live_hang_up);

        duty_live_name.setText(mUserName);
        duty_live_room.setText("房间号：" + mRoomId);
        // The avatar is cropped to a circle, and the default image shows while it loads.
        Glide.with(this).load(mUserAvatar).placeholder(R.mipmap.img_bg_default).circleCrop().into(duty_live_avatar);
        duty_live_hang_up.setOnClickListener(v -> hangUp());

        // The shared meeting instance must already have logged in, because enterMeeting passes the
        // user id that only TRTCMeeting.login stores.
        TRTCMeeting meeting = TRTCMeeting.sharedInstance(this);
        meeting.enterMeeting(mRoomId);
        // The preview uses the front camera and renders into duty_live_video; with both switches
        // off the user joins with camera and microphone off.
        if (mOpenCamera) {
            meeting.startCameraPreview(true, duty_live_video);
        }
        if (mOpenAudio) {
            meeting.startMicrophone();
        }
        // Success needs no action; a failure only shows the server message, and the user stays in
        // the room.
        RetrofitUtil.startDutyLiveBroadcast(getDutyParams(), new ResponseCallBack<BaseResponse<DutyDetailBean>>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse<DutyDetailBean> response) {
            }

            @Override
            public void onResponseFailure(Boolean isFault, String message) {
                tip(message);
            }
        });
    }

    /**
     * Builds the same request for start and end: room 1234 becomes the string "1234", and the user
     * id is sent as the phone number.
     */
    private DutyParamsBean getDutyParams() {
        DutyParamsBean dutyParamsBean = new DutyParamsBean();
        dutyParamsBean.setRoomNumber("" + mRoomId);
        dutyParamsBean.setPhoneNumber(mUserId);
        return dutyParamsBean;
    }

    /**
     * Leaves the room and ends the duty broadcast; the screen closes once the server has answered.
     */
    private void hangUp() {
        // Leaving the room before the server call stops camera and microphone at once, even if the
        // request is slow or fails.
        TRTCMeeting.sharedInstance(this).leaveMeeting();
        RetrofitUtil.endDutyLiveBroadcast(getDutyParams(), new ResponseCallBack<BaseResponse<BaseResponseNoData>>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse<BaseResponseNoData> response) {
                finish();
            }

            @Override
            public void onResponseFailure(Boolean isFault, String message) {
                // The screen closes on failure too, so the user is not kept on a screen for a room
                // already left.
                tip(message);
                finish();
            }
        });
    }

    /**
     * Back does not call super, so the back key always goes through hangUp and the server hears of
     * the end.
     */
    @Override
    public void onBackPressed() {
        hangUp();
    }
}
