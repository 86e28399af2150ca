/*
 * Rx callback that hands each emission to PayBindActivity.showWechatUnbindDialogCallback for the
 * activity captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.pay.PayBindActivity;

import rx.functions.Action1;

public final class PayBindObjectAction implements Action1 {
    private final PayBindActivity activity;

    private PayBindObjectAction(PayBindActivity payBindActivity) {
        this.activity = payBindActivity;
    }

    public static Action1 create(PayBindActivity payBindActivity) {
        return new PayBindObjectAction(payBindActivity);
    }

    private static Action1 newInstance(PayBindActivity payBindActivity) {
        return new PayBindObjectAction(payBindActivity);
    }

    @Override
    public void call(Object obj) {
        // Unlike the other actions, it passes the emission on uncast, so no type is checked here
        // and any value reaches the callback.
        PayBindActivity.showWechatUnbindDialogCallback(this.activity, obj);
    }
}
