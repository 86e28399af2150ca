/*
 * Fetches a wine order through viewModel.getWineOrderDetail and binds it to views inherited from
 * BaseOrderFoodWineDetailFragment. loadOrderDetail turns progress on and passes showOrderDetail as
 * the callback, which hides progress, stores the info in orderDetailInfo and calls
 * bindOrderDetail. Binding fills the step grid, the item list (whose rows open the wine's detail
 * screen), the consignee texts, the detail rows, and the total and item count. It shows the bottom
 * bar only when both cancel-answer keys are present, and ends with updateActionButtons.
 * refreshOrderDetail simply repeats the load.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.biz.app.util.PriceUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.adapter.OrderWineAdapter;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import unnamed.FragmentLayout;
import unnamed.OrderDetailAdapter;

@FragmentLayout(value = R.layout.fragment_wine_detail)
public class OrderWineDetailFragment extends BaseOrderFoodWineDetailFragment {

    @Override
    protected void loadOrderDetail() {
        setProgressVisible(true);
        viewModel.getWineOrderDetail(this::showOrderDetail, orderId);
    }

    public void showOrderDetail(OrderDetailInfo info) {
        setProgressVisible(false);
        orderDetailInfo = info;
        bindOrderDetail(info);
    }

    private void bindOrderDetail(final OrderDetailInfo info) {
        scrollView.setVisibility(View.VISIBLE);
        stepAdapter.setList(stepAdapter.buildSteps(info));
        stepView.setNumColumns(info.phases.size());
        stepView.setAdapter(stepAdapter);
        lvCoupons.removeAllViews();
        lvCoupons.setAdapter(new OrderWineAdapter(getActivity(), info.orderItems));
        lvCoupons.setOnItemClickListener(new MyLinearLayoutForListView.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, Object rowData, int index) {
                // The row index selects the item in info.orderItems, the same list given to
                // OrderWineAdapter, and its wineId is sent as the "id" extra; info is captured, so
                // the lookup uses the list from this bind.
                Intent intent = new Intent(getActivity(), WineDetailNewActivity.class);
                intent.putExtra("title", "美酒订单详情");
                intent.putExtra("id", info.orderItems.get(index).wineId);
                startActivity(intent);
            }
        });
        tvPhone.setText(info.consigneeMobile);
        tvPosition.setText(info.consigneeDetailAddress);
        tvName.setText(info.consigneeName);
        lvMenu.removeAllViews();
        lvMenu.setAdapter(new OrderDetailAdapter(getActivity(), info.details));
        // formatRedHtml yields markup that Html.fromHtml turns into styled text after the fixed
        // label.
        tvTotal.setText(Html.fromHtml("合计:" + PriceUtil.formatRedHtml(info.amount)));
        // %d requires an integer productNumber; a value of 3 gives "共 3 件商品".
        tvPercentage.setText(String.format("共 %d 件商品", info.productNumber));
        tvPercentage.setTextColor(getColor(R.color.black_light));
        // llBottom shows only when both cancel-answer keys are listed.
        if (info.displayedButtons.contains("agreeCancelButton") && info.displayedButtons.contains("rejectCancelButton")) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
        updateActionButtons(info);
    }

    @Override
    protected void refreshOrderDetail() {
        loadOrderDetail();
    }

}
