// Stands in for TUIKit's ConversationListLayout: the list of conversations with its item styling and listeners.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder;

public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    private final ConversationListAdapter adapter = new ConversationListAdapter();

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void loadConversation() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                adapter.setDataProvider((ConversationProvider) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /** Sizes in sp. */
    public void setItemTopTextSize(int size) {
        adapter.topTextSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setItemBottomTextSize(int size) {
        adapter.bottomTextSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setItemDateTextSize(int size) {
        adapter.dateTextSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setItemAvatarRadius(int radius) {
        adapter.avatarRadius = radius;
        adapter.notifyDataSetChanged();
    }

    public void disableItemUnreadDot(boolean disable) {
        adapter.unreadDotDisabled = disable;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.itemClickListener = listener;
    }

    public void setCustomOnItemCLickListener(OnItemClickListener listener) {
        adapter.customItemClickListener = listener;
    }

    /** Replaces the rows' own deletion when their delete button is tapped. */
    public void setDeleteListener(ConversationCommonHolder.ConversationClickListener listener) {
        adapter.deleteListener = listener;
    }
}
