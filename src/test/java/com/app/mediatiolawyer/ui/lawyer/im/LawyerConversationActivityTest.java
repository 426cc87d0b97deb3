/*
 * Tests LawyerConversationActivity, using ConversationFragmentTest helpers to start it and find
 * list rows. An incoming message creates a conversation row, and tapping row 0 must start
 * LawyerImSocketActivity with a chatInfo whose chat name is the sender's. The system-message entry
 * only shows a still-in-development toast, and the back image finishes the screen.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.ui.fragment.ConversationFragmentTest;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LawyerConversationActivityTest {
    @Test
    public void listsOpensAndShowsEntriesInProgress() {
        Activity activity = ConversationFragmentTest.start(LawyerConversationActivity.class, null);
        // This message creates the conversation that appears at row 0.
        V2TIMManager.getInstance().simulateIncomingText(ConversationFragmentTest.MEMBER, "在吗");
        View root = activity.getWindow().getDecorView();
        ConversationFragmentTest.row(root, 0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(LawyerImSocketActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("李明", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getChatName());

        activity.findViewById(R.id.lawyer_conversation_system_al).performClick();
        assertEquals("正在开发中", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.im_message_back_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
