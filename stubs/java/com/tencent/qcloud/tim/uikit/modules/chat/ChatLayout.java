// Stands in for TUIKit's ChatLayout: a chat (title bar, notice, messages, input) on a conversation of the in-memory IM service.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.mediatiolawyer.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private final NoticeLayout noticeLayout;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;
    private final Runnable reload = this::reload;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.tuikit_chat_layout, this);
        noticeLayout = findViewById(R.id.chat_notice_layout);
        messageLayout = findViewById(R.id.chat_message_layout);
        inputLayout = findViewById(R.id.chat_input_layout);
    }

    public void initDefault() {
        EditText input = inputLayout.findViewById(R.id.chat_message_input);
        inputLayout.findViewById(R.id.chat_send_btn).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            sendMessage(MessageInfoUtil.buildTextMessage(text), false);
            input.setText("");
        });
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        V2TIMManager.getInstance().addListener(reload);
        reload();
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    /**
     * retry is ignored in this stub, which sends the message as a new one; in TUIKit, true resends
     * a message that failed before.
     */
    public void sendMessage(MessageInfo message, boolean retry) {
        if (chatInfo == null) return;
        if (!V2TIMManager.getInstance().sendMessage(message.getTimMessage(), chatInfo.getId(), chatInfo.getType() == V2TIMConversation.V2TIM_GROUP)) {
            ToastUtil.toastShortMessage("发送失败");
        }
    }

    public void exitChat() {
        V2TIMManager.getInstance().removeListener(reload);
    }

    /** Shows the conversation's messages; those that arrive while it is open count as read. */
    private void reload() {
        V2TIMManager.getInstance().markRead(chatInfo.getId());
        List<MessageInfo> list = new ArrayList<>();
        for (V2TIMMessage message : V2TIMManager.getInstance().getHistory(chatInfo.getId())) list.add(new MessageInfo(message));
        messageLayout.setMessages(list);
    }
}
