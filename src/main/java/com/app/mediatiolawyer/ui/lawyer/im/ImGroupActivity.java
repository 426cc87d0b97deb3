/*
 * Runs the lawyer-side group chat screen on top of the Tencent chat UI kit: it styles the
 * ChatLayout, hides its title bar and turns off the emoji and "more" input panels. It also fills a
 * horizontal avatar row and a head-count line with the other group members. initViewsAndEvents
 * relies on mChatInfo, which getExtras fills from the "chatInfo" bundle entry, and
 * loadGroupMembers appends face URLs to mList, the same list instance the avatar adapter displays.
 * Custom messages are decoded from their JSON payload by CustomMessageDraw and handed to
 * CustomTIMUIController. Share choices from the pop-up go either to the Umeng share flow through
 * share() or straight to an SMS link.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.adapter.SinggleImItemAdapter;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.controller.CustomTIMUIController;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.utils.ActivityUtils;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.app.mediatiolawyer.view.SharePopUpwindow;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageForCellAsk;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageForCellData;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageForCellGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师端：群聊
 */
public class ImGroupActivity extends BaseActivity implements View.OnClickListener ,PopupWindow.OnDismissListener, SharePopUpwindow.OnShareBroadItemLisener {
    ChatLayout im_group_charlayout;//聊天界面
    ImageView im_socket_return;//返回
    ImageView more_person;//更多人员
    /**
     * Dismissed at the start of itemShareItemBroadClick when it is showing, so the pop-up closes
     * before the chosen share runs.
     */
    SharePopUpwindow popUpwindow;
    private RecyclerView im_group_rv;//成员头像
    private TextView im_group_tv_count;//服务人数
    private TextView lawyer_im_socket_tiaojie;//调解
    private ChatInfo mChatInfo;
    /**
     * Face URLs of group members other than the current user; the adapter holds this same list, so
     * appending and then calling notifyDataSetChanged refreshes the avatar row.
     */
    private List<String> mList;
    private UMShareAPI mShareAPI = null;
    /**
     * Share target picked in itemShareItemBroadClick; set to null for SMS so that share() is
     * skipped.
     */
    private SHARE_MEDIA platform = null;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_im_group;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isNeedFullScreen() {
        return false;
    }

    @Override
    protected boolean isreceivedStickyEvent() {
        return false;
    }

    @Override
    protected boolean isregiestRxBus() {
        return false;
    }

    @Override
    protected void onReceivedEvent(EventCenter event) {

    }

    @Override
    protected void initViewsAndEvents() {
        // The immersive flags and the status bar color are applied only on API 23 and above; older
        // devices keep the default window styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_333333));
        }
        im_group_charlayout = findViewById(R.id.im_group_charlayout);
        im_socket_return = findViewById(R.id.im_socket_return);
        more_person = findViewById(R.id.more_person);
        im_group_rv = findViewById(R.id.im_group_rv);
        im_group_tv_count = findViewById(R.id.im_group_tv_count);
        lawyer_im_socket_tiaojie = findViewById(R.id.lawyer_im_socket_tiaojie);
        // initDefault runs before the title bar is looked up inside the layout and before
        // setChatInfo, getMessageLayout and getInputLayout are used.
        im_group_charlayout.initDefault();

        im_socket_return.setOnClickListener(this);
        lawyer_im_socket_tiaojie.setOnClickListener(this);
        TitleBarLayout titleBar = im_group_charlayout.findViewById(R.id.chat_title_bar);
        titleBar.setVisibility(View.GONE);
        // Created before the adapter is built, because the adapter is handed this instance and
        // loadGroupMembers later appends to it.
        mList = new ArrayList<>();

        if (mChatInfo != null) {
            im_group_charlayout.setChatInfo(mChatInfo);
            // The mediation entry is hidden only when the service type is non-null and differs
            // from SERVICE_TYPE_MEDIATE, so a null type still shows it.
            if (mChatInfo.getServiceType() != null && !mChatInfo.getServiceType().equals(URLConstan.SERVICE_TYPE_MEDIATE)) {
                //非调解服务隐藏调解入口
                lawyer_im_socket_tiaojie.setVisibility(View.GONE);
            } else {
                lawyer_im_socket_tiaojie.setVisibility(View.VISIBLE);
            }
        }


        MessageLayout messageLayout = im_group_charlayout.getMessageLayout();
        // 配置消息气泡与头像样式
        messageLayout.setRightBubble(getResources().getDrawable(R.drawable.shape_chat_right_message_bg));
        messageLayout.setLeftBubble(getResources().getDrawable(R.drawable.shape_chat_left_message_bg));
        messageLayout.setBackgroundColor(getResources().getColor(R.color.color_F6F6F6));
        messageLayout.setRightChatContentFontColor(Color.BLACK);
        messageLayout.setLeftChatContentFontColor(Color.BLACK);
        // Avatar radius 50 combined with a 48x48 size, matching the radius used for conversation
        // list avatars.
        messageLayout.setAvatarRadius(50);
        messageLayout.setAvatarSize(new int[]{48, 48});
        more_person.setOnClickListener(this::onClick);
        SinggleImItemAdapter adapter=new SinggleImItemAdapter(mContext, mList, new SinggleImItemAdapter.onClickListener() {
            @Override
            public void onHeadClickListener(View view, int position) {

            }


        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false);
        im_group_rv.setAdapter(adapter);
        im_group_rv.setLayoutManager(linearLayoutManager);
        // The member request is asynchronous, so the row starts empty and fills only when
        // onSuccess runs.
        loadGroupMembers(adapter);//群用户头像

        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());

        mShareAPI = UMShareAPI.get(mContext);
        InputLayout inputLayout = im_group_charlayout.getInputLayout();
        // With both panels disabled, the input bar offers plain text entry only.
        inputLayout.disableEmojiInput(true);
        inputLayout.disableMoreInput(true);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The value stored under "chatInfo" is cast to ChatInfo; it is null when the key is
        // absent, and a value of another type throws ClassCastException.
        mChatInfo = (ChatInfo) bundle.get("chatInfo");
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is built on each click, but only the two navigation cases put anything in
        // it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.im_socket_return:
                finish();
                break;
            case R.id.lawyer_im_socket_tiaojie:
                bundle.putSerializable("chatInfo", mChatInfo);
                GotoActivityWithBundle(CommunicateActivity.class, bundle);
                break;
            case R.id.more_person:
                // GroupDetailsActivity receives the chat info under the lowercase key "chatinfo",
                // plus the group id as a separate string.
                bundle.putSerializable("chatinfo",mChatInfo);
                bundle.putString("group_id",mChatInfo.getId());
                GotoActivityWithBundle(GroupDetailsActivity.class,bundle);

                break;
        }
    }


    /**
     * Asks the IM SDK for the group's member list starting at sequence 0 with filter 0. In the
     * callback it keeps the face URL of every member whose account differs from the stored
     * "userName", then refreshes the adapter and the count text.
     */
    public void loadGroupMembers(SinggleImItemAdapter adapter) {

        V2TIMManager.getGroupManager().getGroupMemberList(mChatInfo.getId(), 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                String userId = SharePreferUtil.getString("userName", "");
                for (int i = 0; i < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); i++) {
                    // Each SDK member is converted to GroupMemberInfo only to read its account for
                    // the self check; only the raw face URL is stored.
                    GroupMemberInfo info = new GroupMemberInfo()
                            .covertTIMGroupMemberInfo(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i));
                    // For example, a group of four members that includes the current user adds
                    // three URLs, and the count text then reads 3.
                    if (!info.getAccount().equals(userId)){
                    mList.add(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getFaceUrl());

                    }
                }
                adapter.notifyDataSetChanged();
                // The number shown is mList.size() after the loop, so it counts only the members
                // whose avatars were added.
                im_group_tv_count.setText("您的本次咨询由以下"+mList.size()+"人为您提供服务");
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the error is only logged; the avatar row stays empty and the count
                // text keeps its layout default.
                TUIKitLog.e(TAG, "loadGroupMembers failed, code: " + code + "|desc: " + desc);
            }
        });
    }

    /**
     * Decodes the JSON bytes of a custom element in two passes. The first pass reads customType
     * through the base class, and the second reparses into the concrete card class chosen by that
     * type before drawing.
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
            int elemType = v2TIMMessage.getElemType();
            //自定消息，可扩展
            if (elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();

            // Malformed or empty data leaves data null here; the reparse below then logs it.
            CustomMessageForCellData data = null;
            try {
                // This first parse exists only to read customType; parse errors are swallowed so
                // that the fallback branch below still runs.
                data = new Gson().fromJson(new String(elem.getData()), CustomMessageForCellData.class);
            } catch (Exception ignored) {
            }
            // Type 20 selects the ask card. Every other outcome, including a failed first parse
            // that left data null, goes to the group-card branch; for example, the type 18 payload
            // from sendData ends up there.
            if (data != null && data.getCustomType() == 20) {
                try {
                    // If this reparse throws, data keeps the base-class object from the first
                    // parse, whose type is 20, so it still reaches the controller.
                    data = new Gson().fromJson(new String(elem.getData()), CustomMessageForCellAsk.class);
                } catch (Exception e) {
                    Log.w("ImSocketActivity", "invalid json: " + new String(elem.getData()) + " " + e.getMessage());
                }
                if (data == null) {
                    Log.e("ImSocketActivity", "No Custom Data: " + new String(elem.getData()));
                } else if (data.getCustomType() == 0) {
                    Log.w("ImSocketActivity", "unsupported version: " + data.toString());

                } else {
                    CustomTIMUIController.onDraw(parent, data, im_group_charlayout);
                }
            } else {
                try {
                    // This branch is the only place where data can end up null: both parses must
                    // fail for that, and the message is then logged as having no custom data.
                    data = new Gson().fromJson(new String(elem.getData()), CustomMessageForCellGroup.class);
                } catch (Exception e) {
                    Log.w("ImSocketActivity", "invalid json: " + new String(elem.getData()) + " " + e.getMessage());
                }
                if (data == null) {
                    Log.e("ImSocketActivity", "No Custom Data: " + new String(elem.getData()));
                } else if (data.getCustomType() == 0) {
                    Log.w("ImSocketActivity", "unsupported version: " + data.toString());
                } else {

                    CustomTIMUIController.onDraw(parent, data, im_group_charlayout);
                }
            }
        }
    }

    /**
     * Builds a group card with fixed sample field values and customType 18, serializes it with
     * Gson and sends it through the chat layout; CustomMessageDraw renders it through the
     * CustomMessageForCellGroup branch.
     */
    private void sendData(CustomMessageForCellGroup data1) {
        CustomMessageForCellGroup data = new CustomMessageForCellGroup();
        data.setName("小鬼");
        data.setAccuser("东方样例集团");
        data.setGender(0);
        data.setConflictType("商业矛盾");
        data.setConflictDesc("公司欠我的次拖欠工程队工资，垫资 之后也不能及时结清。");
        data.setCustomType(18);
        MessageInfo message = MessageInfoUtil.buildCustomMessage(new Gson().toJson(data));
        im_group_charlayout.sendMessage(message, false);
    }

    /**
     * Builds an ask card with customType 20 that carries the current mList avatar URLs, so its
     * contents depend on loadGroupMembers having already finished.
     */
    private void sendData1(CustomMessageForCellAsk data) {
        CustomMessageForCellAsk data1 = new CustomMessageForCellAsk();
        data1.setLawyerListUrls(mList);
        data1.setTextLiaoliaotv("您还可以和小倩聊聊\n小倩可以为您解答常见问题哦");
        data1.setCustomType(20);
        MessageInfo message = MessageInfoUtil.buildCustomMessage(new Gson().toJson(data1));
        im_group_charlayout.sendMessage(message, false);
    }


    @Override
    public void onDismiss() {
        openLight();
    }

    @Override
    public void itemShareItemBroadClick(String share_title) {
        // The pop-up is dismissed before any platform check, so it closes even when the chosen app
        // turns out to be missing.
        if (popUpwindow != null && popUpwindow.isShowing())
            popUpwindow.dismiss();
        // Each app option sets platform and returns early with a "not installed" tip when the app
        // is absent; WeChat and Moments share the same WeChat tip. SMS sends the link itself and
        // clears platform.
        switch (share_title) {
            case "微信":
                platform = SHARE_MEDIA.WEIXIN;
                if (!mShareAPI.isInstall((Activity) mContext, platform)) {
                    tip(R.string.no_install_wx);
                    return;
                }
                break;
            case "微博":
                platform = SHARE_MEDIA.SINA;
                if (!mShareAPI.isInstall((Activity) mContext, platform)) {
                    tip(R.string.no_install_sina);
                    return;
                }
                break;
            case "QQ":
                platform = SHARE_MEDIA.QQ;
                if (!mShareAPI.isInstall((Activity) mContext, platform)) {
                    tip(R.string.no_install_qq);
                    return;
                }
                break;
            case "朋友圈":
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (!mShareAPI.isInstall((Activity) mContext, platform)) {
                    tip(R.string.no_install_wx);
                    return;
                }
                break;

            case "短信":
                platform = null;
                ActivityUtils.sendSMS(mContext, "https://www.baidu.com/");
                break;

        }
        // This tip appears for every title that was not rejected above, SMS included.
        tip(share_title + "分享");
        // The text message went out above; there is no platform to share to.
        if (platform != null) {
            share(platform);
        }

    }

    private void share(SHARE_MEDIA share_media) {
        // One launcher mipmap serves as both the image and its thumbnail; the thumbnail is
        // compressed as PNG.
        UMImage umImage = new UMImage(mContext, R.mipmap.lawyer_icon);
        UMImage thump = new UMImage(mContext, R.mipmap.lawyer_icon);
        umImage.setThumb(thump);
        thump.compressFormat = Bitmap.CompressFormat.PNG;
        UMWeb web = new UMWeb("https://www.baidu.com/");
        web.setTitle(getString(R.string.app_name));//标题
        web.setThumb(thump);  //缩略图
        web.setDescription("分享的文案");//描述
        // Both the thumbnail image and the web link are attached, and results come back to
        // mUMShareListener.
        new ShareAction(this)
                .setPlatform(share_media)//传入平台
                .withMedia(thump)
                .withMedia(web)
                .setCallback(mUMShareListener)//回调监听器
                .share();
    }

    /**
     * Shows the loading indicator when a share starts and hides it on success, error or cancel,
     * each time with a tip prefixed by the platform name.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showL();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            hideL();
            tip(platform + getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            hideL();
            tip(platform + getString(R.string.share_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            hideL();
            tip(platform + getString(R.string.share_cancel));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (im_group_charlayout != null) {
            // Guarded by a null check because the layout is bound only in initViewsAndEvents;
            // exitChat closes the chat when the screen is destroyed.
            im_group_charlayout.exitChat();
        }
    }


}
