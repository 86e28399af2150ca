/*
 * Binds each TrainToolsBean in mList to one row, showing the tool's name in one text view and its
 * amount followed by its unit in another.
 */
package com.caltanix.sommelier.ui.promotion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.BuyCourseInfo;

/**
 * Lists training tools with their amount and unit.
 */
public class HasToolDetailAdapter extends BaseRecyclerViewAdapter<BuyCourseInfo.TrainToolsBean>{


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder)holder,position);
    }
    public HasToolDetailAdapter(Context context) {
        super(context);
    }

    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(inflater(R.layout.listitem_hastool_detail,parent));
    }

    /**
     * There is no header row here, so the adapter position is used directly as the mList index.
     */
    public void bindItem(BaseViewHolder holder, int position) {

        ToolViewHolder viewHolder=(ToolViewHolder)holder;
        BuyCourseInfo.TrainToolsBean info=mList.get(position);
        viewHolder.nameText.setText(info.getName());
        // The amount and the unit are joined by the + operator and set as one text, with no
        // separator added between them.
        viewHolder.numText.setText(info.getAmount()+info.getUnit());
    }

    class ToolViewHolder extends BaseViewHolder{
        TextView nameText;
        TextView numText;
        public ToolViewHolder(View itemView) {
            super(itemView);
            nameText=getView(R.id.tv_trainTool);
            numText=getView(R.id.tv_trainTool_num);
        }
    }
}
