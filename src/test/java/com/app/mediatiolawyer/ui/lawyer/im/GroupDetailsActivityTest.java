/*
 * Tests GroupDetailsActivity on a three-member group built by ImGroupActivityTest.group. It checks
 * the member count label and the group name, then renames the group through
 * UpdateGroupNickActivity and adds one contact through AddGroupMemberActivity. Robolectric does
 * not launch started activities, so each child screen is built by hand from the extras of the
 * intent the details screen started. The details views must then reflect each change without the
 * screen being rebuilt.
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
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Group details, renaming (event 12) and adding members (event 13). */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailsActivityTest {
    @Test
    public void showsMembersRenamesTheGroupAndInvitesPicks() {
        TestUtil.login(TestUtil.LAWYER);
        String groupId = ImGroupActivityTest.group();
        Bundle extras = new Bundle();
        // This screen takes the ChatInfo under the lowercase key chatinfo, and the group ID
        // separately under group_id.
        extras.putSerializable("chatinfo", chat(groupId, "张律师、李明、王芳", 2));
        extras.putString("group_id", groupId);
        GroupDetailsActivity details = start(GroupDetailsActivity.class, extras);
        TextView count = details.findViewById(R.id.group_details_count);
        TextView name = details.findViewById(R.id.group_details_name);
        // The count label shows the member count in parentheses, 3 for the new group.
        TestUtil.waitFor(() -> "群成员(3)".equals(count.getText().toString()));
        assertEquals("张律师、李明、王芳", name.getText().toString());

        details.findViewById(R.id.group_details_name_al).performClick();
        UpdateGroupNickActivity nick = start(UpdateGroupNickActivity.class, nextStarted(UpdateGroupNickActivity.class).getExtras());
        ((EditText) nick.findViewById(R.id.update_group_nick_name)).setText("婚姻纠纷调解群");
        nick.findViewById(R.id.update_group_nick_sure_btn).performClick();
        assertTrue(nick.isFinishing());
        assertEquals("婚姻纠纷调解群", V2TIMManager.getGroupManager().getGroupName(groupId));
        assertEquals("婚姻纠纷调解群", name.getText().toString());

        details.findViewById(R.id.group_details_add_member).performClick();
        AddGroupMemberActivity picker = start(AddGroupMemberActivity.class, nextStarted(AddGroupMemberActivity.class).getExtras());
        RecyclerView list = picker.findViewById(R.id.add_group_member_rv);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Row 2 is picked; the count rising from 3 to 4 and the member list gaining that contact's
        // ID show it was invited.
        cell(list, 2).performClick();
        picker.findViewById(R.id.add_group_member_completed_tv).performClick();
        assertTrue(picker.isFinishing());
        TestUtil.waitFor(() -> "群成员(4)".equals(count.getText().toString()));
        assertTrue(AddGroupMemberActivityTest.members(groupId).contains("13900000003"));
    }
}
