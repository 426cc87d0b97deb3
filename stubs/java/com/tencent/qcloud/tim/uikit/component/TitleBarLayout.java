// Stands in for TUIKit's TitleBarLayout: the title bar on top of the conversation list and the chat.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    private final TextView middleTitle;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        middleTitle = new TextView(context);
        middleTitle.setTextSize(17);
        middleTitle.setTextColor(0xFF333333);
        middleTitle.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        middleTitle.setPadding(pad, pad, pad, pad);
        addView(middleTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }
}
