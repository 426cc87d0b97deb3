// Stands in for the Tencent IM SDK's V2TIMConversation: one user's conversation with a peer or a group in the in-memory IM service.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final int type;
    final String id;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    boolean pinned;
    String showName;
    List<String> faceUrls = new ArrayList<>();

    V2TIMConversation(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    /** The peer's user id or the group id. */
    public String getId() {
        return id;
    }

    public String getShowName() {
        return showName;
    }

    /** The peer's avatar, or up to nine members' avatars of a group ("" where none is set). */
    public List<String> getFaceUrls() {
        return faceUrls;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
