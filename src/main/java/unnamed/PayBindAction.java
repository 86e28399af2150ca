/*
 * Raw-typed Action1 that passes each emitted object, along with the activity captured at creation,
 * to the static PayBindActivity.showAlipayUnbindDialogCallback.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.pay.PayBindActivity;

import rx.functions.Action1;

public final class PayBindAction implements Action1 {
    private final PayBindActivity activity;

    private PayBindAction(PayBindActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PayBindActivity activity) {
        return new PayBindAction(activity);
    }

    private static Action1 newInstance(PayBindActivity activity) {
        return new PayBindAction(activity);
    }

    @Override
    public void call(Object o) {
        // The object is not cast or checked here, and the static method receives it as a plain
        // Object.
        PayBindActivity.showAlipayUnbindDialogCallback(activity, o);
    }
}
