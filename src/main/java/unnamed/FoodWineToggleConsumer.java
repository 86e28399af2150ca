/*
 * Sends each Boolean from an RxJava stream to the static
 * BaseOrderFoodWineDetailFragment.callOnOrderCancelResult, together with the fragment stored when
 * create ran, so that method can be used as a subscriber object.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.detail.BaseOrderFoodWineDetailFragment;

import rx.functions.Action1;

public final class FoodWineToggleConsumer implements Action1 {
    private final BaseOrderFoodWineDetailFragment fragment;

    private FoodWineToggleConsumer(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment) {
        this.fragment = baseOrderFoodWineDetailFragment;
    }

    public static Action1 create(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment) {
        return new FoodWineToggleConsumer(baseOrderFoodWineDetailFragment);
    }

    private static Action1 newInstance(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment) {
        return new FoodWineToggleConsumer(baseOrderFoodWineDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The fragment is passed explicitly because the target is static; a value that is not a
        // Boolean throws ClassCastException, and null passes the cast.
        BaseOrderFoodWineDetailFragment.callOnOrderCancelResult(this.fragment, (Boolean) obj);
    }
}
