// Stands in for TUIKit's LiveMessageInfo: the live-room announcement sent to a group as a custom message (Gson fields).
package com.tencent.qcloud.tim.uikit.modules.message;

public class LiveMessageInfo {
    public int version;
    public int roomId;
    public String roomName;
    public String roomType;
    public String roomCover;
    public int roomStatus;
    public String anchorId;
    public String anchorName;
}
