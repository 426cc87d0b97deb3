// Stands in for TUIKit's MessageInfo: a message as the chat views show it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    private final V2TIMMessage timMessage;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    /** Sent by the logged-in user (or not sent yet). */
    public boolean isSelf() {
        String sender = timMessage.getSender();
        return sender == null || sender.equals(V2TIMManager.getInstance().getLoginUser());
    }
}
