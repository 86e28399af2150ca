/*
 * Handles the negative button of a CustomDialog for a plain order detail screen. The click calls
 * the static BaseOrderDetailFragment.rejectOrderFrom with the fragment, view model and order id
 * captured at creation, plus the clicked dialog. The listener does not dismiss the dialog itself.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.detail.BaseOrderDetailFragment;

public final class OrderDetailNegativeListener implements CustomDialog.OnNegativeListener {
    private final BaseOrderDetailFragment fragment;
    private final OrderViewModel viewModel;
    /**
     * This primitive long is copied once in the constructor, so the order acted on cannot change
     * after create returns.
     */
    private final long orderId;

    private OrderDetailNegativeListener(BaseOrderDetailFragment baseOrderDetailFragment, OrderViewModel orderViewModel, long orderId) {
        this.fragment = baseOrderDetailFragment;
        this.viewModel = orderViewModel;
        this.orderId = orderId;
    }

    public static CustomDialog.OnNegativeListener create(BaseOrderDetailFragment baseOrderDetailFragment, OrderViewModel orderViewModel, long orderId) {
        return new OrderDetailNegativeListener(baseOrderDetailFragment, orderViewModel, orderId);
    }

    private static CustomDialog.OnNegativeListener newInstance(BaseOrderDetailFragment baseOrderDetailFragment, OrderViewModel orderViewModel, long orderId) {
        return new OrderDetailNegativeListener(baseOrderDetailFragment, orderViewModel, orderId);
    }

    @Override // com.biz.app.widget.CustomDialog.OnNegativeListener
    public void onClick(CustomDialog customDialog) {
        // The clicked dialog is forwarded, so the fragment method receives the exact dialog
        // instance that raised the click.
        BaseOrderDetailFragment.rejectOrderFrom(this.fragment, this.viewModel, this.orderId, customDialog);
    }
}
