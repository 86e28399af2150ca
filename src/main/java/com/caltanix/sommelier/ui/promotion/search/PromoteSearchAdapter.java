/*
 * Adapter that shows each string of its list as a tag in a row inflated from the history item
 * layout and reports taps to the listener given at construction. The RecyclerView callbacks
 * delegate to createHolder and bindHolder, which cast the holder to SearchHistoryViewHolder.
 */
package com.caltanix.sommelier.ui.promotion.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.R;

public class PromoteSearchAdapter extends BaseRecyclerViewAdapter<String> {

    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Protected, so only this package and subclasses can create it; the listener is stored as
     * given and called on every tap.
     */
    protected PromoteSearchAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }


    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater(R.layout.listitem_promote_search_history, parent);
        return new SearchHistoryViewHolder(view);
    }


    public void bindHolder(BaseViewHolder holder, final int position) {

        SearchHistoryViewHolder mHolder = (SearchHistoryViewHolder) holder;
        if (mList != null) {
            mHolder.tagText.setText(mList.get(position));
            // The listener gets the position captured at bind time, not the holder's current
            // position.
            mHolder.tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(position);
                }
            });
        } else {
            // Binds nothing and only logs when no list has been set.
            LogUtil.print("msgmList is null");
        }

    }

    //holder
    public class SearchHistoryViewHolder extends BaseViewHolder {

        private TextView tagText;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            // Looks up the tag view once per holder, so binding does not search the view tree
            // again.
            tagText = (TextView) itemView.findViewById(R.id.tv_promote_search_history_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

}
