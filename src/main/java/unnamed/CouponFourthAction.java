/*
 * Rx Action1 of Boolean that forwards each value to CouponFragment.applyLoadCountMore on the
 * fragment captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.newcoupon.CouponFragment;

import rx.functions.Action1;

public final class CouponFourthAction implements Action1<Boolean> {
    private final CouponFragment fragment;

    private CouponFourthAction(CouponFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Public way to build one, typed as Action1, since the constructor is private.
     */
    public static Action1<Boolean> create(CouponFragment fragment) {
        return new CouponFourthAction(fragment);
    }

    private static Action1<Boolean> newInstance(CouponFragment fragment) {
        return new CouponFourthAction(fragment);
    }

    @Override
    public void call(Boolean loadCountInc) {
        // The value is passed as is, without a null check.
        fragment.applyLoadCountMore(loadCountInc);
    }
}
