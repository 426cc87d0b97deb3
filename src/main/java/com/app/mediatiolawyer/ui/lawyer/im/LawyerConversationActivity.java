/*
 * Shows the lawyer's conversation list through the chat UI kit's ConversationLayout, with its
 * built-in title bar hidden and the list item text and avatar sizes adjusted. A tap on a
 * conversation builds a ChatInfo and opens ImGroupActivity for groups or LawyerImSocketActivity
 * for one-to-one chats, passing it under "chatInfo". The notice and system rows only show a
 * placeholder tip.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.event.EventCenter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 会话
 */
public class LawyerConversationActivity extends BaseActivity implements View.OnClickListener {
    ConversationLayout conversationLayout;
    ImageView im_message_back_img;
    //通知，系统广播
    AutoRelativeLayout lawyer_conversation_notify_al, lawyer_conversation_system_al;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_lawyer_conversation;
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
    protected void initViewsAndEvents() {
        conversationLayout = findViewById(R.id.conversation_layout);
        im_message_back_img = findViewById(R.id.im_message_back_img);
        lawyer_conversation_notify_al = findViewById(R.id.lawyer_conversation_notify_al);
        lawyer_conversation_system_al = findViewById(R.id.lawyer_conversation_system_al);
        lawyer_conversation_notify_al.setOnClickListener(this);
        lawyer_conversation_system_al.setOnClickListener(this);
        im_message_back_img.setOnClickListener(this);
        // Initialized before the title bar and the conversation list are looked up inside it.
        conversationLayout.initDefault();
        TitleBarLayout titleBar = conversationLayout.findViewById(R.id.conversation_title);
        titleBar.setVisibility(View.GONE);
        //设置会话列表界面item标题，文本，日期显示大小
        ConversationListLayout listLayout = conversationLayout.getConversationList();
        listLayout.setItemTopTextSize(13);
        listLayout.setItemBottomTextSize(13);
        listLayout.setItemDateTextSize(12);
        //设置会话列表item头像的半径
        listLayout.setItemAvatarRadius(50);
        //设置会话列表是否显示未读小红点
        listLayout.disableItemUnreadDot(false);
        //会话列表点击监听
        listLayout.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo);

            }
        });
    }

    /**
     * Copies the type, id and title from the tapped conversation into a new ChatInfo; isGroup
     * decides both the chat type and the activity that opens.
     */
    private void startChatActivity(ConversationInfo conversation) {
        ChatInfo info = new ChatInfo();
        info.setType(conversation.isGroup()?V2TIMConversation.V2TIM_GROUP:V2TIMConversation.V2TIM_C2C);
        info.setId(conversation.getId());
        info.setChatName(conversation.getTitle());
        Intent intent;
        if (conversation.isGroup()){
            intent = new Intent(this, ImGroupActivity.class);
        }
        else {
            intent = new Intent(this, LawyerImSocketActivity.class);
        }
        // The "chatInfo" key matches the key ImGroupActivity.getExtras reads the ChatInfo from.
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_message_back_img:
                finish();
                break;
            case R.id.lawyer_conversation_notify_al:
            // Both rows fall through to the same "in development" tip and open nothing.
            case R.id.lawyer_conversation_system_al:
                tip("正在开发中");
                break;
        }

    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

}
