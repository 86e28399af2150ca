/*
 * Rx success callback that forwards each ResponseJson, together with an Action1 captured at
 * creation, to the static PayBindViewModel.forwardPayBindResult.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.account.pay.model.PayBindViewModel;

import rx.functions.Action1;

public final class PayBindResultAction implements Action1 {
    private final Action1 action;

    private PayBindResultAction(Action1 onBind) {
        this.action = onBind;
    }

    public static Action1 create(Action1 onBind) {
        return new PayBindResultAction(onBind);
    }

    private static Action1 newInstance(Action1 onBind) {
        return new PayBindResultAction(onBind);
    }

    @Override
    public void call(Object obj) {
        // The Action1 comes first and the response second; emissions must be ResponseJson or the
        // cast throws ClassCastException.
        PayBindViewModel.forwardPayBindResult(this.action, (ResponseJson)obj);
    }
}
