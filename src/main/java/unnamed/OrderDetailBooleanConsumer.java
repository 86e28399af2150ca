/*
 * Forwards each Boolean from an RxJava stream to the static
 * BaseOrderDetailFragment.onRefuseSuccessFrom, paired with the fragment captured when create ran,
 * so that method can be subscribed as a plain Action1.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.detail.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailBooleanConsumer implements Action1 {
    private final BaseOrderDetailFragment fragment;

    private OrderDetailBooleanConsumer(BaseOrderDetailFragment baseOrderDetailFragment) {
        this.fragment = baseOrderDetailFragment;
    }

    public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment) {
        return new OrderDetailBooleanConsumer(baseOrderDetailFragment);
    }

    private static Action1 newInstance(BaseOrderDetailFragment baseOrderDetailFragment) {
        return new OrderDetailBooleanConsumer(baseOrderDetailFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The target is static, so the fragment is its first argument; a non-Boolean emission
        // throws ClassCastException in the cast.
        BaseOrderDetailFragment.onRefuseSuccessFrom(this.fragment, (Boolean) obj);
    }
}
