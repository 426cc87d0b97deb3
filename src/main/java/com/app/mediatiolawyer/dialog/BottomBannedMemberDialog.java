package com.app.mediatiolawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.adapter.BannedMemberAdapter;
import com.app.mediatiolawyer.bean.LiveInvitedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing members. Row taps and the all button are forwarded to the listener together
 * with the adapter, so the caller can refresh the rows.
 */
public class BottomBannedMemberDialog extends Dialog {

    private RecyclerView banned_member_rv;
    private List<LiveInvitedBean> mList = new ArrayList<>();
    private Context mContext;
    private setOnRenmarkLisenter mListener;
    private BannedMemberAdapter adapter;
    private TextView banned_all_ck;

    public BottomBannedMemberDialog(@NonNull Context context) {
        super(context, R.style.PickCustomDialog);
        this.mContext = context;
    }

    public BottomBannedMemberDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public BottomBannedMemberDialog(Context context, List<LiveInvitedBean> list) {
        super(context, R.style.PickCustomDialog);
        // Keeps the caller's list itself, not a copy. setData clears and refills that same list,
        // unless it is given that list again.
        this.mList = list;
        this.mContext = context;
    }


    /**
     * 设置回调监听
     */
    public void setOnRenmarkLisenter(setOnRenmarkLisenter listener) {
        mListener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banned_member);
        banned_member_rv = findViewById(R.id.banned_member_rv);
        banned_all_ck = findViewById(R.id.banned_all_ck);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigned rather than OR'd, so dim-behind replaces every other window flag.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        // The listener is read at click time, so it may be set before or after show.
        adapter = new BannedMemberAdapter(mContext, mList, new BannedMemberAdapter.SelectedListener() {
            @Override
            public void seletedItemLisner(LiveInvitedBean selectBean) {
                if (mListener != null) {
                    mListener.onRenmarkerLisener(selectBean, adapter);
                }
            }
        });

        banned_all_ck.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAllBannedClickListener(banned_all_ck, adapter);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        banned_member_rv.setLayoutManager(layoutManager);
        banned_member_rv.setAdapter(adapter);


    }


    /**
     * adapter exists only after onCreate; before the first show only the list is set, and onCreate
     * builds the adapter over it. A null list empties the rows.
     */
    public void setData(List<LiveInvitedBean> list) {
        if (list != mList) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Touches no view inside the dialog consumed close it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }

    public interface setOnRenmarkLisenter {
        void onRenmarkerLisener(LiveInvitedBean liveInvitedBean, BannedMemberAdapter adapter);

        void onAllBannedClickListener(TextView bannedAll, BannedMemberAdapter adapter);
    }


}
