// Stands in for the Tencent IM SDK's V2TIMManager: the IM service itself, held in memory (one process is one device), with hooks for the other side.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();

    private String loginUser;
    private final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    /** owner → conversation (peer id or group id) → conversation */
    private final Map<String, LinkedHashMap<String, V2TIMConversation>> conversations = new HashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private Runnable kickedListener;
    private long lastTimestamp;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(String userID) {
        loginUser = userID;
        profile(userID);
        changed();
    }

    public void logout() {
        loginUser = null;
        changed();
    }

    public void getUsersInfo(List<String> userIDs, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDs) list.add(profile(id));
        callback.onSuccess(list);
    }

    public V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = users.get(userID);
        if (info == null) users.put(userID, info = new V2TIMUserFullInfo());
        return info;
    }

    /** The logged-in user's conversations, pinned first, then the latest first. */
    public List<V2TIMConversation> getConversationList() {
        List<V2TIMConversation> list = new ArrayList<>(own().values());
        for (V2TIMConversation c : list) {
            c.faceUrls.clear();
            if (c.type == V2TIMConversation.V2TIM_GROUP) {
                V2TIMGroupManager.Group group = groupManager.groups.get(c.id);
                c.showName = group == null ? c.id : group.name;
                if (group != null) for (String member : group.members.keySet()) {
                    if (c.faceUrls.size() < 9) c.faceUrls.add(profile(member).faceUrl);
                }
            } else {
                V2TIMUserFullInfo peer = profile(c.id);
                c.showName = peer.nickName == null || peer.nickName.isEmpty() ? c.id : peer.nickName;
                c.faceUrls.add(peer.faceUrl);
            }
        }
        Collections.sort(list, (a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1)
                : Long.compare(time(b), time(a)));
        return list;
    }

    /** The logged-in user's conversation with a peer or group, null if there is none. */
    public V2TIMConversation getConversation(String id) {
        return own().get(id);
    }

    /** The messages of the logged-in user's conversation with a peer or group (oldest first; empty if none). */
    public List<V2TIMMessage> getHistory(String id) {
        V2TIMConversation c = getConversation(id);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
    }

    /** Sends from the logged-in user; false if not logged in or the group does not hold the sender. */
    public boolean sendMessage(V2TIMMessage message, String id, boolean group) {
        return loginUser != null && deliver(loginUser, message, id, group);
    }

    public void markRead(String id) {
        V2TIMConversation c = getConversation(id);
        if (c != null && c.unreadCount > 0) {
            c.unreadCount = 0;
            changed();
        }
    }

    public void setPinned(String id, boolean pinned) {
        V2TIMConversation c = getConversation(id);
        if (c != null) {
            c.pinned = pinned;
            changed();
        }
    }

    public boolean deleteConversation(String id) {
        boolean removed = own().remove(id) != null;
        if (removed) changed();
        return removed;
    }

    public void deleteAllConversations() {
        own().clear();
        changed();
    }

    /** Listeners run on the main thread after every change of the service's state. */
    public void addListener(Runnable listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public void setKickedListener(Runnable listener) {
        kickedListener = listener;
    }

    // ---- the other side, as the server would act (tests) ----

    public void simulateIncomingText(String fromUser, String text) {
        deliver(fromUser, new V2TIMMessage(text, false), loginUser, false);
    }

    public void simulateIncomingCustom(String fromUser, String json) {
        deliver(fromUser, new V2TIMMessage(json, true), loginUser, false);
    }

    public void simulateIncomingGroupText(String groupId, String fromUser, String text) {
        deliver(fromUser, new V2TIMMessage(text, false), groupId, true);
    }

    /** The same user logged in on another device: this one is logged out and told so. */
    public void kickOffline() {
        loginUser = null;
        changed();
        if (kickedListener != null) onMain(kickedListener);
    }

    /** A new device: no user, no data, and nobody listening. */
    public void resetAll() {
        listeners.clear();
        loginUser = null;
        users.clear();
        conversations.clear();
        groupManager.groups.clear();
        changed();
    }

    // ---- internals ----

    private boolean deliver(String sender, V2TIMMessage message, String id, boolean group) {
        if (id == null) return false;
        Set<String> owners = new LinkedHashSet<>();
        if (group) {
            V2TIMGroupManager.Group g = groupManager.groups.get(id);
            if (g == null || !g.members.containsKey(sender)) return false;
            owners.addAll(g.members.keySet());
        } else {
            owners.addAll(Arrays.asList(sender, id));
        }
        message.sender = sender;
        message.timestamp = lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        for (String owner : owners) {
            String key = group || owner.equals(sender) ? id : sender;
            LinkedHashMap<String, V2TIMConversation> map = conversations.get(owner);
            if (map == null) conversations.put(owner, map = new LinkedHashMap<>());
            V2TIMConversation c = map.get(key);
            if (c == null) map.put(key, c = new V2TIMConversation(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, key));
            c.messages.add(message);
            if (!owner.equals(sender)) c.unreadCount++;
        }
        changed();
        return true;
    }

    private Map<String, V2TIMConversation> own() {
        LinkedHashMap<String, V2TIMConversation> map = loginUser == null ? null : conversations.get(loginUser);
        return map == null ? new LinkedHashMap<>() : map;
    }

    private static long time(V2TIMConversation c) {
        V2TIMMessage last = c.getLastMessage();
        return last == null ? 0 : last.timestamp;
    }

    public void changed() {
        for (Runnable listener : new ArrayList<>(listeners)) onMain(listener);
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
