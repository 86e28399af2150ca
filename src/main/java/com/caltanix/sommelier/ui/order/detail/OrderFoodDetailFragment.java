/*
 * Loads a food order through getFoodWineOrderDetail and fills the food layout with the steps grid,
 * order items, detail rows, shop vouchers, total, item count and action buttons. The consumer made
 * by OrderFoodDetailConsumer.create(this) hands the result to the static onDetailLoaded.
 * onDetailLoaded stores the result in orderDetailInfo, then binds it. refreshOrderDetail just
 * repeats the load.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.text.Html;
import android.view.View;

import com.biz.app.util.PriceUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.adapter.LinearListViewAdapter;

import unnamed.FragmentLayout;
import unnamed.OrderDetailAdapter;
import unnamed.OrderFoodDetailConsumer;
import unnamed.ShopVoucherAdapter;

@FragmentLayout(value = R.layout.fragment_food_detail)
public class OrderFoodDetailFragment extends BaseOrderFoodWineDetailFragment {

    @Override
    protected void loadOrderDetail() {
        setProgressVisible(true);
        viewModel.getFoodWineOrderDetail(OrderFoodDetailConsumer.create(this), orderId);
    }

    /**
     * Hides progress and stores the result before binding, so the shared field matches what is
     * shown.
     */
    private void onInfoLoaded(OrderDetailInfo orderDetailInfo) {
        setProgressVisible(false);
        this.orderDetailInfo = orderDetailInfo;

        bindOrderInfo(orderDetailInfo);
    }

    @Override
    protected void refreshOrderDetail() {
        loadOrderDetail();
    }

    /**
     * Each list is cleared before it gets a new adapter, so a reload does not duplicate rows.
     */
    public void bindOrderInfo(OrderDetailInfo orderDetailInfo) {
        scrollView.setVisibility(View.VISIBLE);
        stepAdapter.setList(stepAdapter.buildSteps(orderDetailInfo));
        // One grid column per phase, as in OrderDetailFragment.
        stepView.setNumColumns(orderDetailInfo.phases.size());
        stepView.setAdapter(stepAdapter);

        lvCoupons.removeAllViews();
        lvCoupons.setAdapter(new LinearListViewAdapter(getActivity(), orderDetailInfo.orderItems));

        lvMenu.removeAllViews();
        lvMenu.setAdapter(new OrderDetailAdapter(getActivity(), orderDetailInfo.details));

        lvCouponMenu.removeAllViews();
        // The voucher title and list appear only when there is at least one voucher; null or empty
        // hides the title.
        if (orderDetailInfo.allShopVouchers != null && !orderDetailInfo.allShopVouchers.isEmpty()) {
            llCouponTitle.setVisibility(View.VISIBLE);
            lvCouponMenu.setAdapter(new ShopVoucherAdapter(getActivity(), orderDetailInfo.allShopVouchers));
        } else {
            llCouponTitle.setVisibility(View.GONE);
        }

        // The bottom bar needs both cancel-response buttons; with only one of them present, it is
        // hidden.
        if (orderDetailInfo.displayedButtons.contains("agreeCancelButton")
                && orderDetailInfo.displayedButtons.contains("rejectCancelButton")) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }

        // The formatted amount is HTML from PriceUtil, so it goes through Html.fromHtml after the
        // fixed label.
        tvTotal.setText(Html.fromHtml("合计: " + PriceUtil.formatRedHtml(orderDetailInfo.amount)));
        // Item count label built from productNumber, for example 3 gives "共 3 件商品"; its colour is
        // then reset to black_light.
        tvPercentage.setText( String.format("共 %d 件商品", orderDetailInfo.productNumber));
        tvPercentage.setTextColor(getColor(R.color.black_light));

        updateActionButtons(orderDetailInfo);
    }

    /**
     * Static entry point the consumer uses to deliver the loaded detail to the private handler.
     */
    public static void onDetailLoaded(OrderFoodDetailFragment fragment, OrderDetailInfo orderDetailInfo) {
        fragment.onInfoLoaded(orderDetailInfo);
    }

}
