/*
 * Abstract RecyclerView adapter base that holds a context, an inflater and an item list, while
 * subclasses supply the view holders and binding. setData, refresh, addAll and clean change the
 * held list in place and then call notifyDataSetChanged, so the whole list redraws after each
 * change.
 */
package com.app.mediatiolawyer.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecycleView适配器基类
 */
public abstract class AdapterRecyclerBase<VH extends RecyclerView.ViewHolder, T> extends
        RecyclerView.Adapter<VH> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list;

    public AdapterRecyclerBase(Context context, List<T> mList) {
        if (mList != null) {
            // The passed list is kept by reference, so later outside edits to it show up after the
            // next notify. A null argument becomes an empty ArrayList, so the list is never null.
            this.list = mList;
        } else {
            this.list = new ArrayList<>();
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 基类的findViewById
     */
    @SuppressWarnings("unchecked")
    protected <V> V findView(Activity activity, int id) {
        return (V) activity.findViewById(id);
    }

    /**
     * 处理范性的findViewById
     */
    @SuppressWarnings("unchecked")
    protected <V> V findView(View view, int id) {
        return (V) view.findViewById(id);
    }

    /**
     * 设置Adapter的数据
     */
    public void setData(List<T> mList) {
        this.list.clear();
        this.list.addAll(mList);
        notifyDataSetChanged();
    }

    public void refresh(List mList) {
        if (mList != null) {
            if (mList.size() > 0) {
                // When the caller passes the adapter's own list, clearing it before addAll would
                // empty both, so only a notify is done.
                if (this.list == mList) {
                    notifyDataSetChanged();
                    return;
                } else {
                    list.clear();
                    list.addAll(mList);
                }
            } else {
                list.clear();
            }
        } else {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void clean() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List mList) {
        if (mList != null) {
            if (mList.size() > 0) {
                // equals compares element by element, so a list equal to the current one, for
                // example [a,b] added to [a,b], is not appended. A null argument triggers no
                // notify at all.
                if (list.equals(mList)) {
                    notifyDataSetChanged();
                    return;
                } else
                    list.addAll(mList);
            }
            notifyDataSetChanged();
        }
    }

    public void addAll(List mList, int position) {
        list.addAll(position, mList);
        notifyDataSetChanged();
    }

    /**
     * 获取Adapter的数据
     */
    public List<T> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items move.
        return position;
    }
}
