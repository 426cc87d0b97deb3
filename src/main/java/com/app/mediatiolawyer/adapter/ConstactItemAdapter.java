/*
 * Shows a read-only list of TelephoneBean contacts, one row each with name and phone. There are no
 * click handlers, so rows are display only. getItemCount reads list.size() each time, so whoever
 * changes the list has to call a notify method before the rows update.
 */
package com.app.mediatiolawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.AdapterRecyclerBase;
import com.app.mediatiolawyer.bean.TelephoneBean;

import java.util.List;

/**
 * 通讯录列表：姓名、电话
 */
public class ConstactItemAdapter extends AdapterRecyclerBase<ConstactItemAdapter.ViewHolder, TelephoneBean> {

    public ConstactItemAdapter(Context context, List<TelephoneBean> mList) {
        super(context, mList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_constact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TelephoneBean bean = list.get(position);
        // TextView shows a null name or phone as empty text.
        holder.item_constact_name.setText(bean.getName());
        holder.item_constact_phone.setText(bean.getPhone());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the two text views for one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_constact_name;
        TextView item_constact_phone;

        ViewHolder(View itemView) {
            super(itemView);
            item_constact_name = itemView.findViewById(R.id.item_constact_name);
            item_constact_phone = itemView.findViewById(R.id.item_constact_phone);
        }
    }
}
