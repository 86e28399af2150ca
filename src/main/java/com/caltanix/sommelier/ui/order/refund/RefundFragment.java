/*
 * Refund form for one order. After its views are bound, it loads the order detail and shows the
 * shop name in a list header. It lists the shop's vouchers and shows the order amount. The static
 * dispatch methods are the entry points that the action callbacks use to return results. A voucher
 * selection recomputes the amount and fills couponParam. Submitting sends couponParam for refund
 * and shows a notice dialog when the refund succeeds.
 */
package com.caltanix.sommelier.ui.order.refund;

import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.app.base.BaseFragment;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.PriceUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.model.entity.ShopVoucher;
import com.caltanix.sommelier.model.param.CouponParam;
import com.caltanix.sommelier.ui.order.OrderViewModel;

import java.util.List;

import unnamed.AfterViews;
import unnamed.Extra;
import unnamed.FragmentLayout;
import unnamed.OnClickIds;
import unnamed.RefundBooleanAction;
import unnamed.RefundListAction;
import unnamed.RefundOrderDetailAction;
import unnamed.ShopVoucherAdapter2;
import unnamed.ViewById;

@FragmentLayout(R.layout.fragment_order_refund)
public class RefundFragment extends BaseFragment {

    @Extra
    long orderId;
    @ViewById(R.id.lv_coupons)
    ListView couponList;
    @ViewById
    TextView moneyText;

    OrderViewModel viewModel;
    private CouponParam couponParam = new CouponParam();

    @AfterViews
    void loadData() {
        viewModel = new OrderViewModel(getActivity());
        // The progress indicator is shown here and turned off in onOrderLoaded, so the
        // order-detail action has to call dispatchOrderDetail to clear it.
        initViewModel(viewModel);

        setProgressVisible(true);
        viewModel.getFoodWineOrderDetail(RefundOrderDetailAction.create(this), orderId);
    }

    private void onOrderLoaded(OrderDetailInfo info) {
        setProgressVisible(false);
        showOrderDetail(info);
    }

    private void showOrderDetail(OrderDetailInfo orderDetailInfo) {
        View headView = View.inflate(getActivity(), R.layout.listitem_refund_head, null);
        TextView shopText = (TextView)headView.findViewById(R.id.tv_shop);
        shopText.setText(orderDetailInfo.shopStoreName);

        // The header is added before setAdapter. The list keeps both the header and the voucher
        // rows, and each call adds another header.
        couponList.addHeaderView(headView);
        couponList.setAdapter(new ShopVoucherAdapter2(
                getActivity(), orderDetailInfo.shopVouchers, RefundListAction.create(this)));
        // The initial amount is the order's total; refreshRefundAmount replaces it once vouchers
        // are selected.
        moneyText.setText(Html.fromHtml("退款金额:" + PriceUtil.formatRedHtml(orderDetailInfo.amount)));
    }

    private void refreshRefundAmount(List<ShopVoucher> shopVouchers) {
        int price = 0;

        // Clears couponParam so it holds only the latest selection. For example, vouchers priced
        // 300 and 500 give price 800 and two ids. An empty list gives 0 and leaves nothing to
        // submit.
        couponParam.shopVouchers.clear();
        for (ShopVoucher voucher : shopVouchers) {
            price += voucher.price;
            couponParam.shopVouchers.add(voucher.id);
        }
        couponParam.orderId = orderId;

        String moneyString = "退款金额:" + PriceUtil.formatRedHtml(price);
        moneyText.setText(Html.fromHtml(moneyString));
    }

    @OnClickIds(R.id.btn_money)
    void onSubmitClick() {
        submitRefund();
    }

    private void submitRefund() {
        // couponParam stays empty until the first voucher callback arrives, so submitting before
        // any selection only shows a toast.
        if (couponParam.shopVouchers.isEmpty()) {
            showToast(getString(R.string.text_selected_conpon));
            return;
        }
        setProgressVisible(true);
        viewModel.refundFoodMoney(RefundBooleanAction.create(this), couponParam);
    }

    private void onRefundResult(Boolean result) {
        setProgressVisible(false);
        // A false result just hides progress; only true shows the confirmation dialog.
        if (result) {
            DialogUtil.createOnlyClick(
                    getActivity(),
                    getString(R.string.text_dialog_refund_title),
                    getString(R.string.text_refund_content),
                    getString(R.string.text_has_know)
            ).show();
        }
    }

    /**
     * Static bridges for the action callbacks; each one forwards to the private handler on the
     * given fragment.
     */
    public static void dispatchOrderDetail(RefundFragment fragment, OrderDetailInfo orderDetailInfo) {
        fragment.onOrderLoaded(orderDetailInfo);
    }

    public static void dispatchRefundResult(RefundFragment fragment, Boolean result) {
        fragment.onRefundResult(result);
    }

    public static void dispatchVouchers(RefundFragment fragment, List<ShopVoucher> vouchers) {
        fragment.refreshRefundAmount(vouchers);
    }

}
