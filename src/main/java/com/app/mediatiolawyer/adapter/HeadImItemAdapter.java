/*
 * Shows a row of round avatars, one for each image URL string in the list, with chat_head shown
 * while loading and when a load fails. It sets no click handlers. SinggleImItemAdapter extends it,
 * calls this binding through super and adds taps on top.
 */
package com.app.mediatiolawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.AdapterRecyclerBase;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 已选成员头像（横向列表）
 */
public class HeadImItemAdapter extends AdapterRecyclerBase<HeadImItemAdapter.HeadHolder, String> {

    public HeadImItemAdapter(Context context, List<String> mList) {
        super(context, mList);
    }

    @Override
    public HeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadHolder(inflater.inflate(R.layout.item_chat_head, parent, false));
    }

    @Override
    public void onBindViewHolder(HeadHolder holder, int position) {
        // position indexes the string list directly, and each string is passed to Glide as the
        // image source.
        Glide.with(context).load(list.get(position)).placeholder(R.drawable.chat_head).error(R.drawable.chat_head).circleCrop().into(holder.item_chat_head_img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Public so subclasses can override binding with this holder type.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {
        ImageView item_chat_head_img;

        public HeadHolder(View itemView) {
            super(itemView);
            item_chat_head_img = itemView.findViewById(R.id.item_chat_head_img);
        }
    }
}
