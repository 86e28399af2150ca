/*
 * Rx success callback that passes each ResponseJson to PayBindViewModel.forwardUnbindResult. The
 * view model and the Action1 captured at creation go with it.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.account.pay.model.PayBindViewModel;

import rx.functions.Action1;

public final class PayBindSuccessCallbackAction implements Action1 {
    private final Action1 action;
    private final PayBindViewModel model;

    private PayBindSuccessCallbackAction(PayBindViewModel payBindViewModel, Action1 onBind) {
        this.model = payBindViewModel;
        this.action = onBind;
    }

    public static Action1 create(PayBindViewModel payBindViewModel, Action1 onBind) {
        return new PayBindSuccessCallbackAction(payBindViewModel, onBind);
    }

    private static Action1 newInstance(PayBindViewModel payBindViewModel, Action1 onBind) {
        return new PayBindSuccessCallbackAction(payBindViewModel, onBind);
    }

    @Override
    public void call(Object obj) {
        // The same model and action pair receives every response this action handles; emissions
        // must be ResponseJson or the cast throws ClassCastException.
        PayBindViewModel.forwardUnbindResult(this.model, this.action, (ResponseJson)obj);
    }
}
