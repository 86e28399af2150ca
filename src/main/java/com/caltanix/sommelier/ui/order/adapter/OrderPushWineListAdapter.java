/*
 * Binds OrderInfo entries into OrderWineHolder rows, showing order code, status, commission
 * amount, styled total and tips, with the order's items drawn by a nested OrderWineAdapter. Unlike
 * the action list, it wires no clicks and leaves the holder's buttons in whatever state the layout
 * gives them.
 */
package com.caltanix.sommelier.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.util.PriceUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.holder.OrderWineHolder;

public class OrderPushWineListAdapter extends BaseRecyclerViewAdapter {
    private int type;
    protected OrderViewModel viewModel;

    public OrderPushWineListAdapter(Context context, int type, OrderViewModel model) {
        super(context);
        this.type = type;
        viewModel = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderWineHolder(
                inflater(R.layout.listitem_order_wine, parent)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderWineHolder) {
            final OrderWineHolder orderWineHolder = (OrderWineHolder) holder;
            // The cast needs every list element to be an OrderInfo.
            OrderInfo orderInfo = (OrderInfo) getList().get(position);
            // Drops child views from the order this recycled holder last showed before the new
            // item adapter is set.
            orderWineHolder.lvWines.removeAllViews();
            OrderWineAdapter orderWineAdapter = new OrderWineAdapter(mContext, orderInfo.orderItems);
            orderWineHolder.lvWines.setAdapter(orderWineAdapter);
            orderWineHolder.tvOrderNo.setText(String.format("%s %s", getString(R.string.text_order_font), orderInfo.getOrderCode()));
            // The middle divider is forced visible on each bind because the holder may be reused.
            orderWineHolder.viewMiddle.setVisibility(View.VISIBLE);
            orderWineHolder.tvStatus.setText(orderInfo.getStatusText());
            orderWineHolder.tvPercentage.setText("提成金额 " + PriceUtil.format(orderInfo.percentagePriceSum));
            // The HTML from formatRedHtml is parsed so it renders styled.
            orderWineHolder.tvTotal.setText(Html.fromHtml("合计: " + PriceUtil.formatRedHtml(orderInfo.amount)));
            orderWineHolder.tvTips.setText(orderInfo.tips);
        }
    }
}
