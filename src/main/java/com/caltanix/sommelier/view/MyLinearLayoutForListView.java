/*
 * Lays out a LinearLayoutBaseAdapter's rows as plain children of this LinearLayout, with a click
 * callback for each row, instead of a scrolling list. setAdapter stores the adapter and builds the
 * rows once through bindView.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.caltanix.sommelier.ui.base.LinearLayoutBaseAdapter;

public class MyLinearLayoutForListView extends LinearLayout {


	private OnItemClickListener onItemClickListener;
	private LinearLayoutBaseAdapter adapter;

	public MyLinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLinearLayoutForListView(Context context) {
		super(context);
	}
	
	public void setAdapter(LinearLayoutBaseAdapter adapter) {
		this.adapter = adapter;
		bindView();
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void bindView() {
		if (adapter == null) {
			return;
		}
		// Each row keeps its own item and index. The listener is read at click time, so setting it
		// after setAdapter still works. Rows are appended after any children already present.
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i);
			final Object o = adapter.getItem(i);
			final int index = i;
			v.setOnClickListener((view) -> {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClicked(view, o, index);
				}
			});
			addView(v);
		}
	}

	/**
	 * ListView中item的单击事件的监听器
	 */
	public interface OnItemClickListener {
		void onItemClicked(View view, Object data, int index);
	}
}
