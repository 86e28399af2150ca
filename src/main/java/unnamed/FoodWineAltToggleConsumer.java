/*
 * Forwards each Boolean from an RxJava stream to the static
 * BaseOrderFoodWineDetailFragment.callOnOrderChangeResult, along with the fragment captured when
 * create ran. The wrapper lets that static method serve as a subscriber without a lambda.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.detail.BaseOrderFoodWineDetailFragment;

import rx.functions.Action1;

public final class FoodWineAltToggleConsumer implements Action1 {
    private final BaseOrderFoodWineDetailFragment fragment;

    private FoodWineAltToggleConsumer(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment) {
        this.fragment = baseOrderFoodWineDetailFragment;
    }

    public static Action1 create(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment) {
        return new FoodWineAltToggleConsumer(baseOrderFoodWineDetailFragment);
    }

    private static Action1 newInstance(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment) {
        return new FoodWineAltToggleConsumer(baseOrderFoodWineDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The target is static, so the fragment travels as the first argument; a non-Boolean value
        // throws ClassCastException and a null passes the cast unchanged.
        BaseOrderFoodWineDetailFragment.callOnOrderChangeResult(this.fragment, (Boolean) obj);
    }
}
