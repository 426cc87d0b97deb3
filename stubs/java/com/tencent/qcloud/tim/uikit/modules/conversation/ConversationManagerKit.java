// Stands in for TUIKit's ConversationManagerKit: the logged-in user's conversations, their watchers, pinning and deletion.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    public interface ConversactionWatcher {
        void updateConverSationCount(int count);
    }

    public interface ConversationDeleter {
        void onDeleted(boolean isDeletePeerSuccess);
    }

    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final ConversationProvider provider = new ConversationProvider();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private final List<ConversactionWatcher> conversationWatchers = new ArrayList<>();
    private ConversationDeleter mConversationDeleter;
    private int unread;
    private final Runnable refresher = this::refresh;

    public static ConversationManagerKit getInstance() {
        // Unlike TUIKit, whose getInstance only returns the singleton, this stub also registers
        // the refresh listener on each call.
        V2TIMManager.getInstance().addListener(instance.refresher);
        return instance;
    }

    /** onSuccess gets the ConversationProvider, which stays current. */
    public void loadConversation(IUIKitCallBack callBack) {
        // This stub refreshes synchronously and calls onSuccess before returning, while TUIKit's
        // version fetches conversations from the IM SDK and calls back later.
        refresh();
        callBack.onSuccess(provider);
    }

    /** The watcher is told the current total at once and on every change. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) unreadWatchers.add(watcher);
        watcher.updateUnread(unread);
    }

    public void addConversationWatcher(ConversactionWatcher watcher) {
        if (!conversationWatchers.contains(watcher)) conversationWatchers.add(watcher);
        watcher.updateConverSationCount(provider.getDataSource().size());
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    public void removeConversationWatcher(ConversactionWatcher watcher) {
        conversationWatchers.remove(watcher);
    }

    /** The deleter is told the result of each deletion of one conversation. */
    public void addmConversationDeleter(ConversationDeleter deleter) {
        mConversationDeleter = deleter;
    }

    public boolean isTopConversation(String id) {
        V2TIMConversation conversation = V2TIMManager.getInstance().getConversation(id);
        return conversation != null && conversation.isPinned();
    }

    public void setConversationTop(String id, boolean top) {
        V2TIMManager.getInstance().setPinned(id, top);
    }

    public void deleteConversation(String id, boolean isGroup) {
        boolean deleted = V2TIMManager.getInstance().deleteConversation(id);
        if (mConversationDeleter != null) mConversationDeleter.onDeleted(deleted);
    }

    public void clearAllConversationList() {
        V2TIMManager.getInstance().deleteAllConversations();
    }

    private void refresh() {
        List<ConversationInfo> list = new ArrayList<>();
        unread = 0;
        for (V2TIMConversation conversation : V2TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = new ConversationInfo();
            boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
            info.setId(conversation.getId());
            info.setGroup(group);
            info.setTitle(conversation.getShowName());
            info.setIconUrlList(new ArrayList<>(conversation.getFaceUrls()));
            V2TIMMessage last = conversation.getLastMessage();
            if (last != null) {
                info.setLastMessage(last.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? last.getText() : "[自定义消息]");
                info.setLastMessageTime(last.getTimestamp());
            }
            info.setUnRead(conversation.getUnreadCount());
            info.setTop(conversation.isPinned());
            unread += conversation.getUnreadCount();
            list.add(info);
        }
        provider.setDataSource(list);
        for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) watcher.updateUnread(unread);
        for (ConversactionWatcher watcher : new ArrayList<>(conversationWatchers)) watcher.updateConverSationCount(list.size());
    }
}
