/*
 * Caches a list item's child views in a SparseArray stored as the convertView's tag, so
 * findViewById runs once per id for each row view.
 */
package com.biz.app.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的控件缓存，存在 convertView 的 tag 里
 */
public class ViewHolderUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The tag must be empty or already such a SparseArray; any other tag type throws
        // ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            // A missing id stores null, so later calls search again and keep returning null.
            holder.put(id, child);
        }
        return (T) child;
    }
}
