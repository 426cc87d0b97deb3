/*
 * Shows the instant-messaging conversation list for a lawyer, plus notice and system-message rows
 * that open WebViewActivity on fixed URLs. initViewsAndEvents binds the views and wires the
 * clicks, then calls initConversation. That method styles the list, routes item clicks to
 * startChatActivity, and registers this fragment as an unread and conversation watcher with
 * ConversationManagerKit. The kit then drives updateUnread and updateConverSationCount, which
 * toggle the unread badge and the empty-list image. onDestroyView unregisters both watchers, so
 * the kit stops calling into views that no longer exist.
 */
package com.app.mediatiolawyer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseFragment;
import com.app.mediatiolawyer.ui.WebViewActivity;
import com.app.mediatiolawyer.ui.lawyer.im.ImGroupActivity;
import com.app.mediatiolawyer.ui.lawyer.im.LawyerImSocketActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder;
import com.zhy.autolayout.AutoRelativeLayout;

public class ConversationFragment extends BaseFragment implements ConversationManagerKit.MessageUnreadWatcher, ConversationManagerKit.ConversactionWatcher {
    ConversationLayout conversationLayout;
    ImageView fragment_message_img_none;
    TextView lawyer_conversation_unread_new_message_count,lawyer_conversation_clear;

    AutoRelativeLayout lawyer_conversation_notify_al,lawyer_conversation_system_al;

    @Override
    protected void initViewsAndEvents() {
        conversationLayout = mView.findViewById(R.id.conversation_layout);
        fragment_message_img_none = mView.findViewById(R.id.fragment_message_img_none);
        lawyer_conversation_unread_new_message_count = mView.findViewById(R.id.lawyer_conversation_unread_new_message_count);
        lawyer_conversation_clear = mView.findViewById(R.id.lawyer_conversation_clear);
        lawyer_conversation_notify_al = mView.findViewById(R.id.lawyer_conversation_notify_al);
        lawyer_conversation_system_al = mView.findViewById(R.id.lawyer_conversation_system_al);

        // Both rows pass their page through the url extra, which WebViewActivity reads in
        // getExtras.
        lawyer_conversation_notify_al.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString("url",URLConstan.NOTICE_MESSAGE);
            GotoActivityWithBundel(WebViewActivity.class,bundle);
        });
        lawyer_conversation_system_al.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString("url",URLConstan.SYSTEM_MESSAGE);
            GotoActivityWithBundel(WebViewActivity.class,bundle);
        });

        lawyer_conversation_clear.setOnClickListener(
                v->{
                    // Clears every conversation through the shared ConversationManagerKit instance
                    // rather than through conversationLayout.
                    ConversationManagerKit.getInstance().clearAllConversationList();
                }
        );
        initConversation();
    }

    public void initConversation() {
        conversationLayout.initDefault();

        TitleBarLayout titleBarLayout = conversationLayout.findViewById(R.id.conversation_title);
        // Hides the built-in title bar inside conversation_layout.
        titleBarLayout.setVisibility(View.GONE);
        ConversationListLayout listLayout = conversationLayout.getConversationList();
        listLayout.setItemTopTextSize(13);
        listLayout.setItemBottomTextSize(13);
        listLayout.setItemDateTextSize(12);
        listLayout.setItemAvatarRadius(50);
        // Passing false leaves the per-item unread dot enabled.
        listLayout.disableItemUnreadDot(false);
        listLayout.setCustomOnItemCLickListener((view, position, conversationInfo) -> {
            startChatActivity(conversationInfo);
        });

        // Registered here and removed in onDestroyView, so watcher callbacks are tied to the
        // lifetime of this fragment's views.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);

        ConversationManagerKit.getInstance().addConversationWatcher(this);

        // Delete actions go to deleteConversationCustom with the clicked row's view and position.
        conversationLayout.getConversationList().setDeleteListener(new ConversationCommonHolder.ConversationClickListener() {
            @Override
            public void onConversationClick(View view, int position, ConversationInfo conversationInfo) {
                conversationLayout.deleteConversationCustom(view, position, conversationInfo);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        ConversationManagerKit.getInstance().removeConversationWatcher(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_lawyer_conversation;
    }
    @Override
    protected void getExtras(Bundle extras) {

    }

    /**
     * Builds the ChatInfo from the clicked row. Group rows get the group type and open
     * ImGroupActivity; all others get the one-to-one type and open LawyerImSocketActivity. Both
     * receive it under the chatInfo extra.
     */
    private void startChatActivity(ConversationInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        chatInfo.setIconUrlList(info.getIconUrlList());

        Intent intent;
        if (info.isGroup()) {
            intent = new Intent(getActivity(), ImGroupActivity.class);
        } else {
            intent = new Intent(getActivity(), LawyerImSocketActivity.class);
        }
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void updateUnread(int count){
        // Badge text caps at 99+: a count of 5 shows "5" and 150 shows "99+", while 0 or a
        // negative count hides the badge instead.
        String unread =""+count;
        if(count>99){
            unread ="99+";
        }
        if (count <=0) {
            lawyer_conversation_unread_new_message_count.setVisibility(View.GONE);
        } else {
            lawyer_conversation_unread_new_message_count.setText(unread);
            lawyer_conversation_unread_new_message_count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateConverSationCount(int count) {
        Log.e("gjj","count==="+count);
        // The empty-list image is visible only when the count is zero or below; for example, 0
        // shows it and 3 hides it.
        if(count<=0){
            fragment_message_img_none.setVisibility(View.VISIBLE);
        }else{
            fragment_message_img_none.setVisibility(View.GONE);
        }
    }

    @Override
    protected Class GetReCeivedEventType() {
        // Returns no event type; this fragment also opts out of the RxBus and sticky events below,
        // and onReceivedEvent is empty.
        return null;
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
    protected void onReceivedEvent(Object o) {

    }
}
