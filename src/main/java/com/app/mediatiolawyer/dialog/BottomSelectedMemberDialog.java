/*
 * Shows a dialog anchored to the bottom that lists members who accepted the room invitation, and
 * reloads that list from the server on every edit of the search field.
 * loadMediationSureLiveInvitees stores the room id, queries by keyword, the logged-in IM user and
 * the room, then refills mList and refreshes the BannedMemberAdapter built over it. The search
 * watcher reuses the stored room id, so until the first load a search asks for room 0. Row taps
 * pass from the adapter to the optional setOnRenmarkLisenter.
 */
package com.app.mediatiolawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.adapter.BannedMemberAdapter;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the room's confirmed invitees, with a search field. Row taps go to the listener.
 */
public class BottomSelectedMemberDialog extends Dialog {
    private RecyclerView dialog_selected_member_rv;
    private EditText dialog_selected_member_search;
    /**
     * Filled in place and never replaced, so it stays the same list object handed to the adapter
     * at construction.
     */
    private final List<LiveInvitedBean> mList = new ArrayList<>();
    private final Context mContext;
    private final BannedMemberAdapter adapter;
    private setOnRenmarkLisenter mListener;
    /**
     * 0 until the first load; the search watcher passes it back in on each edit.
     */
    private int mRoomId;

    public BottomSelectedMemberDialog(@NonNull Context context) {
        super(context, R.style.PickCustomDialog);
        mContext = context;
        // Built in the constructor rather than in onCreate, so a load started before the dialog is
        // shown still has a list and an adapter to fill.
        adapter = new BannedMemberAdapter(context, mList, new BannedMemberAdapter.SelectedListener() {
            @Override
            public void seletedItemLisner(LiveInvitedBean selectBean) {
                // The listener is optional, and taps are dropped until one is set.
                if (mListener != null) {
                    mListener.onRenmarkerLisener(selectBean);
                }
            }
        });
    }

    public void setOnRenmarkLisenter(setOnRenmarkLisenter listener) {
        mListener = listener;
    }

    /**
     * The views are looked up here, so they stay null until the dialog is first created on show().
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selected_member);
        dialog_selected_member_rv = findViewById(R.id.dialog_selected_member_rv);
        dialog_selected_member_search = findViewById(R.id.dialog_selected_member_search);
        // Anchors the window to the bottom at full width, with the height wrapped to its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        dialog_selected_member_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dialog_selected_member_rv.setAdapter(adapter);
        dialog_selected_member_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so each typed character sends a request; replies can arrive
                // out of order, and whichever arrives last sets the rows.
                loadMediationSureLiveInvitees(s.toString(), mRoomId);
            }
        });
    }

    /**
     * 查询房间内已同意用户 (keyword may be null for all of them)
     */
    public void loadMediationSureLiveInvitees(String keyword, int roomId) {
        // Stored first so later searches reuse this room.
        mRoomId = roomId;
        // The room id is sent as a decimal string, so 1024 becomes "1024"; the role is fixed to
        // Attorney and the user comes from the current IM login.
        RetrofitUtil.loadMediationSureLiveInvitees(keyword, V2TIMManager.getInstance().getLoginUser(), "" + roomId, "Attorney",
                new ResponseCallBack<BaseResponse<List<LiveInvitedBean>>>(mContext) {
                    @Override
                    public void onResponseSuccessful(BaseResponse<List<LiveInvitedBean>> response) {
                        // Cleared even when data is null, so a reply with no data empties the
                        // list.
                        mList.clear();
                        if (response.data != null) {
                            mList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponseFailure(Boolean isFault, String message) {
                    }
                });
    }

    /**
     * Counts the rows from the latest successful load, and is 0 before any load.
     */
    public int getMemberCount() {
        return mList.size();
    }

    /**
     * Callback for a tapped member row.
     */
    public interface setOnRenmarkLisenter {
        void onRenmarkerLisener(LiveInvitedBean bean);
    }
}
