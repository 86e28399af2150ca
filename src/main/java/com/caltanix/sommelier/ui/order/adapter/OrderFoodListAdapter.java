/*
 * Binds food orders into a RecyclerView row that shows the order code, status, commission, total
 * and tips, plus a nested linear list of the order's items. updateActionButtons turns the order's
 * displayed-button names into one code, styles the two buttons and writes that code into the
 * order's status. The right and left click handlers switch on that status at click time to open
 * payment, rating, refund or after-sale screens, a bottom menu or a cancel dialog. Clicking an
 * item or the row opens the order detail screen with this adapter's orderType.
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
import com.caltanix.sommelier.ui.order.aftersale.OrderAfterSaleDetailActivity_;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.ui.order.holder.OrderFoodHolder;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity_;
import com.caltanix.sommelier.ui.order.refund.RefundDetailActivity_;
import com.caltanix.sommelier.utils.ActionUtils;
import com.caltanix.sommelier.utils.RxUtil;

import unnamed.OrderButtonStatusResolver;

public class OrderFoodListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Passed to the detail and rating screens; the payment screen ignores it and always gets 0.
     */
    private int orderType;
    /**
     * Only used to hand to the cancel-order dialog.
     */
    protected OrderViewModel viewModel;

    public OrderFoodListAdapter(Context mContext, int orderType, OrderViewModel viewModel) {
        super(mContext);
        this.orderType = orderType;
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderFoodHolder(inflater(R.layout.listitem_order_food, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows of any other holder type are left unbound; onCreateViewHolder only ever creates
        // OrderFoodHolder.
        if (holder instanceof OrderFoodHolder) {
            final OrderFoodHolder foodHolder = (OrderFoodHolder) holder;
            final OrderInfo orderInfo = (OrderInfo) getList().get(position);
            final LinearListViewAdapter adapter;
            // Holders are recycled, so both buttons are hidden first; updateActionButtons shows
            // only the ones the current code needs, and if no case matches, both stay hidden.
            foodHolder.btn_right.setVisibility(View.GONE);
            foodHolder.btn_left.setVisibility(View.GONE);
            // Drops the item rows left by the order previously bound to this recycled holder
            // before the new adapter is attached.
            foodHolder.lvCoupons.removeAllViews();
            adapter = new LinearListViewAdapter(mContext, orderInfo.orderItems);
            foodHolder.lvCoupons.setAdapter(adapter);
            // The clicked item and index are ignored; any item opens the detail of the whole
            // order.
            foodHolder.lvCoupons.setOnItemClickListener((view, o, i) -> openFoodDetail(orderInfo, view, o, i));

            foodHolder.tvOrderNo.setText(String.format("%s %s", getString(R.string.text_order_font), orderInfo.getOrderCode()));
            foodHolder.tvStatus.setText(orderInfo.getStatusText());
            // The commission sum is formatted by PriceUtil and placed after a fixed Chinese label.
            foodHolder.tvPercentage.setText("提成金额 "+ PriceUtil.format(orderInfo.percentagePriceSum));
            // formatRedHtml output is joined to a fixed label and parsed as HTML, so its styling
            // markup takes effect.
            foodHolder.tvTotal.setText(Html.fromHtml("合计: " + PriceUtil.formatRedHtml(orderInfo.amount)));
            foodHolder.tvTips.setText(orderInfo.tips);


            // Sets both the button look and orderInfo's status; the handlers bound below read that
            // status when clicked, not when bound.
            updateActionButtons(foodHolder, orderInfo);

            // Right button runs the status action, left button the cancel action, and a tap
            // anywhere on the row opens the detail page.
            getFragment().bindUi(RxUtil.click(foodHolder.btn_right), o -> handleStatusAction(orderInfo, o));
            getFragment().bindUi(RxUtil.click(foodHolder.btn_left), o -> handleCancelAction(orderInfo, o));
            getFragment().bindUi(RxUtil.click(foodHolder.itemView), o -> openDetailPage(orderInfo, o));
        }
    }

    /**
     * view, o and i are unused; the result is the same detail screen as a row click, titled with
     * the food-detail string.
     */
    public void openFoodDetail(OrderInfo orderInfo, View view, Object o, int i) {
        OrderDetailActivity_.intentBuilder(mContext)
                .orderId(orderInfo.getOrderId()).title(getString(R.string.text_order_food_detail)).orderType(orderType)
                .start();
    }

    /**
     * Codes 2 pay, 4 rate, 5 open refund detail, 1 open after-sale detail, and 3 and 8 show the
     * bottom menu; any other status does nothing. For example, a resolved code of 2 shows the pay
     * button, and a tap opens PayMentActivity_.
     */
    public void handleStatusAction(OrderInfo orderInfo, Object o) {
        switch (orderInfo.getOrderStatus()) {
            case 2:
                // The order type is fixed at 0 here rather than taken from the orderType field.
                PayMentActivity_.intentBuilder(mContext)
                        .setOrderId(orderInfo.getOrderId()).setOrderType(0)
                        .start();
                break;
            case 4:
                OrderRatedActivity_.newIntentBuilder(mContext)
                        .orderType(orderType)
                        .orderId(orderInfo.getOrderId())
                        .start();
                break;
            case 5:
                RefundDetailActivity_.builder(mContext)
                        .orderId(orderInfo.getOrderId())
                        .start();
                break;
            case 1:
                OrderAfterSaleDetailActivity_.intentBuilder(mContext).
                        title(mContext.getString(R.string.text_food_after_sale)).
                        orderId(orderInfo.getOrderId()).
                        start();
                break;
            case 3:
                ActionUtils.showBottomMenu(getActivity());
                break;
            case 8:
                ActionUtils.showBottomMenu(getActivity());
                break;
        }
    }

    /**
     * Only codes 2 and 8 show the left button, and only those two codes act here: 2 opens the
     * cancel dialog and 8 opens refund detail.
     */
    public void handleCancelAction(OrderInfo orderInfo, Object o) {
        switch (orderInfo.getOrderStatus()) {
            case 2:
                ActionUtils.createCancelFoodOrderDialog(mContext, orderInfo.getOrderId(), viewModel);
                break;
            case 8:
                RefundDetailActivity_.builder(mContext)
                        .orderId(orderInfo.getOrderId())
                        .start();
                break;
        }
    }

    public void openDetailPage(OrderInfo orderInfo, Object o) {
        OrderDetailActivity_.intentBuilder(mContext).orderId(orderInfo.getOrderId()).title(getString(R.string.text_order_food_detail)).orderType(orderType)
                .start();
    }


    // The status stored here decides what the button click handlers do.
    private void updateActionButtons(OrderFoodHolder foodHolder, OrderInfo orderInfo) {
        // The status is only written inside a matching case, so an unmatched code leaves
        // orderInfo's previous status in place while both buttons stay hidden.
        int buttonStatus = OrderButtonStatusResolver.resolve(orderInfo.getDisplayedButtons());
        switch (buttonStatus) {
            case 1: {
                // INVISIBLE keeps the left button's space in the layout, unlike GONE, so the right
                // button stays where it is.
                foodHolder.btn_left.setVisibility(View.INVISIBLE);
                foodHolder.btn_right.setVisibility(View.VISIBLE);
                foodHolder.btn_right.setText(R.string.text_watch_money);
                foodHolder.btn_right.setTextColor(getColor(R.color.color_4a4a4a));
                foodHolder.btn_right.setBackgroundResource(R.drawable.btn_sommelier_border);
                orderInfo.setOrderStatus(1);
                break;
            }
            case 5: {
                foodHolder.btn_left.setVisibility(View.INVISIBLE);
                foodHolder.btn_right.setVisibility(View.VISIBLE);
                foodHolder.btn_right.setText(R.string.text_apply_refund);
                foodHolder.btn_right.setTextColor(getColor(R.color.color_4a4a4a));
                foodHolder.btn_right.setBackgroundResource(R.drawable.btn_sommelier_border);
                orderInfo.setOrderStatus(5);
                break;
            }
            case 4: {
                foodHolder.btn_left.setVisibility(View.INVISIBLE);
                foodHolder.btn_right.setVisibility(View.VISIBLE);
                foodHolder.btn_right.setText(R.string.text_go_comment);
                // A solid background colour replaces the border drawable used by codes 1, 5 and 3.
                foodHolder.btn_right.setBackgroundColor(getColor(R.color.black));
                foodHolder.btn_right.setTextColor(getColor(R.color.color_cca467));
                orderInfo.setOrderStatus(4);
                break;
            }
            case 2: {
                foodHolder.btn_left.setVisibility(View.VISIBLE);
                foodHolder.btn_right.setVisibility(View.VISIBLE);
                foodHolder.btn_left.setText(R.string.text_order_cancel);
                foodHolder.btn_right.setText(R.string.text_pay_money);
                foodHolder.btn_right.setBackgroundColor(getColor(R.color.black));
                foodHolder.btn_right.setTextColor(getColor(R.color.color_cca467));
                orderInfo.setOrderStatus(2);
                break;
            }
            case 3: {
                foodHolder.btn_left.setVisibility(View.INVISIBLE);
                foodHolder.btn_right.setVisibility(View.VISIBLE);
                foodHolder.btn_right.setText(R.string.text_apply_aftersale);
                foodHolder.btn_right.setTextColor(getColor(R.color.color_4a4a4a));
                foodHolder.btn_right.setBackgroundResource(R.drawable.btn_sommelier_border);
                orderInfo.setOrderStatus(3);
                break;
            }
            // The left button's refund label leads to refund detail through handleCancelAction,
            // while the right button's after-sale label leads to the bottom menu in
            // handleStatusAction.
            case 8:{
                foodHolder.btn_left.setVisibility(View.VISIBLE);
                foodHolder.btn_right.setVisibility(View.VISIBLE);
                foodHolder.btn_right.setText(R.string.text_apply_aftersale);
                foodHolder.btn_left.setText(R.string.text_apply_refund);
                foodHolder.btn_right.setTextColor(getColor(R.color.color_4a4a4a));
                foodHolder.btn_right.setBackgroundResource(R.drawable.btn_sommelier_border);
                orderInfo.setOrderStatus(8);
                break;
            }
        }
    }
}
