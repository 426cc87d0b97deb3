// Stands in for TUIKit's ConversationCommonHolder: the views of one conversation row.
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationCommonHolder extends RecyclerView.ViewHolder {
    public interface ConversationClickListener {
        void onConversationClick(View view, int position, ConversationInfo conversationInfo);
    }

    public final ConversationIconView icon;
    public final TextView title, message, time, unread, delete;

    public ConversationCommonHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.conversation_item_icon);
        title = view.findViewById(R.id.conversation_item_title);
        message = view.findViewById(R.id.conversation_item_message);
        time = view.findViewById(R.id.conversation_item_time);
        unread = view.findViewById(R.id.conversation_item_unread);
        delete = view.findViewById(R.id.conversation_item_delete);
    }
}
