/*
 * Ties a food/wine detail fragment, a Context and a Boolean chosen at creation to an RxJava
 * Action1. On each emission it calls the static callOnReceiveGoodsResult with those three values
 * plus the emitted Boolean. That method therefore gets two Booleans: one fixed when the subscriber
 * was built and one from the stream.
 */
package unnamed;

import android.content.Context;

import com.caltanix.sommelier.ui.order.detail.BaseOrderFoodWineDetailFragment;

import rx.functions.Action1;

public final class FoodWineContextFlagConsumer implements Action1 {
    private final BaseOrderFoodWineDetailFragment fragment;
    private final Context context;
    /**
     * This is a boxed Boolean, so it may be null; it is passed on without being unboxed here.
     */
    private final Boolean confirmed;

    private FoodWineContextFlagConsumer(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, Context context, Boolean confirmed) {
        this.fragment = baseOrderFoodWineDetailFragment;
        this.context = context;
        this.confirmed = confirmed;
    }

    /**
     * Each call builds a new consumer, and the consumer holds on to all three arguments, including
     * the Context, for as long as it is referenced.
     */
    public static Action1 create(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, Context context, Boolean confirmed) {
        return new FoodWineContextFlagConsumer(baseOrderFoodWineDetailFragment, context, confirmed);
    }

    private static Action1 newInstance(BaseOrderFoodWineDetailFragment baseOrderFoodWineDetailFragment, Context context, Boolean confirmed) {
        return new FoodWineContextFlagConsumer(baseOrderFoodWineDetailFragment, context, confirmed);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The captured confirmed flag goes before the emitted value. Swapping them would still
        // compile but mix up their meanings.
        BaseOrderFoodWineDetailFragment.callOnReceiveGoodsResult(this.fragment, this.context, this.confirmed, (Boolean) obj);
    }
}
