/*
 * Rx Action1 that passes each emitted value, cast to Boolean, with the held fragment to
 * BaseOrderDetailFragment.onConfirmResult.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.detail.BaseOrderDetailFragment;

import rx.functions.Action1;

public final class OrderDetailThirdToggleAction implements Action1 {

    private final BaseOrderDetailFragment fragment;

    private OrderDetailThirdToggleAction(BaseOrderDetailFragment baseOrderDetailFragment) {
        this.fragment = baseOrderDetailFragment;
    }

    public static Action1 create(BaseOrderDetailFragment baseOrderDetailFragment) {
        return new OrderDetailThirdToggleAction(baseOrderDetailFragment);
    }

    private static Action1 newInstance(BaseOrderDetailFragment baseOrderDetailFragment) {
        return new OrderDetailThirdToggleAction(baseOrderDetailFragment);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Boolean throws ClassCastException; a null emission is passed on as
        // a null Boolean.
        BaseOrderDetailFragment.onConfirmResult(fragment, (Boolean) obj);
    }
}
