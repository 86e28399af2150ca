/*
 * Handles the negative button of a CustomDialog. When pressed, it calls the static
 * BaseOrderFoodWineDetailFragment.callOnCancelOrderConfirmed with the fragment, view model and
 * order id captured at creation, plus the dialog that was clicked. The listener does not dismiss
 * the dialog itself; it only passes it on.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.detail.BaseOrderFoodWineDetailFragment;

public final class FoodWineNegativeAltListener implements CustomDialog.OnNegativeListener {
    private final BaseOrderFoodWineDetailFragment fragment;
    private final OrderViewModel viewModel;
    /**
     * Kept as a primitive long, so the id this listener acts on is fixed when create runs.
     */
    private final long orderId;

    private FoodWineNegativeAltListener(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, OrderViewModel orderViewModel, long orderId) {
        this.fragment = baseOrderFoodWineDetailFragment;
        this.viewModel = orderViewModel;
        this.orderId = orderId;
    }

    public static CustomDialog.OnNegativeListener create(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, OrderViewModel orderViewModel, long orderId) {
        return new FoodWineNegativeAltListener(baseOrderFoodWineDetailFragment, orderViewModel, orderId);
    }

    private static CustomDialog.OnNegativeListener newInstance(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, OrderViewModel orderViewModel, long orderId) {
        return new FoodWineNegativeAltListener(baseOrderFoodWineDetailFragment, orderViewModel, orderId);
    }

    @Override // com.biz.app.widget.CustomDialog.OnNegativeListener
    public void onClick(CustomDialog customDialog) {
        // Because the clicked dialog is passed along, the called method works on the exact dialog
        // instance that raised the click.
        BaseOrderFoodWineDetailFragment.callOnCancelOrderConfirmed(this.fragment, this.viewModel, this.orderId, customDialog);
    }
}
