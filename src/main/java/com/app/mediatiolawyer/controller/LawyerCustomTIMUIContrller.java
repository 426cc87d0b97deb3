package com.app.mediatiolawyer.controller;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mediatiolawyer.MyApplication;
import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.AgreeBean;
import com.app.mediatiolawyer.bean.MemberServiceDetailBean;
import com.app.mediatiolawyer.bean.RoomBean;
import com.app.mediatiolawyer.dialog.RefuseDialog;
import com.app.mediatiolawyer.live.mediator.UserLookLiveActivity;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.utils.AppUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 律师用户的自定义消息控制器
 */
public class LawyerCustomTIMUIContrller {
    /**
     * Takes its name from CustomTIMUIController, so log lines from this class appear under that
     * tag.
     */
    private static final String TAG = CustomTIMUIController.class.getSimpleName();

    /**
     * Inflates and adds one content view per call. A status of -1 is pending and gets live
     * buttons. Any other status is shown as answered. A null msg leaves the view unfilled with
     * both buttons visible but inert. listener must be non-null once agree is tapped.
     */
    public static void onDraw(final ICustomMessageViewGroup parent, final MemberServiceDetailBean msg, final ChatInfo mChatInfo, final ChatLayout chatLayout, LawyerCustomTIMUIContrller.onAgreeRequestListener listener) {
        // 初始化组件
        View view = LayoutInflater.from(MyApplication.getInstance())
                .inflate(R.layout.message_adapter_lawyer_customer_call_content_text, null, false);
        // Inflated without a root, so the layout root's own layout params are not applied before
        // it is handed to parent.
        parent.addMessageContentView(view);
        TextView showInfo = view.findViewById(R.id.msg_body_tv);
        ImageView img = view.findViewById(R.id.msg_body_img);
        TextView typeTv = view.findViewById(R.id.msg_body_text_for_type);
        TextView refuse = view.findViewById(R.id.msg_body_refuse);
        TextView agree = view.findViewById(R.id.msg_body_agree);

        if (msg != null) {
            if (msg.getMemberRequestStatus() == -1) {// 请求正在等待同意中，展示按钮并绑定点击事件
                showInfo.setText("对方发起了" + msg.getServiceTypeName() + "的请求\n" +
                        "等待您的回应...");
                img.setImageResource(AppUtils.getImgResourceForType(msg.getServiceName()));
                typeTv.setText(msg.getServiceTypeName());

                refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new RefuseDialog(chatLayout.getContext(), new RefuseDialog.onSelectedRefuseClick() {
                            @Override
                            public void dialogSureListener(int reasonType) {
                                // Refusing sends status 1 with the reason picked in the dialog.
                                // Nothing is sent if the dialog is dismissed without confirming.
                                sendAgreeOrRefuse(msg, chatLayout, 1, reasonType);
                            }
                        }).show();

                    }
                });

                agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendAgreeOrRefuse(msg, chatLayout, 0, 0);
                        // Fires right after the request is queued, before the server answers, so
                        // it runs even if the request later fails.
                        listener.agreeListener();
                    }
                });

            } else { //已同意已拒绝，不展示按钮，展示同意拒绝状态
                // Only 1 reads as refused. 0 and every other non-pending value read as agreed.
                showInfo.setText("我方已" + (msg.getMemberRequestStatus() == 1 ? "拒绝" : "同意") + "对方的"
                        + msg.getServiceTypeName() + "请求\n");
                img.setImageResource(AppUtils.getImgResourceForType(msg.getServiceName()));
                typeTv.setText(msg.getServiceTypeName());
                refuse.setVisibility(View.GONE);
                agree.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 自定义文本消息
     */
    public static void onDrawString(final ICustomMessageViewGroup parent, final RoomBean roomBean) {
        // 初始化组件
        View view = LayoutInflater.from(MyApplication.getInstance())
                .inflate(R.layout.message_adapter_lawyer_customer_for_str, null, false);
        parent.addMessageContentView(view);
        TextView contentText = view.findViewById(R.id.lawyer_customer_for_str);
        contentText.setText("假装这是个链接，你点就行了,你是" + AppUtils.getRole(roomBean.identify));
        // Only the exact, case-sensitive identities Attorney, Mediator and Clerk open the live
        // screen. identify must be non-null when the text is tapped.
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至直播界面
                if (roomBean.identify.equals("Attorney") ||
                        roomBean.identify.equals("Mediator") ||
                        roomBean.identify.equals("Clerk")) {
                    Intent intent = new Intent(MyApplication.getInstance(), UserLookLiveActivity.class);
                    // The whole RoomBean travels as an extra, so it has to stay Serializable or
                    // Parcelable.
                    intent.putExtra("roomBean", roomBean);
                    ActivityUtils.startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("您的身份信息不属于律师，请于用户端进入直播");
                }
            }
        });
    }


    /**
     * 请求接口告诉后台用户同意或拒绝了某个请求，成功后重新发送消息
     *
     * @param msg                 聊天记录记载的内容
     * @param chatLayout          聊天控件
     * @param memberRequestStatus 请求状态 0同意  1 拒绝
     * @param rejectionReason     拒绝理由，客户端进行选择
     */
    public static void sendAgreeOrRefuse(MemberServiceDetailBean msg, ChatLayout chatLayout, int memberRequestStatus, int rejectionReason) {
        // msg must be non-null. On agree the reason is passed as 0.
        AgreeBean agreeBean = new AgreeBean();
        agreeBean.setCommunicationServiceId(msg.getCommunicationServiceId());
        agreeBean.setRejectionReason(rejectionReason);
        agreeBean.setMemberRequestStatus(memberRequestStatus);
        RetrofitUtil.attorneyReceiveOrder(agreeBean, new ResponseCallBack<BaseResponse<Object>>(chatLayout.getContext()) {
            @Override
            public void onResponseSuccessful(BaseResponse<Object> response) {
                Gson gson = new Gson();
                // 修改请求状态 , 修改用户类型为Attorney
                msg.setUserType("Attorney");
                msg.setMemberRequestStatus(memberRequestStatus);
                // 修改成功之后要重新发送消息
                MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(msg));
                // Sent only after the server accepts the answer, so a failed request leaves the
                // chat unchanged.
                chatLayout.sendMessage(info, false);
                // 如果请求类型是电话请求 并且是同意请求，发送律师手机号的消息
                if (msg.getServiceTypeName().contains("电话") && memberRequestStatus == 0)
                    chatLayout.sendMessage(MessageInfoUtil.buildTextMessage(msg.getAttorneyPhoneNumber()), false);
            }

            @Override
            public void onResponseFailure(Boolean isNetWorkError, String errorMsg) {
                Log.e(TAG, errorMsg);
                ToastUtil.toastShortMessage(errorMsg);
            }
        });

    }

    /**
     * 同意请求时的回调
     */
    public interface onAgreeRequestListener {
        void agreeListener();
    }

}
