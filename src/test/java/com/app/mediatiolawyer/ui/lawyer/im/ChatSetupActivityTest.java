/*
 * Tests ChatSetupActivity for a one-to-one chat with MEMBER. The first test opens the chat screen
 * and then the settings screen with the same chatInfo extras and runs each setting in turn: pin to
 * top, report, add member and clear history. Clearing after confirmation must finish both screens,
 * so the settings screen reaches back to the chat that is already open. The second test destroys
 * the settings screen before deleting the conversation and checks that no deletion-done toast
 * appears.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import static com.app.mediatiolawyer.ui.lawyer.im.LawyerImSocketActivityTest.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatSetupActivityTest {
    @Test
    public void pinsReportsAddsMemberAndClearsHistoryClosingTheChat() {
        TestUtil.login(TestUtil.LAWYER);
        // The seeded message gives the conversation history to clear and a conversation to pin.
        V2TIMManager.getInstance().simulateIncomingText(MEMBER, "你好");
        Bundle extras = new Bundle();
        // Type 1 is used for one-to-one chats in these tests and 2 for groups.
        extras.putSerializable("chatInfo", chat(MEMBER, "李明", 1));
        LawyerImSocketActivity chatScreen = start(LawyerImSocketActivity.class, extras);
        ChatSetupActivity setup = start(ChatSetupActivity.class, extras);
        assertEquals("李明", ((TextView) setup.findViewById(R.id.chat_setup_head_name)).getText().toString());

        // Pinning must show on the button's selected state and in the conversation manager.
        setup.findViewById(R.id.chat_setup_set_top).performClick();
        assertTrue(setup.findViewById(R.id.chat_setup_set_top).isSelected());
        assertTrue(ConversationManagerKit.getInstance().isTopConversation(MEMBER));

        setup.findViewById(R.id.chat_setup_jubao).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        setup.findViewById(R.id.chat_setup_head_add_member).performClick();
        assertEquals(MEMBER, nextStarted(AddGroupMemberActivity.class).getStringExtra("chatAccount"));

        setup.findViewById(R.id.chat_setup_clear).performClick();
        // Confirming with the positive button clears the history; the test then waits for the
        // settings screen to finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(setup::isFinishing);
        assertTrue(V2TIMManager.getInstance().getHistory(MEMBER).isEmpty());
        assertTrue(chatScreen.isFinishing());
    }

    @Test
    public void closedSettingsAreNotToldOfLaterDeletions() {
        TestUtil.login(TestUtil.LAWYER);
        V2TIMManager.getInstance().simulateIncomingText(MEMBER, "你好");
        Bundle extras = new Bundle();
        extras.putSerializable("chatInfo", chat(MEMBER, "李明", 1));
        // setup().destroy() runs the whole lifecycle and tears the screen down before the deletion
        // below.
        Robolectric.buildActivity(ChatSetupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatSetupActivity.class).putExtras(extras)).setup().destroy();
        ConversationManagerKit.getInstance().deleteConversation(MEMBER, false);
        // The check also passes when no toast was shown at all, since the latest toast text is
        // then not the done text.
        assertNotEquals("删除完成", ShadowToast.getTextOfLatestToast());
    }
}
