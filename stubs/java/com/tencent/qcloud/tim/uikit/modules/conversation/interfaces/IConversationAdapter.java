// Stands in for TUIKit's IConversationAdapter: an adapter fed by a ConversationProvider.
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;

public interface IConversationAdapter {
    void setDataProvider(ConversationProvider provider);

    void notifyDataSetChanged();
}
