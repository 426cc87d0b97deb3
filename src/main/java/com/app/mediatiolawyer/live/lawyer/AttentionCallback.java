/*
 * Once the fragment's attentionUser succeeds, asks the member dialog to load invitees for the
 * fragment's room id with null as the first argument; the failure callback does nothing.
 */
package com.app.mediatiolawyer.live.lawyer;

class AttentionCallback implements CustomLiveRoomAnchorFragment.setAttentionSuccessListner {
    final RemarkListener remarkListener;

    AttentionCallback(RemarkListener remarkListener) {
        this.remarkListener = remarkListener;
    }

    @Override
    public void onAttentionSuccess() {
        remarkListener.dialog.loadMediationSureLiveInvitees(null, remarkListener.fragment.mRoomId);
    }

    @Override
    public void onAttentionFaild() {

    }
}
