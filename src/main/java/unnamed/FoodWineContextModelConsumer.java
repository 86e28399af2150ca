/*
 * Wraps the static BaseOrderFoodWineDetailFragment.callRequestReceiveGoods as an RxJava Action1.
 * The fragment, Context, OrderViewModel and order id are fixed when create runs, and each emitted
 * Boolean is added as the last argument. One stream result can then trigger the call for one
 * specific order without an inline lambda.
 */
package unnamed;

import android.content.Context;

import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.detail.BaseOrderFoodWineDetailFragment;

import rx.functions.Action1;

public final class FoodWineContextModelConsumer implements Action1 {
    private final BaseOrderFoodWineDetailFragment fragment;
    private final Context context;
    private final OrderViewModel viewModel;
    /**
     * This primitive long is copied at creation, so it can never be null, and later changes to the
     * caller's variable do not reach this consumer.
     */
    private final long orderId;

    private FoodWineContextModelConsumer(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, Context context, OrderViewModel orderViewModel, long orderId) {
        this.fragment = baseOrderFoodWineDetailFragment;
        this.context = context;
        this.viewModel = orderViewModel;
        this.orderId = orderId;
    }

    public static Action1 create(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, Context context, OrderViewModel orderViewModel, long orderId) {
        return new FoodWineContextModelConsumer(baseOrderFoodWineDetailFragment, context, orderViewModel, orderId);
    }

    private static Action1 newInstance(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, Context context, OrderViewModel orderViewModel, long orderId) {
        return new FoodWineContextModelConsumer(baseOrderFoodWineDetailFragment, context, orderViewModel, orderId);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The argument order must match the target's parameters; a value that is not a Boolean
        // throws ClassCastException in the cast.
        BaseOrderFoodWineDetailFragment.callRequestReceiveGoods(this.fragment, this.context, this.viewModel, this.orderId, (Boolean) obj);
    }
}
