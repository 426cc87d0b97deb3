/*
 * Covers the audience side of a live room, the live-room dialogs and the room registry. The
 * audience test seeds a room into the shared test backend, opens the viewing screen from a room
 * card, and follows a like from tap to server count. The dialog tests drive the banned-member and
 * personal dialogs through their views and listener interfaces. The last test checks RoomManager's
 * create and destroy rules, which apply per room ID and type, using the Result callback.
 */
package com.app.mediatiolawyer.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.adapter.BannedMemberAdapter;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.bean.RoomBean;
import com.app.mediatiolawyer.dialog.BottomBannedMemberDialog;
import com.app.mediatiolawyer.dialog.BottomPersonalDialog;
import com.app.mediatiolawyer.live.mediator.UserLookLiveActivity;
import com.app.mediatiolawyer.net.RoomManager;
import com.app.mediatiolawyer.server.MockBackend;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveAudienceAndDialogsTest {
    /**
     * The test backend; tests add rooms to it directly and read its counters back.
     */
    private final MockBackend backend = MockBackend.start();

    @Test
    public void audienceJoinsFromRoomCardLikesAndLeaves() {
        // The viewer needs a stored session before the screen talks to the server.
        TestUtil.login(TestUtil.LAWYER);
        MockBackend.Room room = new MockBackend.Room();
        room.roomNumber = "4321";
        room.mediationId = 1;
        room.startTime = System.currentTimeMillis();
        // Rooms are keyed by their number as a string, which must match the card's roomId.
        backend.rooms.put(room.roomNumber, room);
        RoomBean card = new RoomBean();
        card.identify = "Clerk";
        card.roomId = "4321";
        card.roomMaster = "13800000009";
        // The viewing screen reads this card from the roomBean extra.
        card.shareType = RoomBean.qrCodeType.LIVE_ROOM;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLookLiveActivity.class).putExtra("roomBean", card);
        ActivityController<UserLookLiveActivity> controller = Robolectric.buildActivity(UserLookLiveActivity.class, intent).setup();
        UserLookLiveActivity look = controller.get();
        TRTCCloud trtc = TRTCCloud.sharedInstance(look);
        // The card's string room ID becomes the numeric room that the video engine enters.
        assertEquals(4321, trtc.getCurrentRoomId());
        assertTrue(((TextView) look.findViewById(R.id.user_look_live_master)).getText().toString().contains("13800000009"));
        // The identify code Clerk is shown as its Chinese label rather than as the raw code.
        assertTrue(((TextView) look.findViewById(R.id.user_look_live_role)).getText().toString().contains("书记员"));

        look.findViewById(R.id.user_look_live_like).performClick();
        TextView count = look.findViewById(R.id.user_look_live_like_count);
        // The count changes only after the server answers, hence the wait; the backend's own
        // counter must then match.
        TestUtil.waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals(1, room.likes);

        look.findViewById(R.id.user_look_live_close).performClick();
        assertTrue(look.isFinishing());
        controller.destroy();
        // After destroy the engine reports no current room, which is 0.
        assertEquals(0, trtc.getCurrentRoomId());
    }

    @Test
    public void bannedMemberDialogShowsRowsAndHandsTapsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second member is marked banned so that the two rows differ in their banned marker.
        LiveInvitedBean banned = new LiveInvitedBean("", "王芳", "13900000002", "Respondent");
        banned.setBanned(true);
        // Slot 0 receives the tapped member and slot 1 the banned-all view.
        Object[] got = new Object[3];
        BottomBannedMemberDialog dialog = new BottomBannedMemberDialog(activity,
                new ArrayList<>(Arrays.asList(new LiveInvitedBean("", "李明", "13900000001", "Applicant"), banned)));
        dialog.setOnRenmarkLisenter(new BottomBannedMemberDialog.setOnRenmarkLisenter() {
            @Override
            public void onRenmarkerLisener(LiveInvitedBean bean, BannedMemberAdapter adapter) {
                got[0] = bean;
            }

            @Override
            public void onAllBannedClickListener(TextView bannedAll, BannedMemberAdapter adapter) {
                got[1] = bannedAll;
            }
        });
        dialog.show();
        RecyclerView rv = dialog.findViewById(R.id.banned_member_rv);
        // row lays the list out at a fixed size so that the view holder for the position exists.
        View row = LiveRoomTest.row(rv, 1);
        assertEquals("王芳", ((TextView) row.findViewById(R.id.item_live_member_name)).getText().toString());
        // The Respondent code is shown as its Chinese label.
        assertEquals("被申请人", ((TextView) row.findViewById(R.id.item_live_member_role)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_live_member_banned).getVisibility());
        assertEquals(View.GONE, LiveRoomTest.row(rv, 0).findViewById(R.id.item_live_member_banned).getVisibility());
        row.performClick();
        // The listener receives the very object the caller passed in.
        assertSame(banned, got[0]);
        dialog.findViewById(R.id.banned_all_ck).performClick();
        // The banned-all view passes itself to the listener.
        assertSame(dialog.findViewById(R.id.banned_all_ck), got[1]);
    }

    @Test
    public void bannedMemberDialogTakesTheCallersUpdatedListAndNoList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<LiveInvitedBean> members = new ArrayList<>();
        members.add(new LiveInvitedBean("", "李明", "13900000001", "Applicant"));
        BottomBannedMemberDialog dialog = new BottomBannedMemberDialog(activity, members);
        dialog.show();
        RecyclerView rv = dialog.findViewById(R.id.banned_member_rv);
        // The caller's list is changed after show and then handed back through setData.
        members.add(new LiveInvitedBean("", "王芳", "13900000002", "Respondent"));
        dialog.setData(members);
        assertEquals("王芳", ((TextView) LiveRoomTest.row(rv, 1).findViewById(R.id.item_live_member_name)).getText().toString());
        dialog.setData(null);
        // A null list leaves the list with no rows instead of failing.
        assertNull(rv.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void personalDialogShowsPersonAndHandsTapsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] taps = new int[2];
        BottomPersonalDialog dialog = new BottomPersonalDialog(activity);
        dialog.setOnRenmarkLisenter(new BottomPersonalDialog.setOnRenmarkLisenter() {
            @Override
            public void onFollowLisener() {
                taps[0]++;
            }

            @Override
            public void onAtLisener() {
                taps[1]++;
            }
        });
        dialog.show();
        dialog.setDialog_live_bottom_personal_head_img("");
        dialog.setDialog_live_bottom_personal_at_name("李明");
        dialog.setDialog_live_bottom_personal_time_tv("10:30");
        // true switches the follow label to 已关注, the followed state.
        dialog.setDialog_live_bottom_personal_at_follow(true);
        TextView follow = dialog.findViewById(R.id.dialog_live_bottom_personal_at_follow);
        assertEquals("已关注", follow.getText().toString());
        assertEquals("李明", ((TextView) dialog.findViewById(R.id.dialog_live_bottom_personal_at_name)).getText().toString());
        follow.performClick();
        dialog.findViewById(R.id.dialog_live_bottom_personal_at_tv).performClick();
        // Each tap reaches its own listener exactly once.
        assertEquals(1, taps[0]);
        assertEquals(1, taps[1]);
    }

    /**
     * Records the last outcome; ok stays null until a callback runs.
     */
    static class Result implements RoomManager.ActionCallback {
        Boolean ok;

        @Override
        public void onSuccess() {
            ok = true;
        }

        @Override
        public void onFailed(int code, String msg) {
            ok = false;
        }
    }

    @Test
    public void liveRoomCannotBeCreatedTwiceUntilDestroyed() {
        RoomManager rooms = RoomManager.getInstance();
        Result r = new Result();
        // assertTrue unboxes ok, so createRoom and destroyRoom must answer synchronously or the
        // test ends in a NullPointerException.
        rooms.createRoom(777, "groupLive", r);
        assertTrue(r.ok);
        rooms.createRoom(777, "groupLive", r);
        // The same ID and type is refused while the first room is still live.
        assertFalse(r.ok);
        rooms.createRoom(777, "liveRoom", r);
        // The same ID under another type counts as a separate room.
        assertTrue(r.ok);
        rooms.destroyRoom(777, "groupLive", r);
        assertTrue(r.ok);
        rooms.createRoom(777, "groupLive", r);
        // Destroying frees the ID for that type again.
        assertTrue(r.ok);
        // Both rooms are destroyed so that no registration is left behind in the RoomManager
        // instance.
        rooms.destroyRoom(777, "groupLive", r);
        rooms.destroyRoom(777, "liveRoom", r);
    }
}
