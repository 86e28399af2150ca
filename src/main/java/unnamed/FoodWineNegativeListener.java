/*
 * Handles the negative button of a CustomDialog by calling the static
 * BaseOrderFoodWineDetailFragment.callOnSecondConfirmed with the fragment, view model and order id
 * captured at creation, plus the clicked dialog. Its fields and wiring match
 * FoodWineNegativeAltListener and only the target method differs, so choose between the two by
 * which fragment step should run.
 */
package unnamed;

import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.detail.BaseOrderFoodWineDetailFragment;

public final class FoodWineNegativeListener implements CustomDialog.OnNegativeListener {
    private final BaseOrderFoodWineDetailFragment fragment;
    private final OrderViewModel viewModel;
    private final long orderId;

    private FoodWineNegativeListener(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, OrderViewModel orderViewModel, long orderId) {
        this.fragment = baseOrderFoodWineDetailFragment;
        this.viewModel = orderViewModel;
        this.orderId = orderId;
    }

    public static CustomDialog.OnNegativeListener create(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, OrderViewModel orderViewModel, long orderId) {
        return new FoodWineNegativeListener(baseOrderFoodWineDetailFragment, orderViewModel, orderId);
    }

    private static CustomDialog.OnNegativeListener newInstance(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, OrderViewModel orderViewModel, long orderId) {
        return new FoodWineNegativeListener(baseOrderFoodWineDetailFragment, orderViewModel, orderId);
    }

    @Override // com.biz.app.widget.CustomDialog.OnNegativeListener
    public void onClick(CustomDialog customDialog) {
        // The listener does not close the dialog here; the dialog instance is handed to the
        // fragment method along with the stored values.
        BaseOrderFoodWineDetailFragment.callOnSecondConfirmed(this.fragment, this.viewModel, this.orderId, customDialog);
    }
}
