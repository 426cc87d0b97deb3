package com.app.mediatiolawyer.controller;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageForCellData;

/**
 * Every cell drawn through this class gets no content view, since onDraw leaves parent, data and
 * layout untouched.
 */
public class CustomTIMUIController {

    public static void onDraw(final ICustomMessageViewGroup parent, final CustomMessageForCellData data, final ChatLayout layout) {
    }
}
