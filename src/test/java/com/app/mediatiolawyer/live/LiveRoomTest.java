/*
 * Drives the anchor's live screen for mediation 1 against the test backend. Starting a broadcast
 * registers a room, records it and keeps a heartbeat; the members dialog follows and invites
 * members; the public switch updates the server; and back ends the broadcast and shows a summary.
 * setUp logs in and waits for the mediation details to load, while startLive and openMembers bring
 * the screen to the state each test needs. tearDown presses stop so that no broadcast outlives a
 * test.
 */
package com.app.mediatiolawyer.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.bean.RoomBean;
import com.app.mediatiolawyer.net.HeartbeatManager;
import com.app.mediatiolawyer.net.RoomManager;
import com.app.mediatiolawyer.server.MockBackend;
import com.app.mediatiolawyer.ui.lawyer.im.LawyerImSocketActivity;
import com.app.mediatiolawyer.ui.lawyer.live.MediationOverActivity;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Anchor side of the mediation live room, opened as openLiveRoom("1") opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * The same backend the app talks to; tests read and change its records directly.
     */
    private final MockBackend backend = MockBackend.start();
    private LiveMainActivity activity;
    /**
     * Video engine room ID captured by startLive; it also keys the backend's room record and
     * RoomManager's alive times.
     */
    private int roomId;

    @Before
    public void setUp() {
        TestUtil.login(TestUtil.LAWYER);
        // The mediation ID travels as a string under the extra key meditionId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class).putExtra("meditionId", "1");
        activity = Robolectric.buildActivity(LiveMainActivity.class, intent).setup().get();
        TextView identify = activity.findViewById(R.id.live_person_introduce_all_name);
        // The name text fills in only after the mediation details arrive from the backend.
        TestUtil.waitFor(() -> identify.getText().length() > 0);
        assertEquals(backend.mediations.get(1).identify, identify.getText().toString());
    }

    @After
    public void tearDown() {
        // Runs even when a test never started the broadcast.
        activity.findViewById(R.id.live_anchor_stop_btn).performClick();
    }

    private void startLive() {
        activity.findViewById(R.id.live_anchor_start_btn).performClick();
        // The room ID is read right after the click, so entering the room happens within the
        // click; the heartbeat may start later, so it is awaited.
        roomId = TRTCCloud.sharedInstance(activity).getCurrentRoomId();
        TestUtil.waitFor(() -> HeartbeatManager.getInstance().isRunning());
    }

    static View row(RecyclerView rv, int position) {
        // An exact 1000 x 2000 pass lays out the rows so that view holders exist; a position that
        // is not laid out gives null, and the itemView access then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView openMembers() {
        activity.findViewById(R.id.live_anchor_members_btn).performClick();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_selected_member_rv);
        // The list loads from the backend, and the seed mediation has two members.
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        return rv;
    }

    @Test
    public void startRegistersRoomRecordsItAndKeepsHeartbeat() {
        startLive();
        assertTrue(roomId != 0);
        // Backend room records are keyed by the room ID as a string.
        assertEquals(1, backend.rooms.get("" + roomId).mediationId);
        Long first = RoomManager.getInstance().getLastAliveTime(roomId, "groupLive");
        assertNotNull(first);
        // Advances the paused main looper's clock by 6 s, which must run at least one heartbeat
        // that refreshes the alive time.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(RoomManager.getInstance().getLastAliveTime(roomId, "groupLive") > first);
    }

    @Test
    public void roomRefusedByServerIsShownAndNotKeptAlive() {
        // The backend refuses the room when given a token it does not accept.
        SharePreferUtil.putString("token", "expired");
        activity.findViewById(R.id.live_anchor_start_btn).performClick();
        // The refusal reaches the user as this toast, which says the login has expired and must be
        // redone.
        TestUtil.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // No heartbeat starts for a refused room.
        assertFalse(HeartbeatManager.getInstance().isRunning());
    }

    @Test
    public void memberIsFollowedThenRolePickOpensChatWithInvitationCard() {
        startLive();
        RecyclerView rv = openMembers();
        Dialog members = ShadowDialog.getLatestDialog();
        TextView follow = row(rv, 0).findViewById(R.id.item_live_member_follow);
        // +关注 is the label for a member not yet followed.
        assertEquals("+关注", follow.getText().toString());
        row(rv, 0).performClick();
        // A follow from a row tap reaches the backend first, and only then does the label switch
        // to 已关注.
        TestUtil.waitFor(() -> backend.isFollowing(TestUtil.LAWYER, "13900000001"));
        TestUtil.waitFor(() -> "已关注".equals(((TextView) row(rv, 0).findViewById(R.id.item_live_member_follow)).getText().toString()));

        row(rv, 1).performClick();
        // The row tap opens the role dialog, and the second role is then picked from its radio
        // group.
        Dialog roles = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) roles.findViewById(R.id.dialog_pl_roles)).getChildAt(1)).setChecked(true);
        roles.findViewById(R.id.dialog_pl_ok).performClick();
        assertFalse(roles.isShowing());
        // Confirming closes both the role dialog and the members dialog.
        assertFalse(members.isShowing());
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(LawyerImSocketActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13900000003", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        // The invitation travels as RoomBean JSON carrying the picked role, the live room ID, the
        // anchor's login phone and the live-room type.
        RoomBean card = new Gson().fromJson(chat.getStringExtra("IM_MESSAGE_INVITED"), RoomBean.class);
        assertEquals("Mediator", card.identify);
        assertEquals("" + roomId, card.roomId);
        assertEquals(TestUtil.LAWYER, card.roomMaster);
        assertEquals(RoomBean.qrCodeType.LIVE_ROOM, card.shareType);
    }

    @Test
    public void publicSwitchUpdatesServerAndShowsState() {
        ImageView open = activity.findViewById(R.id.live_person_introduce_is_open);
        // The selected state mirrors the mediation's public flag, which is off in the seed data.
        assertFalse(open.isSelected());
        open.performClick();
        // The switch flips only after the server accepts the change.
        TestUtil.waitFor(open::isSelected);
        assertTrue(backend.mediations.get(1).publicStatus);
    }

    @Test
    public void backWhileLiveEndsRoomAndShowsSummaryThenBackCloses() {
        startLive();
        openMembers();
        ShadowDialog.getLatestDialog().dismiss();
        // Set on the backend so that the summary's like count can be checked.
        backend.rooms.get("" + roomId).likes = 3;

        activity.onBackPressed();
        // The first back while live leaves the room, stops the heartbeat and exits the video room,
        // but keeps this screen open.
        assertNull(RoomManager.getInstance().getLastAliveTime(roomId, "groupLive"));
        assertFalse(HeartbeatManager.getInstance().isRunning());
        assertEquals(0, TRTCCloud.sharedInstance(activity).getCurrentRoomId());
        assertFalse(activity.isFinishing());

        Intent over = shadowOf(activity).getNextStartedActivity();
        MediationOverActivity summary = Robolectric.buildActivity(MediationOverActivity.class, over).setup().get();
        TextView like = summary.findViewById(R.id.mediation_over_like);
        // The like count is read from the backend, so it shows 3 once loaded; the other figures
        // come from seed data.
        TestUtil.waitFor(() -> "3".equals(like.getText().toString()));
        assertEquals("张律师", ((TextView) summary.findViewById(R.id.mediation_over_name)).getText().toString());
        assertEquals("1", ((TextView) summary.findViewById(R.id.mediation_over_fans)).getText().toString());
        assertEquals("2", ((TextView) summary.findViewById(R.id.mediation_over_look)).getText().toString());
        summary.findViewById(R.id.mediation_over_return_btn).performClick();
        assertTrue(summary.isFinishing());

        // With the broadcast over, a second back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
