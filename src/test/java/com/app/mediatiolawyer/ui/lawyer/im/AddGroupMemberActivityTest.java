/*
 * Tests AddGroupMemberActivity, the screen that lists contacts to pick for a group. Both tests
 * wait for a list of three contacts, narrow it through the search box, and read the pick count
 * from the done label, which ends with the count and drops it at zero. The first test follows a
 * contact and creates a group with the chat partner passed in the extras; the second checks that
 * the close button clears picks and that picks survive a change of filter. start, cell,
 * nextStarted and MEMBER come from LawyerImSocketActivityTest by static import.
 */
package com.app.mediatiolawyer.ui.lawyer.im;

import static com.app.mediatiolawyer.ui.lawyer.im.LawyerImSocketActivityTest.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.server.MockBackend;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking members and creating the group with the chat partner. */
@RunWith(RobolectricTestRunner.class)
public class AddGroupMemberActivityTest {
    /**
     * ID of the contact found by the search in these tests; ImGroupActivityTest also uses it to
     * build its group.
     */
    static final String WANG = "13900000002";

    /**
     * Reads member IDs through the IM group manager. The list is returned right after the call, so
     * it holds the members only if the callback ran before getGroupMemberList returned; onError
     * leaves it empty.
     */
    static List<String> members(String groupId) {
        List<String> ids = new ArrayList<>();
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) ids.add(info.getUserID());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return ids;
    }

    @Test
    public void searchesFollowsPicksAndCreatesTheGroup() {
        TestUtil.login(TestUtil.LAWYER);
        Bundle extras = new Bundle();
        // chatAccount and chatName name the partner who joins the new group along with the picks.
        extras.putString("chatAccount", MEMBER);
        extras.putString("chatName", "李明");
        AddGroupMemberActivity picker = start(AddGroupMemberActivity.class, extras);
        RecyclerView list = picker.findViewById(R.id.add_group_member_rv);
        RecyclerView picked = picker.findViewById(R.id.add_group_member_img_rv);
        TextView done = picker.findViewById(R.id.add_group_member_completed_tv);
        EditText search = picker.findViewById(R.id.add_group_member_et);
        // Three contacts must load before searching; the later count of 1 shows the search
        // narrowed the list to one row.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 3);

        search.setText("王");
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王芳", ((TextView) cell(list, 0).findViewById(R.id.item_add_member_name)).getText().toString());
        // After following, the row's follow button is disabled and the backend must record the
        // lawyer as following this contact.
        cell(list, 0).findViewById(R.id.item_add_member_follow).performClick();
        TestUtil.waitFor(() -> !cell(list, 0).findViewById(R.id.item_add_member_follow).isEnabled());
        assertTrue(MockBackend.start().isFollowing(TestUtil.LAWYER, WANG));

        // Clicking the row picks it: the done label shows 1 and the picked strip gets one item;
        // the close button then clears both.
        cell(list, 0).performClick();
        assertEquals("完成1", done.getText().toString());
        assertEquals(1, picked.getAdapter().getItemCount());
        picker.findViewById(R.id.add_group_member_close_img).performClick();
        assertEquals("完成", done.getText().toString());
        assertEquals(0, picked.getAdapter().getItemCount());

        // Clearing the search must bring back all three rows before row 1 is picked.
        search.setText("");
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 3);
        cell(list, 1).performClick();
        assertEquals("完成1", done.getText().toString());
        done.performClick();
        // The new group is expected to hold the lawyer, then the partner from the extras, then the
        // pick, and its name joins their three display names with the enumeration comma.
        ChatInfo group = (ChatInfo) nextStarted(ImGroupActivity.class).getSerializableExtra("chatInfo");
        assertEquals(Arrays.asList(TestUtil.LAWYER, MEMBER, WANG), members(group.getId()));
        assertEquals("张律师、李明、王芳", V2TIMManager.getGroupManager().getGroupName(group.getId()));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void closeUnchecksThePicksAndSearchesKeepThem() {
        TestUtil.login(TestUtil.LAWYER);
        // An empty bundle gives the picker no chat partner.
        AddGroupMemberActivity picker = start(AddGroupMemberActivity.class, new Bundle());
        RecyclerView list = picker.findViewById(R.id.add_group_member_rv);
        TextView done = picker.findViewById(R.id.add_group_member_completed_tv);
        EditText search = picker.findViewById(R.id.add_group_member_et);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Picking row 2 and then pressing close must clear that row's check mark, not only the
        // count.
        cell(list, 2).performClick();
        picker.findViewById(R.id.add_group_member_close_img).performClick();
        assertFalse(cell(list, 2).findViewById(R.id.item_add_member_check).isSelected());
        cell(list, 0).performClick();
        assertEquals("完成1", done.getText().toString());

        // Expected counts: one pick before the search, 2 after the filtered pick, 3 after clearing
        // and picking row 2. So picks survive the filter change, and the filtered contact cannot
        // be row 0 or row 2, or clicking it would have unpicked it.
        search.setText("王");
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 1);
        cell(list, 0).performClick();
        assertEquals("完成2", done.getText().toString());
        search.setText("");
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(cell(list, 0).findViewById(R.id.item_add_member_check).isSelected());
        cell(list, 2).performClick();
        assertEquals("完成3", done.getText().toString());
    }
}
