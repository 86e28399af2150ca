/*
 * Negative-button callback for a CustomDialog. It holds a fragment, a view model and an order id
 * given at creation. On click, it passes them with the clicked dialog to
 * BaseOrderDetailFragment.onRefuseDialogClick. Instances are made through create, and the fields
 * are final, so the id stays fixed for the listener's life.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.detail.BaseOrderDetailFragment;

public final class OrderDetailCancelListener implements CustomDialog.OnNegativeListener {

    private final BaseOrderDetailFragment fragment;
    private final OrderViewModel viewModel;
    private final long orderId;

    private OrderDetailCancelListener(BaseOrderDetailFragment baseOrderDetailFragment, OrderViewModel orderViewModel, long orderId) {
        this.fragment = baseOrderDetailFragment;
        this.viewModel = orderViewModel;
        this.orderId = orderId;
    }

    public static CustomDialog.OnNegativeListener create(BaseOrderDetailFragment baseOrderDetailFragment, OrderViewModel orderViewModel, long orderId) {
        return new OrderDetailCancelListener(baseOrderDetailFragment, orderViewModel, orderId);
    }

    private static CustomDialog.OnNegativeListener newInstance(BaseOrderDetailFragment baseOrderDetailFragment, OrderViewModel orderViewModel, long orderId) {
        return new OrderDetailCancelListener(baseOrderDetailFragment, orderViewModel, orderId);
    }

    @Override
    public void onClick(CustomDialog customDialog) {
        // The dialog is not dismissed here; anything done to it happens inside
        // onRefuseDialogClick.
        BaseOrderDetailFragment.onRefuseDialogClick(fragment, viewModel, orderId, customDialog);
    }
}
