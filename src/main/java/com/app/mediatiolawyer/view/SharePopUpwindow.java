/*
 * Bottom sheet of share channels. It inflates the share layout at full width and makes every
 * direct child of the item container report its label text to a listener. It then shows itself
 * against the bottom of an activity's window.
 */
package com.app.mediatiolawyer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.mediatiolawyer.R;

/**
 * 底部分享弹窗：点击某个渠道把它的文字（微信、朋友圈、QQ、QQ空间、微博、短信、链接）交给 OnShareBroadItemLisener。
 */
public class SharePopUpwindow extends PopupWindow {
    private OnShareBroadItemLisener itemCallBack;

    public SharePopUpwindow(Context context) {
        // The final true makes the popup focusable, so it receives key events such as back.
        super(LayoutInflater.from(context).inflate(R.layout.popup_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // With a background set, a tap outside the popup dismisses it.
        setOutsideTouchable(true);
        ViewGroup items = getContentView().findViewById(R.id.home_share_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // The listener field is read at click time, so setItemCallBack may be called after
            // construction; with no listener set, a tap does nothing.
            items.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallBack != null) {
                        // Every child must be a TextView, or this cast fails on tap. The channel
                        // passed on is the visible label, so changing a label's text changes what
                        // callers receive.
                        itemCallBack.itemShareItemBroadClick(((TextView) v).getText().toString());
                    }
                }
            });
        }
    }

    public void setItemCallBack(OnShareBroadItemLisener itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    public void showAtBottom(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnShareBroadItemLisener {
        void itemShareItemBroadClick(String shareChannel);
    }
}
