// Stands in for TUIKit's ConversationProvider: the loaded conversations, kept current for the adapters fed by it.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConversationProvider {
    private final List<ConversationInfo> dataSource = new ArrayList<>();
    private final List<IConversationAdapter> adapters = new ArrayList<>();

    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }

    void setDataSource(List<ConversationInfo> list) {
        dataSource.clear();
        dataSource.addAll(list);
        for (IConversationAdapter adapter : adapters) adapter.notifyDataSetChanged();
    }

    void attachAdapter(IConversationAdapter adapter) {
        if (!adapters.contains(adapter)) adapters.add(adapter);
    }
}
