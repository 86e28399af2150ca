/*
 * Fetches an after-sale order's detail through getShopAftersaleDetail and fills the shared views
 * with its steps, line items, vouchers, total and item count. Refreshing is a plain reload, so
 * each successful action or refresh event handled by the base class refetches the whole detail.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.text.Html;
import android.view.View;

import com.biz.app.util.PriceUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;

import unnamed.FragmentLayout;
import unnamed.ShopVoucherAdapter;
import unnamed.OrderDetailAdapter;

/**
 * [退款/退货]
 */
@FragmentLayout(R.layout.fragment_food_detail)
public class OrderAfterSaleDetailFragment extends BaseOrderFoodWineDetailFragment {

    @Override
    protected void loadOrderDetail() {
        setProgressVisible(true);
        // The callback hides progress, stores the detail for the base click handlers, then binds
        // it.
        viewModel.getShopAftersaleDetail(info -> {
            setProgressVisible(false);
            this.orderDetailInfo = info;
            bindOrderDetail(info);
        }, orderId);
    }

    @Override
    protected void refreshOrderDetail() {
        loadOrderDetail();
    }

    public void bindOrderDetail(OrderDetailInfo orderDetailInfo){
        scrollView.setVisibility(View.VISIBLE);
        stepAdapter.setList(stepAdapter.buildSteps(orderDetailInfo));

        // One column per phase, so three phases lay the steps out as three columns in a row.
        stepView.setNumColumns(orderDetailInfo.phases.size());
        stepView.setAdapter(stepAdapter);

        // Old rows are removed before a new adapter is set, since binding runs again on every
        // reload.
        lvMenu.removeAllViews();
        lvMenu.setAdapter(new OrderDetailAdapter(getActivity(), orderDetailInfo.details));
        lvCoupons.removeAllViews();
        // Title and shop name show only with at least one voucher; otherwise both are hidden,
        // undoing an earlier bind that showed them.
        if(orderDetailInfo.allShopVouchers != null && !orderDetailInfo.allShopVouchers.isEmpty()){
            llCouponTitle.setVisibility(View.VISIBLE);
            tvShopName.setVisibility(View.VISIBLE);
            tvShopName.setText(orderDetailInfo.shopStoreName);
            lvCoupons.setAdapter(new ShopVoucherAdapter(getActivity(), orderDetailInfo.allShopVouchers));
        }
        else {
            llCouponTitle.setVisibility(View.GONE);
            tvShopName.setVisibility(View.GONE);
        }
        tvTotal.setText(Html.fromHtml("合计:" + PriceUtil.formatRedHtml(orderDetailInfo.amount)));
        // %d requires productNumber to be an integer type.
        tvPercentage.setText(String.format("共计%d件商品", orderDetailInfo.productNumber));
        tvPercentage.setTextColor(getResources().getColor(R.color.black_light));
    }
}
