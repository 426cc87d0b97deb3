/*
 * Binds LiveInvitedBean rows for choosing group members; each row shows a round avatar, the
 * nickname, a check mark and a follow button. The adapter keeps no selection state of its own. Row
 * taps and follow taps both go to SelectedListener with the bound bean. The check mark changes
 * only when the bean's selected flag changes and the row is bound again.
 */
package com.app.mediatiolawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.AdapterRecyclerBase;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 添加群成员列表：头像、昵称、关注按钮；点击行切换选中
 */
public class AddGroupMemberAdapter extends AdapterRecyclerBase<AddGroupMemberAdapter.MemberHolder, LiveInvitedBean> {
    /**
     * Must not be null, since both click handlers call it directly.
     */
    private SelectedListener mListener;

    public AddGroupMemberAdapter(Context context, List<LiveInvitedBean> mList, SelectedListener listener) {
        super(context, mList);
        this.mListener = listener;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(inflater.inflate(R.layout.item_chat_add_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        LiveInvitedBean item = list.get(position);
        // chat_head is shown while the image loads and again if the load fails.
        Glide.with(context).load(item.getIcon()).placeholder(R.drawable.chat_head).error(R.drawable.chat_head).circleCrop().into(holder.item_add_member_head);
        holder.item_add_member_name.setText(item.getNickname());
        // setSelected puts the bean's flag into the check view's state, so its drawable can follow
        // it.
        holder.item_add_member_check.setSelected(item.isSelected());
        // 未关注时可点关注，已关注/互相关注置灰
        boolean noAttention = item.getAttentionStatus() == null || item.getAttentionStatus().equals("NoAttention");
        holder.item_add_member_follow.setText(AppUtils.getAttentionStatus(item.getAttentionStatus()));
        // A disabled view does not fire its click listener, so followLisner is reached only for
        // members who are not followed.
        holder.item_add_member_follow.setEnabled(noAttention);
        // Listeners are set again on every bind, so a recycled holder always reports the bean now
        // bound at its position.
        holder.itemView.setOnClickListener(v -> mListener.seletedItemLisner(item));
        holder.item_add_member_follow.setOnClickListener(v -> mListener.followLisner(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four view lookups so binding does not repeat findViewById.
     */
    static class MemberHolder extends RecyclerView.ViewHolder {
        ImageView item_add_member_check;
        ImageView item_add_member_head;
        TextView item_add_member_name;
        TextView item_add_member_follow;

        MemberHolder(View itemView) {
            super(itemView);
            item_add_member_check = itemView.findViewById(R.id.item_add_member_check);
            item_add_member_head = itemView.findViewById(R.id.item_add_member_head);
            item_add_member_name = itemView.findViewById(R.id.item_add_member_name);
            item_add_member_follow = itemView.findViewById(R.id.item_add_member_follow);
        }
    }

    /**
     * Callbacks for a whole-row tap and for a follow-button tap.
     */
    public interface SelectedListener {
        void seletedItemLisner(LiveInvitedBean item);

        void followLisner(LiveInvitedBean liveInvitedBean);
    }
}
