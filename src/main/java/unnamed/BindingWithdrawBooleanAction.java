/*
 * Adapts an RxJava Action1 so that each value passed to call reaches
 * BindingWithdrawActivity.showWechatBindResult as a Boolean, with create binding the activity once
 * for the action's whole life.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.BindingWithdrawActivity;

import rx.functions.Action1;

public final class BindingWithdrawBooleanAction implements Action1 {
    private final BindingWithdrawActivity activity;

    private BindingWithdrawBooleanAction(BindingWithdrawActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BindingWithdrawActivity activity) {
        return new BindingWithdrawBooleanAction(activity);
    }

    private static Action1 newInstance(BindingWithdrawActivity activity) {
        return new BindingWithdrawBooleanAction(activity);
    }

    @Override
    public void call(Object value) {
        // A value of any type other than Boolean throws ClassCastException here, before the
        // activity is reached.
        activity.showWechatBindResult((Boolean) value);
    }
}
