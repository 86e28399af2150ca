/*
 * Fetches a meeting order through viewModel.getMeetingOrderDetail and binds the result to views
 * and adapters inherited from BaseOrderDetailFragment. loadOrderDetail turns progress on and
 * passes showOrderDetail as the callback, which reveals the scroll view, hides progress and calls
 * bindOrderDetail. bindOrderDetail fills the step grid, detail list, two images and texts, and
 * sets the bottom controls from the displayedButtons keys. It also replaces any running TimeCount
 * with a new one when orderExpire is nonzero. When that countdown finishes, onRefuseSuccess
 * fetches again and rebinds through applyOrderDetail, skipping the progress and scroll-view steps.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.view.View;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.utils.TimeCount;

import unnamed.FragmentLayout;
import unnamed.OrderDetailAdapter;

@FragmentLayout(value = R.layout.fragment_order_detail)
public class OrderMeetingDetailFragment extends BaseOrderDetailFragment {

    @Override
    protected void loadOrderDetail() {
        setProgressVisible(true);
        viewModel.getMeetingOrderDetail(this::showOrderDetail, orderId);
    }

    public void showOrderDetail(OrderDetailInfo info) {
        contentScrollView.setVisibility(View.VISIBLE);
        setProgressVisible(false);
        bindOrderDetail(info);
    }

    @Override
    protected void refreshOrderDetail() {
        loadOrderDetail();
    }

    public void bindOrderDetail(OrderDetailInfo info) {
        orderDetail = info;
        sommelierBarLayout.setVisibility(View.VISIBLE);
        stepAdapter.setList(stepAdapter.buildSteps(info));
        // One grid column per entry in info.phases, so four phases give four columns.
        stepGrid.setNumColumns(info.phases.size());
        stepGrid.setAdapter(stepAdapter);
        // Drops rows left from an earlier bind before the new adapter is set, since this method
        // also runs on refresh and after the countdown reload.
        menuList.removeAllViews();
        menuList.setAdapter(new OrderDetailAdapter(getActivity(), info.details));
        LoadImageUtil.Builder().load(info.customerIcon).defaultBack().http().build().imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo)
                .displayImage(sommelierPhoto);
        LoadImageUtil.Builder().load(info.orderCover).defaultBack().http().build().imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo)
                .displayImage(headPhoto);
        // The bottom layout shows only when both cancel-answer keys are listed; either key alone
        // hides it.
        if (info.displayedButtons.contains("agreeCancelButton") && info.displayedButtons.contains("rejectCancelButton")) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        if (info.displayedButtons.contains("goConnmentsButton")) {
            bottomButton.setText(R.string.text_go_comment);
            bottomButton.setVisibility(View.VISIBLE);
        } else {
            bottomButton.setVisibility(View.GONE);
        }
        sommelierWhoText.setText(info.customerName);
        contentText.setText(info.remark);
        priceText.setText(PriceUtil.formatRMB(info.amount));
        sommelierNameText.setText(info.orderName);
        // Any countdown from an earlier bind is cancelled first, so only one timer drives
        // warningTipText and only one finish can trigger a reload.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        // Zero means no deadline: no timer is created, and the warning tip and its line are
        // hidden.
        if (info.orderExpire == 0) {
            warningTipText.setVisibility(View.GONE);
            warningLine.setVisibility(View.GONE);
        } else {
            // orderExpire is in seconds; the countdown ticks every second
            timeCount = new TimeCount(info.orderExpire * 1000, 1000L, warningTipText);
            timeCount.start();
            timeCount.setOnFinishListener(this::onRefuseSuccess);
        }

    }

    // Reloads the order once the countdown has finished
    public void onRefuseSuccess(Boolean serialNo) {
        // The reloaded info goes through applyOrderDetail rather than showOrderDetail, so progress
        // and scroll-view visibility are left alone; if the new orderExpire is nonzero, the rebind
        // starts a fresh countdown.
        viewModel.getMeetingOrderDetail(this::applyOrderDetail, orderId);
    }

    private void applyOrderDetail(OrderDetailInfo info) {
        bindOrderDetail(info);
    }

}
