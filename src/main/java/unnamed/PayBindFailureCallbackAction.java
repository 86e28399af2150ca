/*
 * Rx error callback that passes each Throwable to PayBindViewModel.forwardUnbindFailure. The view
 * model and the Action1 captured at creation go with it.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.pay.model.PayBindViewModel;

import rx.functions.Action1;

public final class PayBindFailureCallbackAction implements Action1 {
    private final Action1 action;
    private final PayBindViewModel model;

    private PayBindFailureCallbackAction(PayBindViewModel payBindViewModel, Action1 onBind) {
        this.model = payBindViewModel;
        this.action = onBind;
    }

    public static Action1 create(PayBindViewModel payBindViewModel, Action1 onBind) {
        return new PayBindFailureCallbackAction(payBindViewModel, onBind);
    }

    private static Action1 newInstance(PayBindViewModel payBindViewModel, Action1 onBind) {
        return new PayBindFailureCallbackAction(payBindViewModel, onBind);
    }

    @Override
    public void call(Object obj) {
        // The model and the action are fixed for the life of this object, so every failure goes to
        // the same pair; a non-Throwable emission fails the cast.
        PayBindViewModel.forwardUnbindFailure(this.model, this.action, (Throwable) obj);
    }
}
