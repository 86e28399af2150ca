/*
 * Rx error callback that forwards each Throwable, together with an Action1 captured at creation,
 * to the static PayBindViewModel.forwardPayBindFailure.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.pay.model.PayBindViewModel;

import rx.functions.Action1;

public final class PayBindErrorAction implements Action1 {
    private final Action1 action;

    private PayBindErrorAction(Action1 onBind) {
        this.action = onBind;
    }

    public static Action1 create(Action1 onBind) {
        return new PayBindErrorAction(onBind);
    }

    private static Action1 newInstance(Action1 onBind) {
        return new PayBindErrorAction(onBind);
    }

    @Override
    public void call(Object obj) {
        // The Action1 comes first and the error second; a non-Throwable emission fails the cast.
        PayBindViewModel.forwardPayBindFailure(this.action, (Throwable) obj);
    }
}
