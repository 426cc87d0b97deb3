/*
 * Hosts an anchor's live stream for one mediation. At start it reads the logged-in IM user into
 * phone, hashes that and meditionId into a room id, and hands the id to the anchor layout with
 * itself as the layout's delegate. The layout then calls onRoomCreate and onRoomDestroy. On
 * create, a logged-in user's group gets a start message, and the room is registered with
 * RoomManager and then the backend before the heartbeat starts. On destroy, an end message is
 * sent, the room is deregistered and the heartbeat stops.
 */
package com.app.mediatiolawyer.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.LiveRoomRequestBean;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.live.lawyer.CustomTUILiveRoomAnchorLayout;
import com.app.mediatiolawyer.net.HeartbeatManager;
import com.app.mediatiolawyer.net.RoomManager;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.TUILiveRoomAnchorLayout;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef;
import com.tencent.qcloud.tim.tuikit.live.utils.UIUtil;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class LiveMainActivity extends BaseActivity implements
		CustomTUILiveRoomAnchorLayout.TUILiveRoomAnchorLayoutDelegate {
	CustomTUILiveRoomAnchorLayout tuiLiveRoomAnchorLayout;
	private String phone = "";
	private String meditionId = "";

	@Override
	protected void initViewsAndEvents() {
		UIUtil.setFullscreen(this, false, false);
		phone= V2TIMManager.getInstance().getLoginUser();
		tuiLiveRoomAnchorLayout = findViewById(R.id.live_main_room_layout);
		tuiLiveRoomAnchorLayout.setLiveRoomAnchorLayoutDelegate(this);
		// The room id is hashed from phone and meditionId, so both must hold their values by this
		// point. meditionId comes from getExtras; a missing extra makes it null, which string
		// concatenation turns into "null".
		tuiLiveRoomAnchorLayout.initWithRoomId(getSupportFragmentManager(), getRoomId());
		tuiLiveRoomAnchorLayout.setmeditionId(meditionId);
		final IConversationAdapter myAdapter =new ConversationListAdapter();
		ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
			@Override
			public void onSuccess(Object data) {
				myAdapter.setDataProvider((ConversationProvider)data);
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
				ToastUtil.toastLongMessage("加载消息失败");
			}
		});
	}


	@Override
	protected int getLayoutID() {
		return R.layout.activity_live_main;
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
	protected boolean isreceivedStickyEvent() {
		return false;
	}

	@Override
	protected boolean isregiestRxBus() {
		return false;
	}

	@Override
	protected void onReceivedEvent(EventCenter event) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes each result to every fragment attached to this activity's manager, including the
		// anchor fragment added by initWithRoomId.
		if(getSupportFragmentManager().getFragments()!=null&&getSupportFragmentManager().getFragments().size()>0){
			for(Fragment fragment:getSupportFragmentManager().getFragments()){
				fragment.onActivityResult(requestCode,resultCode,data);
			}
		}
	}

	/**
	 * The same user and mediation id always give the same room id. Masking with 0x7FFFFFFF clears
	 * the sign bit, so the id lies in 0..2147483647; for example, a hash of -5 (0xFFFFFFFB)
	 * becomes 0x7FFFFFFB = 2147483643. Different pairs can still map to the same id.
	 */
	private int getRoomId() {
		String userId = phone;
		String str = userId + meditionId + "liveRoom";
		return str.hashCode() & 0x7FFFFFFF;
	}

	@Override
	public void onClose() {
		finish();
	}

	@Override
	public void onError(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo, int errorCode, String errorMessage) {

	}

	@Override
	public void onRoomCreate(final TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
		// A non-empty phone gives "groupLive" and an empty one gives "liveRoom". onRoomDestroy
		// applies the same rule, so destroyRoom gets the type that createRoom and the heartbeat
		// used.
		final String roomType = TextUtils.isEmpty(phone)?"liveRoom":"groupLive";
		if(!TextUtils.isEmpty(phone)){
			// Status 1 marks the room as started; onRoomDestroy sends 0 to the same group.
			sendLiveGroupMessage(roomInfo, 1);
		}
		// The server registration is chained. The heartbeat starts and the anchor list refreshes
		// only after both createRoom and addLiveRoomNumber succeed. Either failure is logged and shown.
		RoomManager.getInstance().createRoom(roomInfo.roomId, roomType, new RoomManager.ActionCallback() {
			@Override
			public void onSuccess() {
				LiveRoomRequestBean liveRoomRequestBean=new LiveRoomRequestBean();
				liveRoomRequestBean.setMediationId(meditionId);
				liveRoomRequestBean.setRoomNumber("" + roomInfo.roomId);
				RetrofitUtil.addLiveRoomNumber(liveRoomRequestBean, new ResponseCallBack<BaseResponse>(mContext) {
					@Override
					public void onResponseSuccessful(BaseResponse resultBase) {
						HeartbeatManager.getInstance().start(roomType, roomInfo.roomId);
						tuiLiveRoomAnchorLayout.notifyAnchorList();
					}

					@Override
					public void onResponseFailure(Boolean isnetError, String ex) {
						Log(ex);
						tip(ex);
					}
				});
			}

			@Override
			public void onFailed(int code, String msg) {
				Log(msg);
				tip(msg);
			}
		});

	}

	@Override
	public void onRoomDestroy(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
		String roomType = TextUtils.isEmpty(phone)?"liveRoom":"groupLive";
		if(!TextUtils.isEmpty(phone)){
			sendLiveGroupMessage(roomInfo,0);
		}
		// The destroyRoom outcome is ignored, and the heartbeat stops as soon as the request is
		// made, without waiting for a reply.
		RoomManager.getInstance().destroyRoom(roomInfo.roomId, roomType, new RoomManager.ActionCallback() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onFailed(int code, String msg) {

			}
		});
		HeartbeatManager.getInstance().stop();
	}
	/**
	 * Sends a live-room card with no send callback to the IM group whose id is the room id as
	 * text. The card's roomType is always "liveRoom", whichever type was registered with
	 * RoomManager.
	 */
	private void sendLiveGroupMessage(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo,int status){
		LiveMessageInfo liveMessageInfo=new LiveMessageInfo();
		liveMessageInfo.version = 1;
		liveMessageInfo.roomId = roomInfo.roomId;
		liveMessageInfo.roomName = roomInfo.roomName;
		liveMessageInfo.roomType = "liveRoom";
		liveMessageInfo.roomCover = roomInfo.coverUrl;
		liveMessageInfo.roomStatus = status;
		liveMessageInfo.anchorId = roomInfo.ownerId;
		liveMessageInfo.anchorName = roomInfo.ownerName;
		GroupChatManagerKit.getInstance().sendLiveGroupMessage(roomInfo.roomId+"",liveMessageInfo,null);
	}
	@Override
	public void getRoomPKList(TUILiveRoomAnchorLayout.OnRoomListCallback callback) {

	}

	@Override
	public void onBackPressed() {
		// Does not call super, so the back key goes to the layout's fragment; in this class,
		// finish is called only from onClose.
		tuiLiveRoomAnchorLayout.onBackPress();
	}

	@Override
	protected void getExtras(Bundle extras) {
		meditionId = extras.getString("meditionId");
	}

}
