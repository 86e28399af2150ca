/*
 * Stores three values and does no work of its own beyond one delegating call per response.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.account.newcoupon.CouponViewModel;

import rx.functions.Action1;

/**
 * Success callback that hands each response to CouponViewModel.handleResponse with the model, position
 * and follow-up action fixed at creation.
 */
public final class CouponLoadAction implements Action1<ResponseJson> {
    private final CouponViewModel model;

    /**
     * Final, so every response this instance handles uses the same index.
     */
    private final int position;

    /**
     * Handed to handleResponse. This class never invokes it itself.
     */
    private final Action1<Boolean> action;

    private CouponLoadAction(CouponViewModel model, int position, Action1<Boolean> action) {
        this.model = model;
        this.position = position;
        this.action = action;
    }

    /**
     * Arguments are stored with no null or range checks.
     */
    public static Action1<ResponseJson> create(CouponViewModel model, int position, Action1<Boolean> action) {
        return new CouponLoadAction(model, position, action);
    }

    private static Action1<ResponseJson> newInstance(CouponViewModel model, int position, Action1<Boolean> action) {
        return new CouponLoadAction(model, position, action);
    }

    @Override
    public void call(ResponseJson json) {
        // The model is the receiver, and the arguments follow in the order position, action, then
        // the response last.
        model.handleResponse(position, action, json);
    }
}
