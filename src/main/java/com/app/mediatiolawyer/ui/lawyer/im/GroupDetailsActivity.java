/*
 * Shows a group's member avatars and name and lets the lawyer rename the group or add members.
 * Members come from the backend group record first, and from the IM group when that record is
 * empty or the request fails; both paths end in showMembers. A rename or an addition is applied
 * only when the matching event reaches onReceivedEvent, which runs the IM call and updates the
 * screen on success. groupId and mChatInfo come from the extras.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.adapter.HeadImItemAdapter;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.GroupMemberInfoBean;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师端：群聊详情。成员头像、群名称（事件12改名）、添加成员（事件13邀请入群）
 */
public class GroupDetailsActivity extends BaseActivity {
    ChatInfo mChatInfo;
    /**
     * Empty until getExtras sets it from "group_id"; every IM and backend call on this screen uses
     * it.
     */
    String groupId = "";
    ImageView group_details_return;
    TextView group_details_count;
    RecyclerView group_details_rv;
    ImageView group_details_add_member;
    AutoRelativeLayout group_details_name_al;
    TextView group_details_name;
    /**
     * Avatar URLs shown by the adapter; showMembers refills this list in place.
     */
    List<String> mList = new ArrayList<>();
    HeadImItemAdapter adapter;

    @Override
    protected void initViewsAndEvents() {
        // On API 23 and up the screen becomes immersive, with the navigation bar hidden and a dark
        // status bar; older versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_333333));
        }
        group_details_return = findViewById(R.id.group_details_return);
        group_details_count = findViewById(R.id.group_details_count);
        group_details_rv = findViewById(R.id.group_details_rv);
        group_details_add_member = findViewById(R.id.group_details_add_member);
        group_details_name_al = findViewById(R.id.group_details_name_al);
        group_details_name = findViewById(R.id.group_details_name);
        group_details_return.setOnClickListener(v -> finish());
        adapter = new HeadImItemAdapter(mContext, mList);
        group_details_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        group_details_rv.setAdapter(adapter);
        String name = V2TIMManager.getGroupManager().getGroupName(groupId);
        // The name falls back from the IM group name to the chat info's name, and then to an empty
        // string.
        group_details_name.setText(name != null ? name : mChatInfo != null ? mChatInfo.getChatName() : "");
        // Opens the rename screen with the id under "chatId". The name shown here changes only
        // when the rename event comes back.
        group_details_name_al.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("chatId", groupId);
            GotoActivityWithBundle(UpdateGroupNickActivity.class, bundle);
        });
        // Opens the member picker with the id under "groupId"; invitations are sent when the
        // add-members event arrives.
        group_details_add_member.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("groupId", groupId);
            GotoActivityWithBundle(AddGroupMemberActivity.class, bundle);
        });
        loadMembers();
    }

    /**
     * 先取后台记录的群成员，没有时取IM群成员
     */
    private void loadMembers() {
        RetrofitUtil.loadDisputeResolutionGroupInfo(groupId, new ResponseCallBack<BaseResponse<List<GroupMemberInfoBean>>>(mContext) {
            @Override
            public void onResponseSuccessful(BaseResponse<List<GroupMemberInfoBean>> response) {
                // A null or empty list counts as no record, so an empty backend group falls back
                // to the IM member list.
                if (response.data == null || response.data.isEmpty()) {
                    loadImMembers();
                    return;
                }
                List<String> icons = new ArrayList<>();
                for (GroupMemberInfoBean bean : response.data) {
                    // Only each member's icon URL is kept; the rest of the bean is dropped.
                    icons.add(bean.getIcon());
                }
                showMembers(icons);
            }

            @Override
            public void onResponseFailure(Boolean isFault, String message) {
                loadImMembers();
            }
        });
    }

    private void loadImMembers() {
        // Filter 0 asks for members of every role and nextSeq 0 asks for the first page; only that
        // page's face URLs are shown.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                List<String> icons = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                    icons.add(info.getFaceUrl());
                }
                showMembers(icons);
            }

            @Override
            public void onError(int code, String desc) {
                // On error the previous list and count stay on screen, and the failure is only
                // logged.
                TUIKitLog.e(TAG, "getGroupMemberList failed, code: " + code + "|desc: " + desc);
            }
        });
    }

    private void showMembers(List<String> icons) {
        mList.clear();
        mList.addAll(icons);
        adapter.notifyDataSetChanged();
        // The label uses the refreshed size; three icons give "群成员(3)".
        group_details_count.setText("群成员(" + mList.size() + ")");
    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {
        // The rename event must carry the new name as a String; the label changes only after the
        // IM call succeeds.
        if (eventCenter.getCode() == URLConstan.IM_GOUP_UPDATE_NICK_NAME) {
            String name = (String) eventCenter.getData();
            V2TIMManager.getGroupManager().setGroupName(groupId, name, new V2TIMValueCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    group_details_name.setText(name);
                }

                @Override
                public void onError(int code, String desc) {
                    tip("修改失败:" + desc);
                }
            });
        } else if (eventCenter.getCode() == URLConstan.IM_GOUP_ADD_MEMBERS) {
            // 选中成员以手机号作为IM账号邀请入群
            List<String> accounts = new ArrayList<>();
            // The payload must be a List of LiveInvitedBean; any other element type makes this
            // loop throw ClassCastException.
            for (LiveInvitedBean bean : (List<LiveInvitedBean>) eventCenter.getData()) {
                accounts.add(bean.getPhoneNumber());
            }
            V2TIMManager.getGroupManager().inviteUserToGroup(groupId, accounts, new V2TIMValueCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // After a successful invitation the list is reloaded straight from the IM
                    // group, skipping the backend record.
                    loadImMembers();
                }

                @Override
                public void onError(int code, String desc) {
                    tip("邀请失败:" + desc);
                }
            });
        }
    }

    @Override
    protected void getExtras(Bundle extras) {
        // "chatinfo" may be absent, which leaves mChatInfo null; the name fallback in
        // initViewsAndEvents handles that.
        mChatInfo = (ChatInfo) extras.get("chatinfo");
        groupId = extras.getString("group_id");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_group_details;
    }

    @Override
    protected boolean isregiestRxBus() {
        return true;
    }

    @Override
    protected boolean isreceivedStickyEvent() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isNeedFullScreen() {
        return false;
    }
}
