/*
 * Hosts ConversationFragment inside ContainerActivity with a logged-in lawyer, and drives it
 * through the IM manager's simulate methods. Simulated incoming messages create conversations. The
 * tests then check the list rows, the unread badge, the empty-state image and the intents that
 * clicks start. start(), row() and rows() are public static, so other screen tests can reuse the
 * same login and list inspection.
 */
package com.app.mediatiolawyer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.ContainerActivity;
import com.app.mediatiolawyer.ui.WebViewActivity;
import com.app.mediatiolawyer.ui.lawyer.im.ImGroupActivity;
import com.app.mediatiolawyer.ui.lawyer.im.LawyerImSocketActivity;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversation tab, hosted as the app hosts fragments, on conversations held by the IM replacement. */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    /**
     * MEMBER's IM nickname is set in start(), so rows for that member show the nickname instead of
     * the phone.
     */
    public static final String LAWYER = "13800000001", MEMBER = "13900000001";
    private Activity activity;
    private View root;

    /** A logged-in lawyer (session + IM), then the tab shown. */
    public static Activity start(Class<? extends Activity> screen, Intent intent) {
        // The session values and the IM login are in place before the activity is built, so its
        // setup already sees a logged-in lawyer.
        SharePreferUtil.putString("token", "t");
        SharePreferUtil.putString("userName", LAWYER);
        V2TIMManager.getInstance().login(LAWYER);
        V2TIMManager.getInstance().profile(MEMBER).nickName = "李明";
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.conversation_list);
        // Runs pending main-looper work first, so list updates from the simulated messages are
        // applied.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1080x1920 measure and layout makes the RecyclerView bind its rows; without a
        // layout pass, findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int rows(View root) {
        // Counts adapter items, not laid-out views, so it needs no layout pass.
        return ((RecyclerView) root.findViewById(R.id.conversation_list)).getAdapter().getItemCount();
    }

    @Before
    public void setUp() {
        // Key 0 is passed to ContainerActivity, and whatever fragment it hosts is then replaced by
        // a fresh ConversationFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra(ContainerActivity.KEY, 0);
        activity = start(ContainerActivity.class, intent);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(ContainerActivity.LAYOUT_ID, new ConversationFragment()).commitNow();
        // root is the window's root view, which row() and rows() search for the list.
        root = activity.findViewById(R.id.conversation_layout).getRootView();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void listsAndOpensChats() {
        // One incoming text gives one row, titled with the nickname from start() and showing the
        // message text.
        V2TIMManager.getInstance().simulateIncomingText(MEMBER, "你好律师");
        assertEquals(1, rows(root));
        View item = row(root, 0);
        assertEquals("李明", ((TextView) item.findViewById(R.id.conversation_item_title)).getText().toString());
        assertEquals("你好律师", ((TextView) item.findViewById(R.id.conversation_item_message)).getText().toString());
        // A one-to-one row opens LawyerImSocketActivity with a type 1 ChatInfo carrying the
        // sender's id.
        item.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(LawyerImSocketActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(MEMBER, info.getId());
        assertEquals(1, info.getType());

        // After the group message arrives, row 0 is expected to be the group, and clicking it
        // opens ImGroupActivity with the group's name.
        String group = V2TIMManager.getGroupManager().createGroup("Work", "案件群", Collections.singletonMap(LAWYER, "张律师"));
        V2TIMManager.getInstance().simulateIncomingGroupText(group, LAWYER, "大家好");
        row(root, 0).performClick();
        chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("案件群", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getChatName());
    }

    @Test
    public void unreadBadgeHiddenAtZeroAndCappedAt99() {
        TextView badge = (TextView) view(R.id.lawyer_conversation_unread_new_message_count);
        assertEquals(View.GONE, badge.getVisibility());
        // Five messages show "5"; 95 more make 100 unread, which the badge shows as "99+".
        for (int i = 0; i < 5; i++) V2TIMManager.getInstance().simulateIncomingText(MEMBER, "m" + i);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        for (int i = 0; i < 95; i++) V2TIMManager.getInstance().simulateIncomingText(MEMBER, "m" + i);
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void deleteGoesThroughTheDeleterAndLeavesTheEmptyState() {
        boolean[] reported = new boolean[1];
        // The deleter is handed the delete's result, and the test records it to check that it was
        // true.
        ConversationManagerKit.getInstance().addmConversationDeleter(ok -> reported[0] = ok);
        V2TIMManager.getInstance().simulateIncomingText(MEMBER, "你好");
        assertEquals(View.GONE, view(R.id.fragment_message_img_none).getVisibility());
        // Deleting the only conversation empties the list and brings back the empty-state image.
        row(root, 0).findViewById(R.id.conversation_item_delete).performClick();
        assertTrue(reported[0]);
        assertEquals(0, rows(root));
        assertEquals(View.VISIBLE, view(R.id.fragment_message_img_none).getVisibility());
    }

    @Test
    public void clearAllEmptiesListAndBadge() {
        V2TIMManager.getInstance().simulateIncomingText(MEMBER, "一");
        // Two different senders make two conversations; clearing removes both and hides the badge.
        V2TIMManager.getInstance().simulateIncomingText("13900000002", "二");
        assertEquals(2, rows(root));
        view(R.id.lawyer_conversation_clear).performClick();
        assertEquals(0, rows(root));
        assertEquals(View.VISIBLE, view(R.id.fragment_message_img_none).getVisibility());
        assertEquals(View.GONE, view(R.id.lawyer_conversation_unread_new_message_count).getVisibility());
    }

    @Test
    public void noticeAndSystemEntriesOpenTheirPages() {
        // Both entries open WebViewActivity, the notice one with announcementType=NotificationInfo
        // in its URL and the system one with SystemInfo.
        view(R.id.lawyer_conversation_notify_al).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("noticeMessage?announcementType=NotificationInfo"));
        view(R.id.lawyer_conversation_system_al).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").contains("announcementType=SystemInfo"));
    }
}
