/*
 * Negative-button callback for a CustomDialog that holds a fragment, a view model and an order id
 * given at creation. On click, it passes them with the clicked dialog to
 * BaseOrderDetailFragment.onAcceptDialogClick. Instances are made through create, and all fields
 * are final.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.detail.BaseOrderDetailFragment;

public final class OrderDetailCancelListenerTwo implements CustomDialog.OnNegativeListener {

    private final BaseOrderDetailFragment fragment;
    private final OrderViewModel viewModel;
    private final long orderId;

    private OrderDetailCancelListenerTwo(BaseOrderDetailFragment baseOrderDetailFragment, OrderViewModel orderViewModel, long agreeRefundOrderId) {
        this.fragment = baseOrderDetailFragment;
        this.viewModel = orderViewModel;
        // The agreeRefundOrderId argument is what onAcceptDialogClick later receives as the order
        // id.
        this.orderId = agreeRefundOrderId;
    }

    public static CustomDialog.OnNegativeListener create(BaseOrderDetailFragment baseOrderDetailFragment, OrderViewModel orderViewModel, long agreeRefundOrderId) {
        return new OrderDetailCancelListenerTwo(baseOrderDetailFragment, orderViewModel, agreeRefundOrderId);
    }

    private static CustomDialog.OnNegativeListener newInstance(BaseOrderDetailFragment baseOrderDetailFragment, OrderViewModel orderViewModel, long agreeRefundOrderId) {
        return new OrderDetailCancelListenerTwo(baseOrderDetailFragment, orderViewModel, agreeRefundOrderId);
    }

    @Override
    public void onClick(CustomDialog customDialog) {
        // The dialog is not dismissed here; anything done to it happens inside
        // onAcceptDialogClick.
        BaseOrderDetailFragment.onAcceptDialogClick(fragment, viewModel, orderId, customDialog);
    }
}
