/*
 * Loads one order's detail through viewModel and fills the order layout. That layout shows the
 * steps grid, the detail rows, the customer photo, remark, price and name. It also runs a
 * countdown when the order has an expiry. Results come back through the static onDetailLoaded,
 * onReloadRequested and onHideBottomBar, which forward to private handlers. The fragment registers
 * on the default EventBus in onAttach and unregisters in onDetach. While attached, an
 * OrderRefreshEvent of type ORDER_DETAIL reloads the order.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.Utils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.utils.TimeCount;

import de.greenrobot.event.EventBus;

import unnamed.FragmentLayout;
import unnamed.OrderDetailAdapter;
import unnamed.OrderDetailInfoAltConsumer;
import unnamed.OrderDetailInfoConsumer;
import unnamed.OrderDetailToggleConsumer;

@FragmentLayout(value = R.layout.fragment_order_detail)
public class OrderDetailFragment extends BaseOrderDetailFragment {

    @Override
    protected void loadOrderDetail() {
        setProgressVisible(true);
        viewModel.getSommelierOrderDetail(OrderDetailInfoConsumer.create(this), orderId);
    }

    /**
     * Reveals the scroll view and hides progress before binding, so the bound content becomes
     * visible at once.
     */
    private void showDetail(OrderDetailInfo orderDetailInfo) {

        // 显示详情
        contentScrollView.setVisibility(View.VISIBLE);
        setProgressVisible(false);

        bindOrderInfo(orderDetailInfo);
    }

    @Override
    protected void refreshOrderDetail() {
        loadOrderDetail();
    }

    private void bindOrderInfo(OrderDetailInfo orderDetailInfo) {
        onlineAskButton.setVisibility(View.VISIBLE);
        phoneAskButton.setVisibility(View.VISIBLE);
        // Copies the current layout params and sets an absolute 5dp top margin, so repeated binds
        // do not stack margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sommelierDetailLayout.getLayoutParams());
        params.setMargins(0, Utils.dip2px(5.0F), 0, 0);
        sommelierDetailLayout.setLayoutParams(params);

        // Kept in the shared orderDetail field for later use by other code.
        orderDetail = orderDetailInfo;
        stepAdapter.setList(stepAdapter.buildSteps(orderDetailInfo));
        // One grid column per phase: 4 phases give 4 columns.
        stepGrid.setNumColumns(orderDetailInfo.phases.size());
        stepGrid.setAdapter(stepAdapter);

        // details
        menuList.removeAllViews();
        menuList.setAdapter(new OrderDetailAdapter(getActivity(), orderDetailInfo.details));

        // head
        LoadImageUtil.Builder().load(orderDetailInfo.customerIcon).defaultBack().http().build().imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo).displayImage(headPhoto);

        // 底部栏
        updateActionButtons(orderDetailInfo);

        contentText.setText(orderDetailInfo.remark);
        // The price, plus "/" and the suffix when the suffix is non-null. With suffix "h" this
        // gives the formatted price followed by "/h"; a null suffix gives the price alone.
        priceText.setText(PriceUtil.formatRMB(orderDetailInfo.price) + (orderDetailInfo.priceSuffix == null ? "" : ("/" + orderDetailInfo.priceSuffix)));
        sommelierNameText.setText(orderDetailInfo.customerName);

        // Cancels any running countdown so a reload does not leave two timers writing to
        // warningTipText.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        // An orderExpire of 0 means no countdown, so the warning text and line are hidden.
        if (orderDetailInfo.orderExpire == 0) {
            warningTipText.setVisibility(View.GONE);
            warningLine.setVisibility(View.GONE);
        } else {
            // orderExpire is scaled by 1000 with a 1000 ms tick; a value of 90 gives a 90000 ms
            // countdown.
            timeCount = new TimeCount(orderDetailInfo.orderExpire * 1000, 1000L, warningTipText);
            timeCount.start();
            // When the countdown finishes, the listener calls back into this fragment through
            // OrderDetailToggleConsumer.
            timeCount.setOnFinishListener(OrderDetailToggleConsumer.create(this));
        }
    }

    /**
     * Runs on the main thread via EventBus, only while the fragment is registered between onAttach
     * and onDetach.
     */
    public void onEventMainThread(OrderRefreshEvent event) {
        // only events for this order type trigger a reload
        if (event.orderType == OrderRefreshEvent.ORDER_DETAIL) {
            setProgressVisible(true);
            refreshOrderDetail();
        }
    }

    /**
     * On true, fetches the detail again through the alternate consumer instead of the one
     * loadOrderDetail uses.
     */
    private void onRefuseSuccess(Boolean result) {
        if (result) {
            viewModel.getSommelierOrderDetail(OrderDetailInfoAltConsumer.create(this), orderId);
        }
    }

    /**
     * Hides only bottomLayout; the argument is not used.
     */
    private void hideBottomBar(OrderDetailInfo orderDetailInfo) {
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register in onAttach so a detached fragment stops receiving refresh
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Static entry points let consumers that hold this fragment reach its private handlers.
     */
    public static void onDetailLoaded(OrderDetailFragment fragment, OrderDetailInfo orderDetailInfo) {
        fragment.showDetail(orderDetailInfo);
    }

    public static void onReloadRequested(OrderDetailFragment fragment, Boolean delta) {
        fragment.onRefuseSuccess(delta);
    }

    public static void onHideBottomBar(OrderDetailFragment fragment, OrderDetailInfo orderDetailInfo) {
        fragment.hideBottomBar(orderDetailInfo);
    }
}
