// Stands in for the Tencent IM SDK's V2TIMGroupManager: groups, their names and members in the in-memory IM service.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    static class Group {
        String name;
        final String type;
        /** user id → name card, in joining order */
        final LinkedHashMap<String, String> members = new LinkedHashMap<>();

        Group(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    final Map<String, Group> groups = new LinkedHashMap<>();
    private int nextId = 1;

    /** Creates a group of the given members (user id → name card) and returns its new id. */
    public String createGroup(String type, String name, Map<String, String> members) {
        String id = "@TGS#" + nextId++;
        Group group = new Group(name, type);
        group.members.putAll(members);
        groups.put(id, group);
        return id;
    }

    /**
     * filter and nextSeq are ignored in this stub, which returns every member at once; the real
     * SDK filters by role and pages from nextSeq.
     */
    public void getGroupMemberList(String groupId, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        Group group = groups.get(groupId);
        if (group == null) {
            callback.onError(10010, "group not found: " + groupId);
            return;
        }
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (Map.Entry<String, String> e : group.members.entrySet()) {
            list.add(new V2TIMGroupMemberFullInfo(e.getKey(), e.getValue(), V2TIMManager.getInstance().profile(e.getKey()).faceUrl));
        }
        callback.onSuccess(new V2TIMGroupMemberInfoResult(list));
    }

    public void inviteUserToGroup(String groupId, List<String> userIds, V2TIMValueCallback<Object> callback) {
        Group group = groups.get(groupId);
        if (group == null) {
            callback.onError(10010, "group not found: " + groupId);
            return;
        }
        for (String id : userIds) {
            if (!group.members.containsKey(id)) group.members.put(id, "");
        }
        V2TIMManager.getInstance().changed();
        // onSuccess gets null here; the real SDK passes a result for each invited user.
        callback.onSuccess(null);
    }

    public void setGroupName(String groupId, String name, V2TIMValueCallback<Object> callback) {
        Group group = groups.get(groupId);
        if (group == null) {
            callback.onError(10010, "group not found: " + groupId);
            return;
        }
        group.name = name;
        V2TIMManager.getInstance().changed();
        callback.onSuccess(null);
    }

    /** The group's name, null for an unknown group. */
    public String getGroupName(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? null : group.name;
    }
}
