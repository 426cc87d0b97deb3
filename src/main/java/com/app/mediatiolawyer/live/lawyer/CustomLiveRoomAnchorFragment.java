/*
 * Runs the anchor side of a mediation live room. It loads the mediation's details into the intro
 * panel, enters the TRTCCloud room as anchor with local camera and audio, and reports start and
 * stop to the delegate as a TRTCLiveRoomInfo. The room id comes from the "room_id" argument and
 * the mediation id from setmeditionId, and both are read in onCreateView. isLive gates startLive,
 * stopLive and onBackPressed so each transition happens once. The member dialog supplies the
 * invitee list and the member count passed to the summary screen.
 */
package com.app.mediatiolawyer.live.lawyer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.AttentionRequestBean;
import com.app.mediatiolawyer.bean.IsOpenBean;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.bean.MediationDetailBean;
import com.app.mediatiolawyer.bean.RoomBean;
import com.app.mediatiolawyer.dialog.BottomSelectedMemberDialog;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.ui.lawyer.im.LawyerImSocketActivity;
import com.app.mediatiolawyer.ui.lawyer.live.MediationOverActivity;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.tuikit.live.component.common.CommonCustomLivePersonIntroduceLayout;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

/**
 * Anchor side of the mediation live room: camera preview, start and stop, the confirmed members
 * and the mediation's person intro. Room creation and destruction are reported to the delegate.
 */
public class CustomLiveRoomAnchorFragment extends Fragment {
    /**
     * Room number read from the "room_id" argument; it is used for the TRTC room, the share text,
     * the invitee lookup and the summary screen.
     */
    int mRoomId;
    private String meditionId;
    /**
     * Must be set before startLive, stopLive or onBackPressed run, because they call it without a
     * null check.
     */
    private CustomTUILiveRoomAnchorLayout.TUILiveRoomAnchorLayoutDelegate mDelegate;
    private TXCloudVideoView live_anchor_video_view;
    private CommonCustomLivePersonIntroduceLayout live_anchor_person_introduce;
    private Button live_anchor_start_btn, live_anchor_stop_btn, live_anchor_members_btn;
    private BottomSelectedMemberDialog mMemberDialog;
    /**
     * Null until the detail request succeeds; every use checks for null and then falls back or
     * does nothing.
     */
    private MediationDetailBean mDetail;
    /**
     * Built in startLive and reused by stopLive, so the destroy report carries the same info and
     * owner id as the create report.
     */
    private TRTCLiveRoomDef.TRTCLiveRoomInfo mRoomInfo;
    /**
     * True between startLive and stopLive; it stops the room from being entered or left twice.
     */
    private boolean isLive;

    /**
     * Must be called before the view is created, because onCreateView requests the details with
     * this id.
     */
    public void setmeditionId(String meditionId) {
        this.meditionId = meditionId;
    }

    public void setLiveRoomAnchorLayoutDelegate(CustomTUILiveRoomAnchorLayout.TUILiveRoomAnchorLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room_anchor, container, false);
        // Requires arguments that carry an int under "room_id"; getInt returns 0 when the key is
        // absent.
        mRoomId = getArguments().getInt("room_id");
        live_anchor_video_view = view.findViewById(R.id.live_anchor_video_view);
        live_anchor_person_introduce = view.findViewById(R.id.live_anchor_person_introduce);
        live_anchor_start_btn = view.findViewById(R.id.live_anchor_start_btn);
        live_anchor_stop_btn = view.findViewById(R.id.live_anchor_stop_btn);
        live_anchor_members_btn = view.findViewById(R.id.live_anchor_members_btn);

        mMemberDialog = new BottomSelectedMemberDialog(getContext());
        mMemberDialog.setOnRenmarkLisenter(new RemarkListener(this, mMemberDialog));
        live_anchor_members_btn.setOnClickListener(v -> {
            mMemberDialog.show();
            // Each opening reloads this room's invitee list, so the dialog shows current members.
            mMemberDialog.loadMediationSureLiveInvitees(null, mRoomId);
        });
        live_anchor_start_btn.setOnClickListener(v -> startLive());
        live_anchor_stop_btn.setOnClickListener(v -> stopLive());
        live_anchor_person_introduce.setReasonClickListener(new CommonCustomLivePersonIntroduceLayout.ResonClickLisenter() {
            @Override
            public void reasonClickListener() {
                // Does nothing until the details have loaded.
                if (mDetail != null) {
                    new AlertDialog.Builder(getContext()).setTitle("调解事由").setMessage(mDetail.getReason())
                            .setPositiveButton("确定", null).show();
                }
            }

            @Override
            public void qrcodeShareClickListener() {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Shares plain text through the system chooser. The key is appended only once
                // details are loaded, so room 1024 without details shares just the room number.
                intent.putExtra(Intent.EXTRA_TEXT, "调解直播间 房间号：" + mRoomId
                        + (mDetail != null ? " 密钥：" + mDetail.getSecretKey() : ""));
                startActivity(Intent.createChooser(intent, "分享直播间"));
            }

            @Override
            public void updateMediationVideoPublicStatusListener(boolean isOpen) {
                updateMediationVideoPublicStatus(isOpen);
            }
        });
        loadMediationDetails();
        return view;
    }

    private void loadMediationDetails() {
        RetrofitUtil.loadMediationDetailsById(meditionId, new ResponseCallBack<BaseResponse<MediationDetailBean>>(getContext()) {
            @Override
            public void onResponseSuccessful(BaseResponse<MediationDetailBean> response) {
                // Stored even when null, so an empty payload clears any earlier details and leaves
                // the intro fields unchanged.
                mDetail = response.data;
                if (mDetail != null) {
                    live_anchor_person_introduce.setIdentifyText(mDetail.getIdentify());
                    live_anchor_person_introduce.setlive_person_introduce_miyao("密钥：" + mDetail.getSecretKey());
                    live_anchor_person_introduce.setlive_person_introduce_is_open(mDetail.isPublicStatus());
                }
            }

            @Override
            public void onResponseFailure(Boolean isFault, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /**
     * Sends the new public status for this mediation and sends nothing before the details load.
     * The intro panel's open state changes to the new value only after the server accepts it.
     */
    private void updateMediationVideoPublicStatus(final boolean isOpen) {
        if (mDetail == null) {
            return;
        }
        IsOpenBean isOpenBean = new IsOpenBean();
        isOpenBean.setDisputeResolutionId(mDetail.getDisputeResolutionId());
        isOpenBean.setPublicStatus(isOpen);
        RetrofitUtil.updateMediationVideoPublicStatus(isOpenBean, new ResponseCallBack<BaseResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(BaseResponse response) {
                live_anchor_person_introduce.setlive_person_introduce_is_open(isOpen);
                ToastUtil.toastShortMessage(isOpen ? "视频已公开" : "视频已隐藏");
            }

            @Override
            public void onResponseFailure(Boolean isFault, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    private void startLive() {
        // A second tap while live returns here, so the room is not entered twice.
        if (isLive) {
            return;
        }
        String userId = V2TIMManager.getInstance().getLoginUser();
        TRTCCloud trtcCloud = TRTCCloud.sharedInstance(getContext());
        // Enters as anchor with the IM login id as the user id, then starts the camera preview
        // into live_anchor_video_view (true selects the front camera) and the microphone.
        trtcCloud.enterRoom(mRoomId, userId, TRTCCloud.ROLE_ANCHOR);
        trtcCloud.startLocalPreview(true, live_anchor_video_view);
        trtcCloud.startLocalAudio();
        isLive = true;
        live_anchor_start_btn.setVisibility(View.GONE);
        live_anchor_stop_btn.setVisibility(View.VISIBLE);
        mRoomInfo = new TRTCLiveRoomDef.TRTCLiveRoomInfo();
        mRoomInfo.roomId = mRoomId;
        // The room name falls back to a fixed title when details have not loaded, and the owner
        // name falls back to the user id when no "fullName" is stored.
        mRoomInfo.roomName = mDetail != null ? mDetail.getIdentify() : "调解直播";
        mRoomInfo.ownerId = userId;
        mRoomInfo.ownerName = SharePreferUtil.getString("fullName", userId);
        mDelegate.onRoomCreate(mRoomInfo);
    }

    /**
     * Leaves the room, reports its destruction and opens the summary screen.
     */
    public void stopLive() {
        if (!isLive) {
            return;
        }
        // Cleared before the teardown, so any further call stops at the guard.
        isLive = false;
        TRTCCloud trtcCloud = TRTCCloud.sharedInstance(getContext());
        trtcCloud.stopLocalPreview();
        trtcCloud.stopLocalAudio();
        trtcCloud.exitRoom();
        live_anchor_start_btn.setVisibility(View.VISIBLE);
        live_anchor_stop_btn.setVisibility(View.GONE);
        mDelegate.onRoomDestroy(mRoomInfo);
        // Opens the summary screen with the owner id, the room id and the member dialog's count,
        // all passed as strings.
        MediationOverActivity.startMediationOverActivity(getContext(), mRoomInfo.ownerId, "" + mRoomId,
                "" + mMemberDialog.getMemberCount());
    }

    /**
     * Back while live stops the broadcast and opens the summary instead of closing; back while
     * idle asks the delegate to close.
     */
    public void onBackPressed() {
        if (isLive) {
            stopLive();
        } else {
            mDelegate.onClose();
        }
    }

    public void notifyAllAnchor() {
        mMemberDialog.loadMediationSureLiveInvitees(null, mRoomId);
    }

    /**
     * Follows the invitee as the current user, typed "Attorney" with the stored "id" (0 if
     * missing), with the IM login id as the phone number. The outcome is reported only through the
     * listener, which must be non-null.
     */
    public void attentionUser(LiveInvitedBean bean, final setAttentionSuccessListner listener) {
        AttentionRequestBean attentionRequestBean = new AttentionRequestBean();
        attentionRequestBean.setAttentionUserId(SharePreferUtil.getInt("id", 0));
        attentionRequestBean.setAttentionUserType("Attorney");
        attentionRequestBean.setFollowedUserId(bean.getUserId());
        attentionRequestBean.setFollowedUserType(bean.getRoleTypeEnum());
        attentionRequestBean.setPhoneNumber(V2TIMManager.getInstance().getLoginUser());
        RetrofitUtil.attentionUser(attentionRequestBean, new ResponseCallBack<BaseResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(BaseResponse response) {
                listener.onAttentionSuccess();
            }

            @Override
            public void onResponseFailure(Boolean isFault, String message) {
                listener.onAttentionFaild();
            }
        });
    }

    /**
     * Opens the one-to-one chat with the member, which sends the live-room invitation card.
     */
    public void startNewChatActivity(LiveInvitedBean bean, String identify) {
        // The room details travel as JSON under URLConstan.IM_MESSAGE_INVITED, with this user as
        // room master and the given identify as the member's role.
        RoomBean roomBean = new RoomBean();
        roomBean.identify = identify;
        roomBean.roomId = "" + mRoomId;
        roomBean.roomMaster = V2TIMManager.getInstance().getLoginUser();
        roomBean.shareType = RoomBean.qrCodeType.LIVE_ROOM;
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        // The C2C conversation id is the member's phone number; the chat title is the nickname, or
        // the phone number when the nickname is empty.
        chatInfo.setId(bean.getPhoneNumber());
        chatInfo.setChatName(TextUtils.isEmpty(bean.getNickname()) ? bean.getPhoneNumber() : bean.getNickname());
        Intent intent = new Intent(getContext(), LawyerImSocketActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra(URLConstan.IM_MESSAGE_INVITED, new Gson().toJson(roomBean));
        startActivity(intent);
    }

    public interface setAttentionSuccessListner {
        void onAttentionSuccess();

        void onAttentionFaild();
    }
}
