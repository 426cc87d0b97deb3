/*
 * Shows the settings of one conversation named by chatInfo: its name, the peer's avatar from the
 * IM SDK, a pin toggle, a clear action and a button that starts a group with the peer. getExtras
 * must set chatInfo before initViewsAndEvents, which reads it at once. Clearing takes two steps:
 * the dialog's confirm calls deleteConversation, and its result arrives in the deleter registered
 * in initViewsAndEvents, which onDestroy removes again.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.event.RxBus;
import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatSetupActivity extends BaseActivity {
    ImageView chat_setup_return;
    ImageView chat_setup_head_url;
    TextView chat_setup_head_name;
    ImageView chat_setup_set_top;
    TextView chat_setup_jubao;
    AutoRelativeLayout chat_setup_clear;
    /**
     * Taken from the extras under key chatInfo; its id is the peer account used by every IM call
     * here.
     */
    ChatInfo chatInfo;
    ImageView chat_setup_head_add_member;

    @Override
    protected void initViewsAndEvents() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 隐藏导航栏并设置状态栏颜色
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_333333));
        }
        chat_setup_return = findViewById(R.id.chat_setup_return);
        chat_setup_head_url = findViewById(R.id.chat_setup_head_url);
        chat_setup_head_name = findViewById(R.id.chat_setup_head_name);
        chat_setup_set_top = findViewById(R.id.chat_setup_set_top);
        chat_setup_clear = findViewById(R.id.chat_setup_clear);
        chat_setup_jubao = findViewById(R.id.chat_setup_jubao);
        chat_setup_head_add_member = findViewById(R.id.chat_setup_head_add_member);
        chat_setup_return.setOnClickListener(view -> finish());
        chat_setup_head_name.setText(chatInfo.getChatName());
        // At start, the pin icon's selected state mirrors the kit's top flag.
        chat_setup_set_top.setSelected(ConversationManagerKit.getInstance().isTopConversation(chatInfo.getId()));
        chat_setup_set_top.setOnClickListener(view -> {
            // Both reads happen before the write, so both see the old flag. If the chat is pinned,
            // the icon turns unselected and the conversation is unpinned.
            chat_setup_set_top.setSelected(!ConversationManagerKit.getInstance().isTopConversation(chatInfo.getId()));
            ConversationManagerKit.getInstance().setConversationTop(chatInfo.getId(), !ConversationManagerKit.getInstance().isTopConversation(chatInfo.getId()));
        });
        chat_setup_head_add_member.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // No groupId is passed, so AddGroupMemberActivity creates a new group that starts with
            // this user and this chat's peer.
            bundle.putString("chatAccount", chatInfo.getId());
            bundle.putString("chatName", chatInfo.getChatName());
            GotoActivityWithBundle(AddGroupMemberActivity.class, bundle);
        });
        // The deleter is registered before any clear tap can run. Its hideL ends the loading
        // started when the dialog is confirmed, on both outcomes.
        ConversationManagerKit.getInstance().addmConversationDeleter(isDeletePeerSuccess -> {
            hideL();
            if (isDeletePeerSuccess) {
                tip("删除完成");
                // On success, a bus event with IM_MESSAGE_CLEAR_ALL and true is posted before this
                // screen closes.
                RxBus.getDefault().post(new EventCenter<>(URLConstan.IM_MESSAGE_CLEAR_ALL, true));
                finish();
            } else {
                tip("删除失败");
            }
        });
        chat_setup_clear.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("温馨提示！");
            // The prompt names the chat by its name, or by its id when the name is empty.
            builder.setMessage("确定删除与" + (TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName()) + "的聊天记录吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showL();
                    // The result comes back through the deleter registered above, not from this
                    // call.
                    ConversationManagerKit.getInstance().deleteConversation(chatInfo.getId(), false);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        });
        // Runs after the views are bound, since the callback writes into chat_setup_head_url.
        loadUserProfile();
        chat_setup_jubao.setOnClickListener(view -> tip("举报成功"));
    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {
    }

    @Override
    protected void getExtras(Bundle bundle) {
        chatInfo = (ChatInfo) bundle.get("chatInfo");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chat_setup;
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
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The kit keeps the deleter set in initViewsAndEvents; a closed screen must not get
        // later deletions.
        ConversationManagerKit.getInstance().addmConversationDeleter(null);
    }

    private void loadUserProfile() {
        List<String> users = new ArrayList<>();
        // One id is requested, so a success is used only when exactly one profile comes back.
        users.add(chatInfo.getId());
        final ContactItemBean contact = new ContactItemBean();
        contact.setFriend(false);
        V2TIMManager.getInstance().getUsersInfo(users, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadUserProfile err code = " + code + ", desc = " + desc);
                // A failure is logged and shown as a toast, and the avatar view is left as it is.
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() == 1) {
                    V2TIMUserFullInfo info = v2TIMUserFullInfos.get(0);
                    // Glide loads the face URL cropped to a circle.
                    Glide.with(mContext).load(info.getFaceUrl()).circleCrop().into(chat_setup_head_url);
                }
            }
        });

    }
}
