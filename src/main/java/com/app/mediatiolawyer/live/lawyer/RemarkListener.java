/*
 * Handles the member dialog's remark callback for an invited person. When the bean's attention
 * status is true, it shows a role dialog whose choice goes to RoleSelectListener. Otherwise it
 * calls the fragment's attentionUser, and on success AttentionCallback reloads the dialog's
 * invitees. Both helpers read the fragment and dialog fields held here.
 */
package com.app.mediatiolawyer.live.lawyer;

import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.dialog.BottomSelectedMemberDialog;
import com.app.mediatiolawyer.dialog.PlDialog;

class RemarkListener implements BottomSelectedMemberDialog.setOnRenmarkLisenter {
    final CustomLiveRoomAnchorFragment fragment;
    final BottomSelectedMemberDialog dialog;

    RemarkListener(CustomLiveRoomAnchorFragment roomAnchorFragment, final BottomSelectedMemberDialog selectedMemberDialog) {
        fragment = roomAnchorFragment;
        dialog = selectedMemberDialog;
    }

    @Override
    public void onRenmarkerLisener(final LiveInvitedBean bean) {
        if (bean.isAttentionStatusBoolean()){
            new PlDialog.Builder(fragment.getContext())
                    .setCancleText("取消")
                    .setOkText("确定")
                    .setTitle("角色定位")
                    .setNegativeButton(new RoleSelectListener(this, bean))
                    .create()
                    .show();
        }else {
            fragment.attentionUser(bean, new AttentionCallback(this));
        }
    }
}
