/*
 * Rx callback that passes each emitted Boolean to PayBindActivity.onWechatUnboundCallback for the
 * activity captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.pay.PayBindActivity;

import rx.functions.Action1;

public final class PayBindFlagAction implements Action1 {
    private final PayBindActivity activity;

    private PayBindFlagAction(PayBindActivity payBindActivity) {
        this.activity = payBindActivity;
    }

    public static Action1 create(PayBindActivity payBindActivity) {
        return new PayBindFlagAction(payBindActivity);
    }

    private static Action1 newInstance(PayBindActivity payBindActivity) {
        return new PayBindFlagAction(payBindActivity);
    }

    @Override
    public void call(Object obj) {
        // The activity is given explicitly because the hook is static; a non-Boolean emission
        // throws ClassCastException here.
        PayBindActivity.onWechatUnboundCallback(this.activity, (Boolean) obj);
    }
}
