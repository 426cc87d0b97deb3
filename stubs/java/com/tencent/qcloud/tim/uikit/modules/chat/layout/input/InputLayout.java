// Stands in for TUIKit's InputLayout: the chat's input bar (text field and send button; ChatLayout sends).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.app.mediatiolawyer.R;

public class InputLayout extends LinearLayout {
    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.tuikit_input_layout, this);
    }

    // This bar has text input only: there is no emoji panel, "more" panel or video call to switch.
    public void disableEmojiInput(boolean disable) {
    }

    public void disableMoreInput(boolean disable) {
    }

    public void enableVideoCall() {
    }
}
