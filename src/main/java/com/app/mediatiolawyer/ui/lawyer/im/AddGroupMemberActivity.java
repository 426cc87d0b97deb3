/*
 * Lets the logged-in attorney pick people from a searchable candidate list, then either hand them
 * to an existing group or create a new work group with them. initViewsAndEvents wires the views
 * and runs the first search. Each text edit and each successful follow runs loadFollowPerson
 * again, which refills mList. The adapter's toggle callback keeps memberList (the picks) and
 * imgList (their icons) in step with the beans' isSelected flags, and the completion tap reads
 * memberList. getExtras must have filled groupId, chatAccount and chatName before that tap, since
 * they choose the branch and the first members of a new group.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.adapter.AddGroupMemberAdapter;
import com.app.mediatiolawyer.adapter.HeadImItemAdapter;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.AttentionRequestBean;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.event.RxBus;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMemberActivity extends BaseActivity {
    /**
     * Empty or null means there is no existing group, so the completion tap creates one.
     * Bundle.getString gives null when the extra is absent, as when ChatSetupActivity opens this
     * screen with only chatAccount and chatName.
     */
    String groupId = "";
    /**
     * Names the one-to-one contact who joins a new group right after the creator; this contact is
     * skipped when the value is empty or null.
     */
    String chatAccount = "";
    String chatName = "";
    AddGroupMemberAdapter memberAdapter;
    /**
     * Holds beans from the latest search response only; each successful search replaces its
     * contents, and memberAdapter shows them.
     */
    List<LiveInvitedBean> mList;
    ImageView group_detail_return;
    EditText add_group_member_et;
    RecyclerView add_group_member_rv;
    ImageView add_group_member_close_img;
    TextView add_group_member_completed_tv;
    RecyclerView add_group_member_img_rv;
    /**
     * Holds the icon of each memberList bean, in memberList order, for the horizontal header row;
     * it is rebuilt from memberList after each toggle.
     */
    List<String> imgList;
    /**
     * Holds the picked beans and is kept across searches, so a pick survives a search text that
     * hides it.
     */
    List<LiveInvitedBean> memberList;

    @Override
    protected void initViewsAndEvents() {
        // The M check gates both window calls, so below API 23 the default bars stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 隐藏导航栏并设置状态栏颜色
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_333333));
        }
        add_group_member_rv = findViewById(R.id.add_group_member_rv);
        add_group_member_close_img = findViewById(R.id.add_group_member_close_img);
        add_group_member_completed_tv = findViewById(R.id.add_group_member_completed_tv);
        add_group_member_img_rv = findViewById(R.id.add_group_member_img_rv);
        group_detail_return = findViewById(R.id.group_detail_return);
        add_group_member_et = findViewById(R.id.add_group_member_et);
        mList = new ArrayList<>();
        imgList = new ArrayList<>();
        memberList = new ArrayList<>();
        HeadImItemAdapter headImItemAdapter = new HeadImItemAdapter(mContext, imgList);
        LinearLayoutManager chat_main_layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        add_group_member_img_rv.setAdapter(headImItemAdapter);
        add_group_member_img_rv.setLayoutManager(chat_main_layoutManager);
        group_detail_return.setOnClickListener(view -> finish());
        add_group_member_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, down to a single typed character, sends a fresh search with the whole
                // current text, not just the change.
                loadFollowPerson();
            }
        });

        memberAdapter = new AddGroupMemberAdapter(mContext, mList, new AddGroupMemberAdapter.SelectedListener() {
            @Override
            public void seletedItemLisner(LiveInvitedBean item) {
                // Both pick lists are rebuilt after every toggle: picks that a search hides are
                // kept, then the shown beans follow their isSelected flags in mList order, so no
                // bean is listed twice.
                imgList.clear();
                memberList.removeAll(mList);
                // The flip comes after removeAll so the loop below sees the new state: a bean just
                // turned on is added, and one just turned off is left out.
                item.setSelected(!item.isSelected());
                for (LiveInvitedBean liveInvitedBean : mList) {
                    if (liveInvitedBean.isSelected()) {
                        memberList.add(liveInvitedBean);
                    }
                }
                for (LiveInvitedBean liveInvitedBean : memberList) {
                    imgList.add(liveInvitedBean.getIcon());
                }
                memberAdapter.notifyDataSetChanged();
                // The count follows imgList, so three picks give 完成3; the close button resets the
                // label to plain 完成.
                add_group_member_completed_tv.setText("完成" + imgList.size());
                headImItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void followLisner(LiveInvitedBean liveInvitedBean) {
                // Sends a follow request; its success reloads the list, so the bean's follow state
                // is fetched again.
                attentionUser(liveInvitedBean);
            }
        });
        add_group_member_completed_tv.setOnClickListener(view -> {
            // With a groupId, the picks go to an RxBus listener under IM_GOUP_ADD_MEMBERS and this
            // screen closes. Without one, a new group is built here, and this screen closes only
            // once creation succeeds.
            if (!TextUtils.isEmpty(groupId)) {
                RxBus.getDefault().post(new EventCenter<List<LiveInvitedBean>>(URLConstan.IM_GOUP_ADD_MEMBERS, memberList));
                finish();
            } else {
                createGroupChat(memberList);
            }
        });
        add_group_member_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This clears the picks, their isSelected flags and the counter.
                for (LiveInvitedBean liveInvitedBean : memberList) {
                    liveInvitedBean.setSelected(false);
                }
                imgList.clear();
                memberList.clear();
                add_group_member_completed_tv.setText("完成");
                headImItemAdapter.notifyDataSetChanged();
                memberAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager chat_list1_layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        add_group_member_rv.setAdapter(memberAdapter);
        add_group_member_rv.setLayoutManager(chat_list1_layoutManager);
        // The first search runs with empty text, after both adapters exist, so the response can be
        // shown.
        loadFollowPerson();
    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {

    }

    @Override
    protected void getExtras(Bundle bundle) {
        groupId = bundle.getString("groupId");
        chatAccount = bundle.getString("chatAccount");
        chatName = bundle.getString("chatName");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_group_member;
    }

    @Override
    protected boolean isregiestRxBus() {
        return false;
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

    /**
     * Asks for candidates of groupId matching the search text, for the logged-in user in the
     * "Attorney" role. A success replaces mList entirely; the new beans of people already picked
     * take their places in memberList and stay selected.
     */
    private void loadFollowPerson() {
        showL();
        RetrofitUtil.loadGroupInfo(groupId,
                add_group_member_et.getText().toString(),
                V2TIMManager.getInstance().getLoginUser(),
                "Attorney",
                new ResponseCallBack<BaseResponse<List<LiveInvitedBean>>>(mContext) {
                    @Override
                    public void onResponseSuccessful(BaseResponse<List<LiveInvitedBean>> response) {
                        hideL();
                        mList.clear();
                        // Clearing before addAll drops the beans of the previous search, so only
                        // the new response is shown.
                        mList.addAll(response.data);
                        for (LiveInvitedBean liveInvitedBean : mList) {
                            // Each new bean is matched to the picks by phone number. A match is
                            // flagged selected and replaces the old bean in memberList, so
                            // memberList and mList share objects and later toggles act on the
                            // current beans. Example: a pick with phone 111 from an earlier search
                            // and a new result with phone 111 leave that new bean shown as
                            // selected, in the pick's old slot.
                            for (int i = 0; i < memberList.size(); i++) {
                                if (TextUtils.equals(memberList.get(i).getPhoneNumber(), liveInvitedBean.getPhoneNumber())) {
                                    liveInvitedBean.setSelected(true);
                                    memberList.set(i, liveInvitedBean);
                                }
                            }
                        }
                        // Only the list adapter is refreshed here; imgList and the header change
                        // on the next toggle.
                        memberAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponseFailure(Boolean isFault, String message) {
                        hideL();
                        Log(message);
                    }
                });
    }

    private void attentionUser(LiveInvitedBean liveInvitedBean) {
        // The follower is this user: the id comes from SharePreferUtil, or 0 if none is stored,
        // with role Attorney. The followed side takes the bean's user id and role.
        int id = SharePreferUtil.getInt("id", 0);
        AttentionRequestBean attentionRequestBean = new AttentionRequestBean();
        attentionRequestBean.setAttentionUserId(id);
        attentionRequestBean.setAttentionUserType("Attorney");
        attentionRequestBean.setFollowedUserId(liveInvitedBean.getUserId());
        attentionRequestBean.setFollowedUserType(liveInvitedBean.getRoleTypeEnum());

        RetrofitUtil.attentionUser(attentionRequestBean, new ResponseCallBack<BaseResponse>(this) {
            @Override
            public void onResponseSuccessful(BaseResponse response) {
                loadFollowPerson();
            }

            @Override
            public void onResponseFailure(Boolean isFault, String message) {

            }
        });
    }

    /**
     * Builds members in this order: the logged-in user at index 0 under fullName, then the chat
     * contact at index 1 when chatAccount is set, then each pick, with its phone number as account
     * and nickname as name card. It joins their names into the group name and creates a Work group
     * through GroupChatManagerKit.
     */
    private void createGroupChat(List<LiveInvitedBean> liveInvitedBeans) {
        // fullName falls back to the IM login user id when none is stored.
        String fullName = SharePreferUtil.getString("fullName", V2TIMManager.getInstance().getLoginUser());
        ArrayList<GroupMemberInfo> members = new ArrayList<>();
        GroupMemberInfo self = new GroupMemberInfo();
        self.setAccount(V2TIMManager.getInstance().getLoginUser());
        self.setNameCard(fullName);
        members.add(0, self);
        if (!TextUtils.isEmpty(chatAccount)) {
            GroupMemberInfo contact = new GroupMemberInfo();
            contact.setAccount(chatAccount);
            contact.setNameCard(chatName);
            members.add(1, contact);
        }

        GroupInfo groupInfo = new GroupInfo();
        for (int i = 0; i < liveInvitedBeans.size(); i++) {
            GroupMemberInfo memberInfo = new GroupMemberInfo();
            memberInfo.setAccount(liveInvitedBeans.get(i).getPhoneNumber());
            memberInfo.setNameCard(liveInvitedBeans.get(i).getNickname());
            members.add(memberInfo);
        }
        // The loop starts at 1 because index 0 is this user, already named by fullName. Each other
        // member adds 、 and its name card, or its account when the card is empty. Example: Lin
        // with members Bo and Cyan gives Lin、Bo、Cyan, which is 11 characters.
        String groupNames = fullName;
        for (int i = 1; i < members.size(); i++) {
            groupNames += "、" + (TextUtils.isEmpty(members.get(i).getNameCard()) ? members.get(i).getAccount()
                    : members.get(i).getNameCard());
        }
        // Names over 10 characters keep their first 8 plus three dots, 11 in all, so Lin、Bo、Cyan
        // becomes Lin、Bo、C...; names of 10 or fewer stay whole.
        if (groupNames.length() > 10)
            groupNames = groupNames.substring(0, 8) + "...";

        groupInfo.setChatName(groupNames);
        groupInfo.setGroupName(groupNames);

        groupInfo.setMemberDetails(members);
        groupInfo.setGroupType("Work");
        GroupChatManagerKit.createGroupChat(groupInfo, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                // The kit's success data, as a string, becomes the chat id of the new group
                // conversation.
                chatInfo.setId(data.toString());
                chatInfo.setChatName(groupInfo.getGroupName());
                Intent intent = new Intent(mContext, ImGroupActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                // CLEAR_TOP closes any activities above an existing ImGroupActivity in its task,
                // and NEW_TASK places the start in the task that matches its affinity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On error this screen stays open with the picks intact, so the user can tap
                // completion again.
                ToastUtil.toastLongMessage("createGroupChat fail:" + errCode + "=" + errMsg);
            }
        }, fullName);
    }
}
