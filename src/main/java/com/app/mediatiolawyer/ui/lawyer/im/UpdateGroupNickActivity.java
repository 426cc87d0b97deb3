/*
 * A screen for editing a group nickname that shows up to nine member avatars of the group named by
 * "chatId". On confirm it posts the field's text as an IM_GOUP_UPDATE_NICK_NAME event on the RxBus
 * and closes, applying nothing itself, so the change depends on whichever subscriber handles that
 * event. The clear button only empties the field. Avatars load asynchronously through the IM SDK's
 * group manager and fill the composite icon view when the member list returns.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.event.RxBus;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

public class UpdateGroupNickActivity extends BaseActivity {
    String chatId = "";
    @Override
    protected int getLayoutID() {
        return R.layout.activity_update_group_nick;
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
    protected void getExtras(Bundle extras) {
        // Used as the group id for the member query; getString returns null when the key is
        // missing.
        chatId=extras.getString("chatId");
    }

    @Override
    protected boolean isNeedFullScreen() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
    ImageView group_nick_return;
    ImageView group_details_conversation_delete_img;
    ConversationIconView group_details_conversation_icon;
    EditText update_group_nick_name;
    Button update_group_nick_sure_btn;
    @Override
    protected void initViewsAndEvents() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_333333));
        }
        group_nick_return=findViewById(R.id.group_nick_return);
        group_details_conversation_delete_img=findViewById(R.id.group_details_conversation_delete_img);
        group_details_conversation_icon=findViewById(R.id.group_details_conversation_icon);
        update_group_nick_name=findViewById(R.id.update_group_nick_name);
        update_group_nick_sure_btn=findViewById(R.id.update_group_nick_sure_btn);
        update_group_nick_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log("=====几次==");
                // Posts the text as is, including an empty string, and finishes at once, so the
                // bus event is the only way the result leaves this screen.
                RxBus.getDefault().post(new EventCenter<>(URLConstan.IM_GOUP_UPDATE_NICK_NAME,update_group_nick_name.getText().toString()));
                finish();
            }
        });

        // Empties the field without posting anything.
        group_details_conversation_delete_img.setOnClickListener(v -> {
            update_group_nick_name.setText("");
        });

        group_nick_return.setOnClickListener(v -> {
            finish();
        });
        // Called after the views are bound because the callback writes into
        // group_details_conversation_icon.
        fillFaceUrlList(chatId);
    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {

    }
    public void fillFaceUrlList(String groupID) {
        // Requests the member list starting at sequence 0 and reads only that one page.
        V2TIMManager.getGroupManager().getGroupMemberList(groupID, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int code, String desc) {
                // Failures are only logged; the icon keeps whatever it already showed.
                TUIKitLog.e(TAG, "getGroupMemberList failed! groupID:" + groupID + "|code:" + code + "|desc: " + desc);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> infoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                // at most nine avatars are shown
                int infoSize = infoList.size() > 9 ? 9 : infoList.size();
                // Used only as the list's initial capacity.
                int gridSize = 9;
                List<Object> faceUrlList = new ArrayList<Object>(gridSize);
                // Each slot holds either a URL string or the default_head resource id, hence
                // List<Object>; for 12 members only the first nine are used, and one with an empty
                // face URL gets the drawable.
                for (int index = 0; index < infoSize; index++) {
                    V2TIMGroupMemberFullInfo memberFullInfo = infoList.get(index);
                    if (TextUtils.isEmpty(memberFullInfo.getFaceUrl()) == false) {
                        faceUrlList.add(memberFullInfo.getFaceUrl());
                    }else
                        faceUrlList.add(R.drawable.default_head);
                }

                group_details_conversation_icon.setIconUrls(faceUrlList);
            }
        });
    }
}
