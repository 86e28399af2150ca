/*
 * Minimal adapter base that holds a context and a list and leaves building each row view to
 * getView; the count and item lookups accept a null list.
 */
package com.caltanix.sommelier.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class LinearLayoutBaseAdapter {

    public Context context;
    protected List<?> data;

    public LinearLayoutBaseAdapter(Context context) {
        this.context = context;
    }

    public LinearLayoutBaseAdapter(Context context, List<?> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Returns null when no context was given, so callers must check the result before inflating.
     */
    public LayoutInflater getInflater() {
        if (context != null)
            return LayoutInflater.from(context);
        return null;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public int getCount() {
        // A null list counts as empty, but getItem with a position outside a list that is set
        // still throws from List.get.
        return data != null ? data.size() : 0;
    }

    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    abstract  public View getView(int position);
}
