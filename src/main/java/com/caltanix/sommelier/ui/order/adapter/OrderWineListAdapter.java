/*
 * Shows wine orders as rows with action buttons. For each OrderInfo it lays out the summary, then
 * updateButtons turns the code from OrderButtonStatusResolver into a button layout and writes that
 * code back into the order as its status. The click handlers bound afterwards read that stored
 * status when tapped, so the status set during binding decides whether a tap opens payment,
 * rating, refund details, or a confirm, cancel or delete dialog. Taps on the nested item list and
 * on the whole row both open the order detail screen, each with a different title.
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
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.ui.order.holder.OrderWineHolder;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity_;
import com.caltanix.sommelier.ui.order.refund.RefundDetailActivity_;
import com.caltanix.sommelier.utils.ActionUtils;
import com.caltanix.sommelier.utils.RxUtil;

import unnamed.OrderButtonStatusResolver;

public class OrderWineListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Order type passed on to the detail and rating screens.
     */
    private int type;
    /**
     * Passed to the confirm, cancel and delete dialogs.
     */
    protected OrderViewModel viewModel;

    public OrderWineListAdapter(Context context, int type, OrderViewModel viewModel) {
        super(context);
        this.type = type;
        this.viewModel = viewModel;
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
            OrderInfo orderInfo = (OrderInfo) getList().get(position);
            // Both buttons start hidden on each bind; if updateButtons meets a code it does not
            // handle, they stay hidden.
            orderWineHolder.btn_right.setVisibility(View.GONE);
            orderWineHolder.btn_left.setVisibility(View.GONE);
            orderWineHolder.lvWines.removeAllViews();
            OrderWineAdapter orderWineAdapter = new OrderWineAdapter(mContext, orderInfo.orderItems);
            orderWineHolder.lvWines.setAdapter(orderWineAdapter);
            // A tap on any nested item opens the detail screen for the whole order; the tapped
            // item and its position are not used.
            orderWineHolder.lvWines.setOnItemClickListener((view, object, itemPosition) -> openWineDetail(orderInfo, view, object, itemPosition));
            orderWineHolder.tvOrderNo.setText(String.format("%s %s", getString(R.string.text_order_font), orderInfo.getOrderCode()));
            orderWineHolder.viewMiddle.setVisibility(View.VISIBLE);
            orderWineHolder.tvStatus.setText(orderInfo.getStatusText());
            orderWineHolder.tvPercentage.setText("提成金额 " + PriceUtil.format(orderInfo.percentagePriceSum));
            orderWineHolder.tvTotal.setText(Html.fromHtml("合计: " + PriceUtil.formatRedHtml(orderInfo.amount)));
            orderWineHolder.tvTips.setText(orderInfo.tips);
            // Must run before taps are handled, because the handlers branch on the status this
            // call stores in orderInfo.
            updateButtons(orderWineHolder, orderInfo);
            // The lambdas capture this bind's orderInfo, so a tap acts on the order shown when the
            // row was bound.
            getFragment().bindUi(RxUtil.click(orderWineHolder.btn_right), object -> handleWineAction(orderInfo, object));
            getFragment().bindUi(RxUtil.click(orderWineHolder.btn_left), object -> handleWineSecondaryAction(orderInfo, object));
            getFragment().bindUi(RxUtil.click(orderWineHolder.itemView), object -> openFoodDetail(orderInfo, object));

        }
    }

    /**
     * Opens the order detail screen with the wine-detail title and this adapter's type.
     */
    public void openWineDetail(OrderInfo orderInfo, View view, Object object, int position) {
        OrderDetailActivity_.intentBuilder(mContext)
                .orderId(orderInfo.getOrderId())
                .title(getString(R.string.text_order_wine_detail))
                .orderType(type)
                .start();
    }

    /**
     * Acts on a right-button tap based on the stored status. For example, a resolved code of 2 is
     * stored as status 2, so the tap starts payment with order type fixed at 1, not this adapter's
     * type. Status 1 has no case here, so its button does nothing. updateButtons never stores 4,
     * so that branch runs only when the order already had status 4.
     */
    public void handleWineAction(final OrderInfo orderInfo, Object object) {
        switch (orderInfo.getOrderStatus()) {
            case 2:
                PayMentActivity_.intentBuilder(mContext)
                        .setOrderId(orderInfo.getOrderId())
                        .setOrderType(1)
                        .start();
                break;
            case 4:
            case 6:
                OrderRatedActivity_.newIntentBuilder(mContext)
                        .orderType(type)
                        .orderId(orderInfo.getOrderId())
                        .start();
                break;
            case 5:
                RefundDetailActivity_.builder(mContext)
                        .orderId(orderInfo.getOrderId())
                        .start();
                break;
            case 7:
                ActionUtils.createConfirmDialog(mContext, orderInfo.getOrderId(), viewModel);
                break;
            case 9:
                ActionUtils.createDeleteWineDialog(mContext, orderInfo.getOrderId(), viewModel);
                break;
            default:
                break;
        }
    }

    /**
     * Acts on a left-button tap: 2 offers cancelling the order, while 6 and 7 open the bottom
     * menu. Other statuses leave the left button hidden or invisible, so they fall to the empty
     * default.
     */
    public void handleWineSecondaryAction(final OrderInfo orderInfo, Object object) {
        switch (orderInfo.getOrderStatus()) {
            case 2:
                ActionUtils.createCancelWineOrderDialog(getActivity(), orderInfo.getOrderId(), viewModel);
                break;
            case 6:
            case 7:
                ActionUtils.showBottomMenu(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Opens the same detail screen as openWineDetail, differing only in the title resource.
     */
    public void openFoodDetail(OrderInfo orderInfo, Object obj) {
        OrderDetailActivity_.intentBuilder(mContext)
                .orderId(orderInfo.getOrderId())
                .title(getString(R.string.text_order_food_detail))
                .orderType(type)
                .start();
    }


    /**
     * Maps the resolved button code to button visibility, text and colours, then stores that code
     * as the order status. INVISIBLE keeps the left button's space in the layout, so the right
     * button stays in place. Each case sets the right button's text colour and background because
     * a recycled holder may still carry another case's style.
     */
    private void updateButtons(OrderWineHolder holder, OrderInfo orderInfo) {
        switch (OrderButtonStatusResolver.resolve(orderInfo.getDisplayedButtons())) {
            case 1: {
                holder.btn_left.setVisibility(View.INVISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_right.setText(R.string.text_watch_money);
                holder.btn_right.setTextColor(getColor(R.color.color_4a4a4a));
                holder.btn_right.setBackgroundResource(R.drawable.btn_sommelier_border);
                orderInfo.setOrderStatus(1);
                break;
            }
            case 2: {
                holder.btn_left.setVisibility(View.VISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_left.setText(R.string.text_order_cancel);
                holder.btn_right.setText(R.string.text_pay_money);
                holder.btn_right.setBackgroundColor(getColor(R.color.black));
                holder.btn_right.setTextColor(getColor(R.color.color_cca467));
                orderInfo.setOrderStatus(2);
                break;
            }
            case 5: {
                holder.btn_left.setVisibility(View.INVISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_right.setText(R.string.text_apply_refund);
                holder.btn_right.setTextColor(getColor(R.color.color_4a4a4a));
                holder.btn_right.setBackgroundResource(R.drawable.btn_sommelier_border);
                orderInfo.setOrderStatus(5);
                break;
            }
            case 6: {
                holder.btn_left.setVisibility(View.VISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_left.setText(R.string.text_go_aftersale);
                holder.btn_right.setText(R.string.text_go_comment);
                holder.btn_right.setBackgroundColor(getColor(R.color.black));
                holder.btn_right.setTextColor(getColor(R.color.color_cca467));
                orderInfo.setOrderStatus(6);
                break;
            }
            case 7: {
                holder.btn_left.setVisibility(View.VISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_left.setText(R.string.text_go_aftersale);
                holder.btn_right.setText(R.string.text_confirm_receive);
                holder.btn_right.setBackgroundColor(getColor(R.color.black));
                holder.btn_right.setTextColor(getColor(R.color.color_cca467));
                orderInfo.setOrderStatus(7);
                break;
            }
            case 9: {
                holder.btn_left.setVisibility(View.INVISIBLE);
                holder.btn_right.setVisibility(View.VISIBLE);
                holder.btn_right.setText(R.string.btn_order_delete);
                holder.btn_right.setTextColor(getColor(R.color.color_4a4a4a));
                holder.btn_right.setBackgroundResource(R.drawable.btn_sommelier_border);
                orderInfo.setOrderStatus(9);
                break;
            }
            // For an unhandled code the buttons stay hidden from the bind and the order keeps its
            // existing status.
            default:
                break;
        }
    }
}
