// Stands in for TUIKit's MessageInfoUtil: builds messages to send.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        return new MessageInfo(new V2TIMMessage(text, false));
    }

    public static MessageInfo buildCustomMessage(String json) {
        return new MessageInfo(new V2TIMMessage(json, true));
    }
}
