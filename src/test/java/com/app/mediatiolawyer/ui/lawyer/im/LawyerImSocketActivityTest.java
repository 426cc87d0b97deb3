/*
 * Tests LawyerImSocketActivity, the one-to-one chat, and holds helpers the other im tests import
 * statically: start, chat, cell, nextStarted, history and MEMBER. setUp logs in as the lawyer
 * before every test, and open builds the chat with MEMBER from the caller's extras. The tests
 * follow service cards through the chat history: an accepted order sends cards and the lawyer's
 * phone number, a pending request can be agreed or refused with the backend status set to 0 or 1,
 * and a room card opens the live screen for a Mediator but not for a Respondent.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.bean.MemberServiceDetailBean;
import com.app.mediatiolawyer.bean.RoomBean;
import com.app.mediatiolawyer.live.mediator.UserLookLiveActivity;
import com.app.mediatiolawyer.server.MockBackend;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** One-to-one chat and the rules of the cards drawn in it. */
@RunWith(RobolectricTestRunner.class)
public class LawyerImSocketActivityTest {
    static final String MEMBER = "13900000001";
    /**
     * A service request card with memberRequestStatus -1, the pending state that shows the agree
     * and refuse buttons; agreeing sets the backend status to 0 and refusing sets it to 1.
     */
    static final String PENDING = "{\"communicationServiceId\":1001,\"memberRequestStatus\":-1,\"serviceTypeName\":\"电话咨询\","
            + "\"serviceName\":\"电话咨询\",\"attorneyPhoneNumber\":\"13800000001\"}";
    /**
     * Set by open so messages() finds the message list of the screen under test.
     */
    LawyerImSocketActivity activity;

    static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ChatInfo chat(String id, String name, int type) {
        ChatInfo info = new ChatInfo();
        info.setId(id);
        info.setChatName(name);
        info.setType(type);
        return info;
    }

    /** The laid-out item at position of a list. */
    static View cell(View list, int position) {
        // Idles the main looper so pending adapter updates apply, then measures and lays out the
        // list at a fixed 1080 by 20000 so rows get view holders. A position with no laid-out
        // holder gives null and a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next started screen of that class (others, e.g. the permission request, skipped). */
    static Intent nextStarted(Class<?> screen) {
        // Pops intents started anywhere in the application until one targets screen; skipped
        // intents are consumed and lost, and null comes back when none remain, which tests use to
        // prove a screen was not started.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())));
        return intent;
    }

    static List<V2TIMMessage> history(String id) {
        return V2TIMManager.getInstance().getHistory(id);
    }

    @Before
    public void setUp() {
        TestUtil.login(TestUtil.LAWYER);
    }

    private LawyerImSocketActivity open(Bundle extras) {
        // Replaces any chatInfo the caller put in extras, so the chat is always one-to-one with
        // MEMBER.
        extras.putSerializable("chatInfo", chat(MEMBER, "李明", 1));
        return activity = start(LawyerImSocketActivity.class, extras);
    }

    private View messages() {
        return activity.findViewById(R.id.chat_message_layout);
    }

    private String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void acceptedOrderSendsCardsThenChatsFollowsAndOpensSettings() {
        Bundle extras = new Bundle();
        // The service ID plus an invitation with a room and the Applicant role set up the
        // accepted-order path: the notice bar shows, and three messages go out, the room card, the
        // service card with status 0, and the phone number.
        extras.putString("communicationServiceId", "1001");
        extras.putString("IM_MESSAGE_INVITED", "{\"roomId\":\"8001\",\"identify\":\"Applicant\"}");
        open(extras);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_notice_layout).getVisibility());
        TestUtil.waitFor(() -> history(MEMBER).size() == 3);
        MemberServiceDetailBean card = new Gson().fromJson(new String(history(MEMBER).get(1).getCustomElem().getData()), MemberServiceDetailBean.class);
        assertEquals(0, card.getMemberRequestStatus());
        assertEquals("13800000001", history(MEMBER).get(2).getText());
        // The greedy pattern strips everything up to the last comma, leaving the role phrase the
        // Applicant invitation must produce.
        assertEquals("你是申请人", text(cell(messages(), 0), R.id.lawyer_customer_for_str).replaceAll(".*,", ""));

        // After the incoming message and the sent text the history holds 5 entries, with the sent
        // text at index 4, and the list shows all 5.
        V2TIMManager.getInstance().simulateIncomingText(MEMBER, "律师您好");
        ((EditText) activity.findViewById(R.id.chat_message_input)).setText("您好");
        activity.findViewById(R.id.chat_send_btn).performClick();
        assertEquals("您好", history(MEMBER).get(4).getText());
        assertEquals(5, ((RecyclerView) messages()).getAdapter().getItemCount());

        TextView follow = activity.findViewById(R.id.lawyer_im_socket_guanzhu);
        // The follow label shows the not-yet-following text once loaded; after the click it is
        // disabled and the backend must record the follow.
        TestUtil.waitFor(() -> "+关注".equals(follow.getText().toString()));
        follow.performClick();
        TestUtil.waitFor(() -> !follow.isEnabled());
        assertTrue(MockBackend.start().isFollowing(TestUtil.LAWYER, MEMBER));

        activity.findViewById(R.id.lawyer_im_socket_more).performClick();
        Intent next = nextStarted(ChatSetupActivity.class);
        assertEquals(MEMBER, ((ChatInfo) next.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void pendingRequestAgreedIsAnsweredAndResent() {
        open(new Bundle());
        V2TIMManager.getInstance().simulateIncomingCustom(MEMBER, PENDING);
        // The incoming pending card is row 0 and must show the request text and the agree button.
        View pending = cell(messages(), 0);
        assertEquals("对方发起了电话咨询的请求\n等待您的回应...", text(pending, R.id.msg_body_tv));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.msg_body_agree).getVisibility());
        pending.findViewById(R.id.msg_body_agree).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_notice_layout).getVisibility());
        // Agreeing adds the answer card and the phone number, taking the history from 1 to 3; the
        // answer card at row 1 hides both buttons.
        TestUtil.waitFor(() -> history(MEMBER).size() == 3);
        assertEquals(0, MockBackend.start().services.get(1001L).memberRequestStatus);
        View answered = cell(messages(), 1);
        assertTrue(text(answered, R.id.msg_body_tv).startsWith("我方已同意对方的电话咨询请求"));
        assertEquals(View.GONE, answered.findViewById(R.id.msg_body_agree).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.msg_body_refuse).getVisibility());
        assertEquals("13800000001", history(MEMBER).get(2).getText());
    }

    @Test
    public void refusalReadsRefusedAndRoomCardsOpenOnlyForStaffRoles() {
        open(new Bundle());
        V2TIMManager.getInstance().simulateIncomingCustom(MEMBER, PENDING);
        cell(messages(), 0).findViewById(R.id.msg_body_refuse).performClick();
        // Refusing asks for confirmation in a dialog before anything is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.refuse_sure).performClick();
        // Refusing adds only the answer card, so the history grows to 2 with no phone number.
        TestUtil.waitFor(() -> history(MEMBER).size() == 2);
        assertEquals(1, MockBackend.start().services.get(1001L).memberRequestStatus);
        assertTrue(text(cell(messages(), 1), R.id.msg_body_tv).startsWith("我方已拒绝对方的电话咨询请求"));

        // A room card for a Respondent must only show a toast and start no live screen.
        V2TIMManager.getInstance().simulateIncomingCustom(MEMBER, "{\"roomId\":\"8001\",\"identify\":\"Respondent\"}");
        cell(messages(), 2).findViewById(R.id.lawyer_customer_for_str).performClick();
        assertEquals("您的身份信息不属于律师，请于用户端进入直播", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(UserLookLiveActivity.class));

        // A room card for a Mediator must start UserLookLiveActivity with a RoomBean carrying room
        // 8001.
        V2TIMManager.getInstance().simulateIncomingCustom(MEMBER, "{\"roomId\":\"8001\",\"identify\":\"Mediator\"}");
        cell(messages(), 3).findViewById(R.id.lawyer_customer_for_str).performClick();
        Intent look = nextStarted(UserLookLiveActivity.class);
        assertEquals("8001", ((RoomBean) look.getSerializableExtra("roomBean")).roomId);
    }
}
