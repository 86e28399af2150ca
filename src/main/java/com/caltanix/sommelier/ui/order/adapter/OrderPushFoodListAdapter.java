/*
 * Fills each row with one OrderInfo in an OrderFoodHolder: order code, status text, commission
 * amount, a styled total, tips, and a nested list of the order's items built by
 * LinearListViewAdapter. Both action buttons are hidden on every bind, so these rows offer no
 * per-order actions.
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
import com.caltanix.sommelier.ui.order.holder.OrderFoodHolder;

public class OrderPushFoodListAdapter extends BaseRecyclerViewAdapter {

    private int type;
    protected OrderViewModel viewModel;

    public OrderPushFoodListAdapter(Context context, int type, OrderViewModel viewModel) {
        super(context);
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderFoodHolder(
                inflater(R.layout.listitem_order_food, parent)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderFoodHolder) {
            OrderFoodHolder orderFoodHolder = (OrderFoodHolder) holder;
            // Holders are recycled, so the buttons are hidden on each bind rather than once at
            // creation.
            orderFoodHolder.btn_right.setVisibility(View.GONE);
            orderFoodHolder.btn_left.setVisibility(View.GONE);
            // The list must hold only OrderInfo objects; any other element type fails this cast
            // with a ClassCastException.
            OrderInfo orderInfo = (OrderInfo) getList().get(position);
            // Clears the nested list's child views before attaching a new adapter, so item views
            // from the order this holder showed before are dropped.
            orderFoodHolder.lvCoupons.removeAllViews();
            LinearListViewAdapter orderFoodAdapter = new LinearListViewAdapter(mContext, orderInfo.orderItems);
            orderFoodHolder.lvCoupons.setAdapter(orderFoodAdapter);
            orderFoodHolder.tvOrderNo.setText(String.format("%s %s", getString(R.string.text_order_font), orderInfo.getOrderCode()));
            orderFoodHolder.tvStatus.setText(orderInfo.getStatusText());
            orderFoodHolder.tvPercentage.setText("提成金额 " + PriceUtil.format(orderInfo.percentagePriceSum));
            // The total goes through Html.fromHtml so the markup returned by formatRedHtml shows
            // as styling, not as literal tags.
            orderFoodHolder.tvTotal.setText(Html.fromHtml("合计: " + PriceUtil.formatRedHtml(orderInfo.amount)));
            orderFoodHolder.tvTips.setText(orderInfo.tips);
        }
    }


}
