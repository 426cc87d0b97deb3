// Stands in for TUIKit's ContactItemBean: a contact entry.
package com.tencent.qcloud.tim.uikit.modules.contact;

public class ContactItemBean {
    private boolean friend;

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
