/*
 * Reuses HeadImItemAdapter's avatar binding and adds a tap on each avatar, which reports the
 * clicked view and its current adapter position to onClickListener.
 */
package com.app.mediatiolawyer.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 群成员头像（横向列表），点击头像回调位置
 */
public class SinggleImItemAdapter extends HeadImItemAdapter {
    private onClickListener mListener;

    public SinggleImItemAdapter(Context context, List<String> mList, onClickListener listener) {
        super(context, mList);
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(HeadHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads getAdapterPosition at click time, so the index stays right after inserts
                // or removals; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                mListener.onHeadClickListener(v, holder.getAdapterPosition());
            }
        });
    }

    public interface onClickListener {
        void onHeadClickListener(View view, int position);
    }
}
