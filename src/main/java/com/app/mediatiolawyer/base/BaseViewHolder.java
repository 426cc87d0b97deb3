/*
 * Looks up child views of a row view and caches them. A SparseArray stored in the row's tag maps
 * each id to its found view, so findViewById runs once per id for that row.
 */
package com.app.mediatiolawyer.base;

import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder {
    @SuppressWarnings("unchecked")
    private BaseViewHolder() {
    }

    public static<T extends View> T get(View view, int id) {
        // Assumes the row's tag is used only for this cache; a tag of another type makes this cast
        // throw ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

}
