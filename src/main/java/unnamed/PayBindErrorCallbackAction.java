/*
 * Rx error callback that hands each Throwable to PayBindViewModel.forwardWeChatFailure. With it go
 * the view model and an Action1, both captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.pay.model.PayBindViewModel;

import rx.functions.Action1;

public final class PayBindErrorCallbackAction implements Action1 {
    private final Action1 action;
    private final PayBindViewModel model;

    private PayBindErrorCallbackAction(PayBindViewModel payBindViewModel, Action1 onBind) {
        this.model = payBindViewModel;
        this.action = onBind;
    }

    public static Action1 create(PayBindViewModel payBindViewModel, Action1 onBind) {
        return new PayBindErrorCallbackAction(payBindViewModel, onBind);
    }

    private static Action1 newInstance(PayBindViewModel payBindViewModel, Action1 onBind) {
        return new PayBindErrorCallbackAction(payBindViewModel, onBind);
    }

    @Override
    public void call(Object obj) {
        // The argument order is model, action, error; an emission that is not a Throwable throws
        // ClassCastException before the hook runs.
        PayBindViewModel.forwardWeChatFailure(this.model, this.action, (Throwable) obj);
    }
}
