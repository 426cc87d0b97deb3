/*
 * A lawyer-side chat screen built on the IM kit's ChatLayout. It reads a ChatInfo and two optional
 * strings from the launching bundle, styles the message list, and may send messages on open: a
 * custom invitation payload passed in directly, and, when a service id is given, a service-detail
 * card fetched from the server, plus the attorney's phone number for phone-type services. The
 * inner CustomMessageDraw renders custom messages, sending payloads that contain "roomid" to a
 * room renderer and all others to a service-detail renderer. A follow button shows and changes the
 * follow status through two server calls, and a true clear-all event on the bus closes the screen.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.AttentionRequestBean;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.bean.MemberServiceDetailBean;
import com.app.mediatiolawyer.bean.RoomBean;
import com.app.mediatiolawyer.controller.LawyerCustomTIMUIContrller;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.utils.AppUtils;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

public class LawyerImSocketActivity extends BaseActivity {


    /**
     * Conversation passed in under "chatInfo"; both attention calls read its id as the phone
     * number, while initViewsAndEvents binds it to the layout only when it is non-null.
     */
    private ChatInfo mChatInfo;
    ChatLayout im_socket_charlayout;
    /**
     * getExtras may replace this with null; TextUtils.isEmpty treats null and "" alike, and a
     * non-empty value must parse as a long.
     */
    String communicationServiceId = "";
    /**
     * Raw custom-message payload; when non-empty it is sent once, verbatim, as a custom message on
     * open.
     */
    String im_message_invited = "";

    TextView lawyer_im_socket_guanzhu;
    AutoLinearLayout im_socket_al;
    ImageView lawyer_im_socket_more;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_lawyer_im_socket;
    }

    @Override
    protected boolean isregiestRxBus() {
        return true;
    }

    @Override
    protected boolean isreceivedStickyEvent() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Bundle.get returns null for a missing key, so the cast leaves mChatInfo null in that
        // case.
        mChatInfo = (ChatInfo) extras.get("chatInfo");
        communicationServiceId = extras.getString("communicationServiceId");
        im_message_invited = extras.getString(URLConstan.IM_MESSAGE_INVITED);
    }

    @Override
    protected boolean isNeedFullScreen() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    NoticeLayout noticeLayout;

    @Override
    protected void initViewsAndEvents() {
        // The dark status bar and hidden navigation are applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_333333));
        }
        lawyer_im_socket_guanzhu = findViewById(R.id.lawyer_im_socket_guanzhu);
        lawyer_im_socket_more = findViewById(R.id.lawyer_im_socket_more);
        im_socket_charlayout = findViewById(R.id.im_socket_charlayout);
        im_socket_al = findViewById(R.id.im_socket_al);
        TitleBarLayout mTitleBarLayout = im_socket_charlayout.findViewById(R.id.chat_title_bar);

        noticeLayout = im_socket_charlayout.getNoticeLayout();

        ImageView mReturn = findViewById(R.id.im_socket_return);
        TextView mTitle = findViewById(R.id.im_socket_title_center);

        // Opens the settings screen with the same ChatInfo under the same "chatInfo" key.
        lawyer_im_socket_more.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("chatInfo", mChatInfo);
            GotoActivityWithBundle(ChatSetupActivity.class, bundle);
        });

        lawyer_im_socket_guanzhu.setOnClickListener(v -> {
            attentionUserTwo();
        });

        // Runs before the chat layout is set up; the result arrives asynchronously and touches
        // only the follow button.
        loadUserAttentionStatus();

        MessageLayout mMessageLayout = im_socket_charlayout.getMessageLayout();
        // 修改背景
        mMessageLayout.setRightBubble(getResources().getDrawable(R.drawable.shape_chat_left_message_bg));
        // Both sides use the same drawable and black text, so only position tells sender from
        // receiver.
        mMessageLayout.setLeftBubble(getResources().getDrawable(R.drawable.shape_chat_left_message_bg));
        mMessageLayout.setRightChatContentFontColor(Color.BLACK);
        mMessageLayout.setLeftChatContentFontColor(Color.BLACK);
        im_socket_charlayout.getInputLayout().enableVideoCall();


        mMessageLayout.setAvatarRadius(50);
        mMessageLayout.setAvatarSize(new int[]{48, 48});


        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        // The kit's own title bar is hidden; the activity's return button and title view take its
        // place, with the title taken from the chat name.
        mTitleBarLayout.setVisibility(View.GONE);

        // The layout is initialized before the chat info is bound and before any message below is
        // sent; with no ChatInfo the title text is left unchanged.
        im_socket_charlayout.initDefault();
        if (mChatInfo != null) {
            im_socket_charlayout.setChatInfo(mChatInfo);
            mTitle.setText(mChatInfo.getChatName());

        }
        // Registered before the sends below, so the custom payloads they produce are drawn by
        // CustomMessageDraw.
        mMessageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());

        // 发送消息
        if (!TextUtils.isEmpty(im_message_invited)) {
            MessageInfo message = MessageInfoUtil.buildCustomMessage(im_message_invited);
            im_socket_charlayout.sendMessage(message, false);
        }
        //接单的时候用
        if (!TextUtils.isEmpty(communicationServiceId)) {
            // The same notice text is shown again from agreeListener in CustomMessageDraw; tapping
            // the notice hides it.
            noticeLayout.getContent().setText("尊敬的律师您好:");
            noticeLayout.getContentExtra().setText("您已接单用户需求  可以开始进行沟通了");
            noticeLayout.setVisibility(View.VISIBLE);
            noticeLayout.setOnNoticeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeLayout.setVisibility(View.GONE);
                }
            });
            // Long.parseLong throws NumberFormatException if the id is not numeric, which aborts
            // the rest of initViewsAndEvents.
            RetrofitUtil.loadMemberServiceDetailsById(Long.parseLong(communicationServiceId), new ResponseCallBack<BaseResponse<MemberServiceDetailBean>>(mContext) {

                @Override
                public void onResponseSuccessful(BaseResponse<MemberServiceDetailBean> tBaseResponse) {
                    // An empty response sends nothing, not even the phone number.
                    if (tBaseResponse.data == null) {
                        return;
                    }

                    Gson gson = new Gson();
                    // These two fields are overwritten before serializing, so the card carries
                    // userType "Attorney" and memberRequestStatus 0 whatever the server returned;
                    // CustomMessageDraw parses this JSON back into the same bean.
                    tBaseResponse.data.setUserType("Attorney");
                    tBaseResponse.data.setMemberRequestStatus(0);

                    MessageInfo message = MessageInfoUtil.buildCustomMessage(gson.toJson(tBaseResponse.data));
                    im_socket_charlayout.sendMessage(message, false);
                    // A service type name containing "电话" (phone) also sends the attorney's number
                    // as a plain text message after the card.
                    if (tBaseResponse.data.getServiceTypeName().contains("电话")) {
                        MessageInfo phoneMessage = MessageInfoUtil.buildTextMessage(tBaseResponse.data.getAttorneyPhoneNumber());
                        im_socket_charlayout.sendMessage(phoneMessage, false);
                    }
                }

                @Override
                public void onResponseFailure(Boolean isServerError, String errorMsg) {
                    tip(errorMsg);

                }
            });
        }

    }

    /**
     * Sends a follow request made of the logged-in user's stored id, type "Attorney" and the chat
     * id as phone number; the loading indicator is hidden on both outcomes, and success re-reads
     * the status so the button reflects the server.
     */
    private void attentionUserTwo() {
        showL();
        // A missing "id" preference yields 0, which is sent as is.
        int USERID = SharePreferUtil.getInt("id", 0);
        AttentionRequestBean attentionRequestBean = new AttentionRequestBean();
        attentionRequestBean.setAttentionUserId(USERID);
        attentionRequestBean.setAttentionUserType("Attorney");
        attentionRequestBean.setPhoneNumber(mChatInfo.getId());
        RetrofitUtil.attentionUserTwo(attentionRequestBean, new ResponseCallBack<BaseResponse>(mContext) {

            @Override
            public void onResponseSuccessful(BaseResponse tBaseResponse) {
                hideL();
                loadUserAttentionStatus();

            }

            @Override
            public void onResponseFailure(Boolean isServerError, String errorMsg) {
                hideL();
                Log(errorMsg);

            }
        });
    }

    /**
     * Queries the follow status with the same three fields attentionUserTwo sends, as a string
     * map.
     */
    private void loadUserAttentionStatus() {

        int USERID = SharePreferUtil.getInt("id", 0);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("attentionUserId", USERID + "");
        hashMap.put("attentionUserType", "Attorney");
        hashMap.put("phoneNumber", mChatInfo.getId());
        RetrofitUtil.loadUserAttentionStatus(hashMap, new ResponseCallBack<BaseResponse<LiveInvitedBean>>(mContext) {

            @Override
            public void onResponseSuccessful(BaseResponse<LiveInvitedBean> tBaseResponse) {
                // "NoAttention" leaves the button enabled; any other status disables it, and
                // nothing here enables it again.
                if (tBaseResponse.data.getAttentionStatus().equals("NoAttention")) {
                    lawyer_im_socket_guanzhu.setSelected(false);
                } else {
                    lawyer_im_socket_guanzhu.setEnabled(false);
                    lawyer_im_socket_guanzhu.setSelected(true);
                }
                // The label is mapped from the raw status string by AppUtils.getAttentionStatus.
                lawyer_im_socket_guanzhu.setText(AppUtils.getAttentionStatus(tBaseResponse.data.getAttentionStatus()));

            }

            @Override
            public void onResponseFailure(Boolean isServerError, String errorMsg) {
                Log(errorMsg);
            }
        });
    }

    /**
     * The kit calls onDraw for each message it renders; only custom-element messages get past the
     * first check.
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            // 自定义消息渲染时会调用此接口
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                //非自定义消息
                return;
            }
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();

            // 自定义消息
            String TAG = "ImSocketActivity";
            // Case-insensitive substring test over the whole payload: {"roomId":5} and
            // {"ROOMID":5} both take the room path, as would a detail payload with any value
            // containing "roomid".
            if (new String(customElem.getData()).toLowerCase().contains("roomid")) {
                try {
                    Gson gson = new Gson();
                    String json = new String(customElem.getData());

                    // A parse failure is caught and logged, and nothing is drawn for that message.
                    RoomBean roomBean = gson.fromJson(json, RoomBean.class);

                    LawyerCustomTIMUIContrller.onDrawString(parent, roomBean);
                } catch (Exception e) {
                    Log.w(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
                }

            } else {
                // Stays null when parsing throws or when Gson yields null, as it does for empty
                // data; both cases are logged and skipped.
                MemberServiceDetailBean data = null;
                try {
                    Gson gson = new Gson();
                    String json = new String(customElem.getData());

                    data = gson.fromJson(json, MemberServiceDetailBean.class);
                } catch (Exception e) {
                    Log.w(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
                }
                if (data == null) {
                    Log.e(TAG, "No Custom Data: " + new String(customElem.getData()));
                    return;
                }

                // The renderer gets the ChatInfo and chat layout; agreeListener shows the same
                // accepted-order notice as opening with a service id.
                LawyerCustomTIMUIContrller.onDraw(parent, data, mChatInfo,im_socket_charlayout, new LawyerCustomTIMUIContrller.onAgreeRequestListener() {
                    @Override
                    public void agreeListener() {
                        noticeLayout.getContent().setText("尊敬的律师您好:");
                        noticeLayout.getContentExtra().setText("您已接单用户需求  可以开始进行沟通了");
                        noticeLayout.setVisibility(View.VISIBLE);
                        noticeLayout.setOnNoticeClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeLayout.setVisibility(View.GONE);

                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check skips exitChat if the layout was never found.
        if (im_socket_charlayout != null) {
            im_socket_charlayout.exitChat();
        }
    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {
        if (eventCenter.getCode() == URLConstan.IM_MESSAGE_CLEAR_ALL) {
            // The event data must be a Boolean; only true closes the screen.
            boolean deleted = (boolean) eventCenter.getData();
            if (deleted) {
                finish();
            }
        }
    }
}
