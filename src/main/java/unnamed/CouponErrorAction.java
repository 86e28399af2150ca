package unnamed;

import com.caltanix.sommelier.ui.account.newcoupon.CouponViewModel;

import rx.functions.Action1;

/**
 * Error callback that passes each failure to CouponViewModel.handleError together with the follow-up
 * action captured at creation.
 */
public final class CouponErrorAction implements Action1<Throwable> {
    private final Action1<Boolean> action;

    private CouponErrorAction(Action1<Boolean> action) {
        this.action = action;
    }

    public static Action1<Throwable> create(Action1<Boolean> action) {
        return new CouponErrorAction(action);
    }

    private static Action1<Throwable> newInstance(Action1<Boolean> action) {
        return new CouponErrorAction(action);
    }

    @Override
    public void call(Throwable throwable) {
        // Only the action is kept; no model or position reaches the error path.
        CouponViewModel.handleError(action, throwable);
    }
}
