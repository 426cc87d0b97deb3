/*
 * Tests ImGroupActivity, the group chat screen. group creates a Work group of the lawyer, MEMBER
 * and WANG with a joined name and returns its ID, and GroupDetailsActivityTest reuses it. open
 * wraps the group in a ChatInfo with a service type and a relation ID of 7, which must reach the
 * mediation URL. The tests cover the header count, incoming messages, the mediation entry and its
 * hiding for consult chats, the details link, and how custom messages with empty or malformed data
 * are drawn.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import static com.app.mediatiolawyer.ui.lawyer.im.AddGroupMemberActivityTest.WANG;
import static com.app.mediatiolawyer.ui.lawyer.im.LawyerImSocketActivityTest.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.ui.lawyer.HomepagerLawyerWebviewActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** Group chat, its mediation entry and consult options. */
@RunWith(RobolectricTestRunner.class)
public class ImGroupActivityTest {
    static String group() {
        // LinkedHashMap keeps insertion order, so members are passed in a fixed order.
        Map<String, String> members = new LinkedHashMap<>();
        members.put(TestUtil.LAWYER, "张律师");
        members.put(MEMBER, "李明");
        members.put(WANG, "王芳");
        return V2TIMManager.getGroupManager().createGroup("Work", "张律师、李明、王芳", members);
    }

    private static ImGroupActivity open(String groupId, String serviceType) {
        ChatInfo info = chat(groupId, "张律师、李明、王芳", 2);
        info.setServiceType(serviceType);
        info.setDisputeResolutionAttorneyRelationId(7);
        Bundle extras = new Bundle();
        extras.putSerializable("chatInfo", info);
        return start(ImGroupActivity.class, extras);
    }

    @Test
    public void showsMembersOpensConsultOptionsAndDetails() {
        TestUtil.login(TestUtil.LAWYER);
        String groupId = group();
        ImGroupActivity chat = open(groupId, "mediate");
        TextView count = chat.findViewById(R.id.im_group_tv_count);
        // The header and list expect 2 service providers although the group has 3 members.
        TestUtil.waitFor(() -> "您的本次咨询由以下2人为您提供服务".equals(count.getText().toString()));
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.im_group_rv)).getAdapter().getItemCount());
        V2TIMManager.getInstance().simulateIncomingGroupText(groupId, MEMBER, "大家好");
        TestUtil.waitFor(() -> ((RecyclerView) chat.findViewById(R.id.chat_message_layout)).getAdapter().getItemCount() == 1);

        // The mediation entry opens CommunicateActivity; its offline option must build the
        // subscribe URL with relation ID 7 and type Offline, then finish.
        chat.findViewById(R.id.lawyer_im_socket_tiaojie).performClick();
        CommunicateActivity communicate = start(CommunicateActivity.class, nextStarted(CommunicateActivity.class).getExtras());
        communicate.findViewById(R.id.communicate_linear_offline).performClick();
        assertEquals("file:///android_asset/dist/index.html#/subscribeMediate?disputeResolutionAttorneyRelationId=7&type=Offline&source=app",
                nextStarted(HomepagerLawyerWebviewActivity.class).getStringExtra("url"));
        assertTrue(communicate.isFinishing());

        chat.findViewById(R.id.more_person).performClick();
        assertEquals(groupId, nextStarted(GroupDetailsActivity.class).getStringExtra("group_id"));

        // A consult chat must hide the mediation entry; only the service type differs from the
        // first open.
        assertEquals(View.GONE, open(groupId, "consult").findViewById(R.id.lawyer_im_socket_tiaojie).getVisibility());
    }

    @Test
    public void customMessagesWithEmptyOrBrokenDataShowAsPlainCustomMessages() {
        TestUtil.login(TestUtil.LAWYER);
        String groupId = group();
        ImGroupActivity chat = open(groupId, "mediate");
        // One custom message with empty data and one with cut-off JSON; both must be drawn as the
        // plain custom-message text rather than break the list.
        V2TIMManager.getInstance().sendMessage(new V2TIMMessage("", true), groupId, true);
        V2TIMManager.getInstance().sendMessage(new V2TIMMessage("{\"customType\":", true), groupId, true);
        RecyclerView messages = chat.findViewById(R.id.chat_message_layout);
        TestUtil.waitFor(() -> messages.getAdapter().getItemCount() == 2);
        // Row 1 is the cut-off JSON message, and its text is the first child of the message
        // content view.
        assertEquals("[自定义消息]", ((TextView) ((ViewGroup) cell(messages, 1).findViewById(R.id.message_content)).getChildAt(0)).getText().toString());
    }
}
