/*
 * Receives the text chosen in the role dialog, dismisses both the member dialog and the role
 * dialog, and then opens a chat with the invited person, passing the choice after
 * AppUtils.getEnumIdentify maps it.
 */
package com.app.mediatiolawyer.live.lawyer;

import android.app.Dialog;

import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.dialog.PlDialog;
import com.app.mediatiolawyer.utils.AppUtils;

class RoleSelectListener implements PlDialog.ClickFBPYLisener {
    final RemarkListener remarkListener;
    final  LiveInvitedBean bean;

    RoleSelectListener(RemarkListener remarkListener, LiveInvitedBean bean) {
        this.remarkListener = remarkListener;
        this.bean = bean;
    }

    @Override
    public void setOnclick(String s, Dialog dialog) {
        remarkListener.dialog.dismiss();
        dialog.dismiss();
        remarkListener.fragment.startNewChatActivity(bean, AppUtils.getEnumIdentify(s));
    }
}
