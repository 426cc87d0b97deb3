// Stands in for TUIKit's GroupChatManagerKit: creates group chats and sends live-room announcements to a group.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class GroupChatManagerKit {
    private static final GroupChatManagerKit instance = new GroupChatManagerKit();

    public static GroupChatManagerKit getInstance() {
        return instance;
    }

    /** Creates the group of the logged-in user (named creatorName) and the members; onSuccess gets the new group id. */
    public static void createGroupChat(GroupInfo info, IUIKitCallBack callBack, String creatorName) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callBack.onError("GroupChatManagerKit", 6014, "not logged in");
            return;
        }
        Map<String, String> members = new LinkedHashMap<>();
        members.put(self, creatorName);
        if (info.getMemberDetails() != null) for (GroupMemberInfo member : info.getMemberDetails()) {
            if (!TextUtils.isEmpty(member.getAccount()) && !members.containsKey(member.getAccount())) {
                members.put(member.getAccount(), member.getNameCard() == null ? "" : member.getNameCard());
            }
        }
        String groupId = V2TIMManager.getGroupManager().createGroup(info.getGroupType(), info.getGroupName(), members);
        V2TIMManager.getInstance().sendMessage(new V2TIMMessage(creatorName + "创建群组", false), groupId, true);
        callBack.onSuccess(groupId);
    }

    /** Sends the announcement as a custom message (JSON of info); fails for a group the user is not in. */
    public void sendLiveGroupMessage(String groupId, LiveMessageInfo info, IUIKitCallBack callBack) {
        boolean sent = V2TIMManager.getInstance().sendMessage(new V2TIMMessage(new Gson().toJson(info), true), groupId, true);
        if (callBack == null) return;
        if (sent) callBack.onSuccess(null);
        else callBack.onError("GroupChatManagerKit", 10010, "group not found: " + groupId);
    }
}
