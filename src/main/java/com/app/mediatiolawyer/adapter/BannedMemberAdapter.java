/*
 * Binds LiveInvitedBean rows for a live-room member list: avatar, display name, role label, follow
 * label and a banned mark. Only whole-row taps are reported, through SelectedListener with the
 * bound bean; the follow text is a plain label with no listener of its own.
 * BottomSelectedMemberDialog feeds it by refilling the list it passed in and calling
 * notifyDataSetChanged.
 */
package com.app.mediatiolawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.AdapterRecyclerBase;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Live-room member rows: avatar, name, role, follow state and banned mark. A tap reports the row.
 */
public class BannedMemberAdapter extends AdapterRecyclerBase<BannedMemberAdapter.ViewHolder, LiveInvitedBean> {
    private final SelectedListener mListener;

    public BannedMemberAdapter(Context context, List<LiveInvitedBean> list, SelectedListener listener) {
        super(context, list);
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_live_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LiveInvitedBean bean = list.get(position);
        // The default image shows while the avatar loads.
        Glide.with(context).load(bean.getIcon()).placeholder(R.mipmap.img_bg_default).circleCrop().into(holder.item_live_member_icon);
        // Uses the phone number only when the nickname is null; an empty nickname still shows as
        // empty.
        holder.item_live_member_name.setText(bean.getNickname() != null ? bean.getNickname() : bean.getPhoneNumber());
        // AppUtils.getRole turns the role enum into the label text.
        holder.item_live_member_role.setText(AppUtils.getRole(bean.getRoleTypeEnum()));
        // Shows '已关注' when the attention flag is true and '+关注' when it is false.
        holder.item_live_member_follow.setText(bean.isAttentionStatusBoolean() ? "已关注" : "+关注");
        // GONE rather than INVISIBLE, so rows without a ban take up no space for the mark.
        holder.item_live_member_banned.setVisibility(bean.isBanned() ? View.VISIBLE : View.GONE);
        // Called with no null check; the dialog passes a listener that does its own check.
        holder.itemView.setOnClickListener(v -> mListener.seletedItemLisner(bean));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the five view lookups for one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_live_member_icon;
        TextView item_live_member_name, item_live_member_role, item_live_member_follow, item_live_member_banned;

        ViewHolder(View itemView) {
            super(itemView);
            item_live_member_icon = itemView.findViewById(R.id.item_live_member_icon);
            item_live_member_name = itemView.findViewById(R.id.item_live_member_name);
            item_live_member_role = itemView.findViewById(R.id.item_live_member_role);
            item_live_member_follow = itemView.findViewById(R.id.item_live_member_follow);
            item_live_member_banned = itemView.findViewById(R.id.item_live_member_banned);
        }
    }

    /**
     * Callback for a whole-row tap, given the bound bean.
     */
    public interface SelectedListener {
        void seletedItemLisner(LiveInvitedBean selectBean);
    }
}
