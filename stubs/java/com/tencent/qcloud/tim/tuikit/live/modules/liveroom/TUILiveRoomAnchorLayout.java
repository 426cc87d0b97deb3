// Stand-in for TUIKit live's TUILiveRoomAnchorLayout; only its nested callback type is used.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom;

public class TUILiveRoomAnchorLayout {
    public interface OnRoomListCallback {
    }
}
