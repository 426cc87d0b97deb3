/*
 * Wraps a CustomLiveRoomAnchorFragment in a FrameLayout and forwards calls to it. The host sets
 * the delegate, calls initWithRoomId to attach the fragment with its room id, and then passes the
 * mediation id. Only the attribute constructor creates the fragment, so the forwarding methods
 * need a layout inflated from XML; only onBackPress and unInit check for null.
 */
package com.app.mediatiolawyer.live.lawyer;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.app.mediatiolawyer.R;
import com.tencent.qcloud.tim.tuikit.live.base.Config;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.TUILiveRoomAnchorLayout;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef;

import java.util.List;

public class CustomTUILiveRoomAnchorLayout extends FrameLayout{
    private CustomLiveRoomAnchorFragment mLiveRoomAnchorFragment;
    private FragmentManager mFragmentManager;
    private TUILiveRoomAnchorLayoutDelegate mLiveRoomAnchorLayoutDelegate;

    public CustomTUILiveRoomAnchorLayout(Context context) {
        super(context);
    }

    /**
     * Inflates the container layout and creates the fragment here, but the fragment is attached
     * only later, in initWithRoomId.
     */
    public CustomTUILiveRoomAnchorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.live_layout_live_room_archor, this);
        mLiveRoomAnchorFragment = new CustomLiveRoomAnchorFragment();
    }

    /**
     * Puts the room id into the fragment's arguments under "room_id" before adding it. The add
     * transaction is committed asynchronously, so call this once per layout: the same instance
     * cannot be added twice.
     */
    public void initWithRoomId(FragmentManager fragmentManager, int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        mLiveRoomAnchorFragment.setArguments(bundle);
        mFragmentManager = fragmentManager;
        fragmentManager.beginTransaction().add(R.id.live_anchor_container, mLiveRoomAnchorFragment, "tuikit-live-anchor-fragment").commit();
    }

    public void setmeditionId(String meditionId){
        mLiveRoomAnchorFragment.setmeditionId(meditionId);
    }
    public void notifyAnchorList(){
        mLiveRoomAnchorFragment.notifyAllAnchor();
    }
    public void setLiveRoomAnchorLayoutDelegate(TUILiveRoomAnchorLayoutDelegate liveRoomAnchorLayoutDelegate) {
        this.mLiveRoomAnchorLayoutDelegate = liveRoomAnchorLayoutDelegate;
        mLiveRoomAnchorFragment.setLiveRoomAnchorLayoutDelegate(liveRoomAnchorLayoutDelegate);
    }

    public void onBackPress(){
        if (mLiveRoomAnchorFragment != null){
            mLiveRoomAnchorFragment.onBackPressed();
        }
    }

    public void unInit(){
        if (mLiveRoomAnchorFragment != null){
            mLiveRoomAnchorFragment.stopLive();
        }
    }

    /**
     * Sets a library-wide flag in Config rather than state on this layout.
     */
    public void enablePK(boolean enablePK){
        Config.setPKButtonStatus(enablePK);
    }


    /**
     * Implemented by the host activity. getRoomPKList takes the library's
     * TUILiveRoomAnchorLayout.OnRoomListCallback, not the OnRoomListCallback declared below.
     */
    public interface TUILiveRoomAnchorLayoutDelegate {
        void getRoomPKList(TUILiveRoomAnchorLayout.OnRoomListCallback callback);

        void onClose();

        void onError(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo, int errorCode, String errorMessage);

        void onRoomCreate(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo);

        void onRoomDestroy(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo);
    }

    public interface OnRoomListCallback {
        void onSuccess(List<String> roomIdList);

        void onFailed();
    }
}
