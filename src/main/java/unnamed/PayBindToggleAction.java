/*
 * Rx callback that hands each emitted Boolean to PayBindActivity.onWechatBoundCallback for the
 * activity captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.pay.PayBindActivity;

import rx.functions.Action1;

public final class PayBindToggleAction implements Action1 {
    private final PayBindActivity activity;

    private PayBindToggleAction(PayBindActivity payBindActivity) {
        this.activity = payBindActivity;
    }

    public static Action1 create(PayBindActivity payBindActivity) {
        return new PayBindToggleAction(payBindActivity);
    }

    private static Action1 newInstance(PayBindActivity payBindActivity) {
        return new PayBindToggleAction(payBindActivity);
    }

    @Override
    public void call(Object obj) {
        // The static hook takes the activity explicitly; an emission that is not a Boolean fails
        // the cast with ClassCastException.
        PayBindActivity.onWechatBoundCallback(this.activity, (Boolean) obj);
    }
}
