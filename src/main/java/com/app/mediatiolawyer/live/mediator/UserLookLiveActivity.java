/*
 * Joins a live room as audience using the RoomBean from the "roomBean" extra, shows the room
 * master and the viewer's role, and lets the viewer like the room. The like count is kept locally:
 * it starts at 0 on each launch and rises by one for each successful like request. The room is
 * left in onDestroy, so the close button and any other finish both leave it.
 */
package com.app.mediatiolawyer.live.mediator;

import android.os.Bundle;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.LiveInvitationRequestBean;
import com.app.mediatiolawyer.bean.RoomBean;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.utils.AppUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

/**
 * Watches a live room from an invitation card: joins it, shows the room master and the invited
 * role, likes, and leaves on close.
 */
public class UserLookLiveActivity extends BaseActivity {
    TXCloudVideoView user_look_live_video;
    TextView user_look_live_master, user_look_live_role, user_look_live_like_count,
            user_look_live_like, user_look_live_close;
    private RoomBean mRoomBean;
    private int mLikeCount;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_look_live;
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
        // The extra must be a RoomBean; initViewsAndEvents reads its fields without a null check.
        mRoomBean = (RoomBean) bundle.getSerializable("roomBean");
    }

    @Override
    protected void initViewsAndEvents() {
        user_look_live_video = findViewById(R.id.user_look_live_video);
        user_look_live_master = findViewById(R.id.user_look_live_master);
        user_look_live_role = findViewById(R.id.user_look_live_role);
        user_look_live_like_count = findViewById(R.id.user_look_live_like_count);
        user_look_live_like = findViewById(R.id.user_look_live_like);
        user_look_live_close = findViewById(R.id.user_look_live_close);

        user_look_live_master.setText("主持人：" + mRoomBean.roomMaster);
        user_look_live_role.setText("您的身份：" + AppUtils.getRole(mRoomBean.identify));
        user_look_live_like_count.setText("" + mLikeCount);
        // roomId is stored as a string and must parse as an int, or Integer.parseInt throws
        // NumberFormatException. The IM login id serves as the TRTC user id.
        TRTCCloud.sharedInstance(this).enterRoom(Integer.parseInt(mRoomBean.roomId),
                V2TIMManager.getInstance().getLoginUser(), TRTCCloud.ROLE_AUDIENCE);

        // Each tap sends one like for this room and phone number. Quick taps send several
        // requests, and each success adds one to the count.
        user_look_live_like.setOnClickListener(v -> {
            LiveInvitationRequestBean requestBean = new LiveInvitationRequestBean();
            requestBean.setRoomNumber(mRoomBean.roomId);
            requestBean.setPhoneNumber(V2TIMManager.getInstance().getLoginUser());
            RetrofitUtil.userLikeTheLiveRoom(requestBean, new ResponseCallBack<BaseResponse>(mContext) {
                @Override
                public void onResponseSuccessful(BaseResponse response) {
                    mLikeCount++;
                    user_look_live_like_count.setText("" + mLikeCount);
                }

                @Override
                public void onResponseFailure(Boolean isFault, String message) {
                    // On failure the count stays unchanged and the server message is shown.
                    tip(message);
                }
            });
        });
        user_look_live_close.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitRoom on the shared instance leaves the room joined in initViewsAndEvents, however
        // the activity ends.
        TRTCCloud.sharedInstance(this).exitRoom();
    }
}
