/*
 * A RecyclerView adapter base that keeps its own copy of the items, gives add, insert and remove
 * helpers that notify the view, and offers context shortcuts. Binding is sent on to a
 * BaseViewHolder overload. A subclass that puts extra rows around the list overrides getItemCount,
 * while getAdapterItemCount still gives the list size.
 */
package com.biz.app.base;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter 基类：持有数据列表与Context（Activity），可选持有宿主Fragment
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setList replaces this list rather than clearing it; getList hands out the live list, so
     * changes made through it skip the notify calls.
     */
    protected ArrayList<T> mList = new ArrayList<>();
    protected Context mContext;
    /**
     * Optional host fragment; null unless the owner calls setFragment.
     */
    private BaseFragment fragment;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Holders made by onCreateViewHolder as BaseViewHolder are bound through the BaseViewHolder
     * overload; adapters with other holders override this one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException for a holder that isn't a BaseViewHolder.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Empty by default; subclasses bind rows here.
     */
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    /**
     * The size of the list, whatever getItemCount of a subclass adds to it.
     */
    public int getAdapterItemCount() {
        return mList.size();
    }

    /**
     * The list is copied; null empties the adapter.
     */
    public void setList(List<T> list) {
        mList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addList(int index, List<T> list) {
        if (list != null) {
            // index must be from 0 to the list size, or addAll throws IndexOutOfBoundsException.
            mList.addAll(index, list);
            notifyDataSetChanged();
        }
    }

    public void addItemByPostion(int position, T item) {
        // position may be from 0 to the size, where the size appends; anything else throws.
        mList.add(position, item);
        notifyItemInserted(position);
    }

    public ArrayList<T> getList() {
        return mList;
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing; with three items, getItem(-1) and
        // getItem(3) are both null.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public void removeItem(T item) {
        // indexOf uses equals and finds the first match, so only that one entry is removed.
        int position = mList.indexOf(item);
        if (position >= 0) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public View inflater(@LayoutRes int layout, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    public BaseActivity getActivity() {
        // The cast throws when the adapter was built with a context that isn't a BaseActivity.
        return (BaseActivity) mContext;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    public int getColor(@ColorRes int resId) {
        return mContext.getResources().getColor(resId);
    }
}
