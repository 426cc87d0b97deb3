/*
 * Caches child views of a row in a SparseArray kept in the row's tag, so each id is looked up with
 * findViewById only once per row.
 */
package com.app.mediatiolawyer.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static<T extends View> T get(View view, int id) {
        // Shares the row's tag slot, so the tag must not be used for anything else.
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
