/*
 * Rx callback that delivers each PayResult to BasePayViewModel.handleAlipayResult, together with
 * the view model and a PaySuccessCallback fixed at creation. Every result the stream emits
 * therefore goes through the same model and callback pair.
 */
package unnamed;

import com.biz.app.entity.PayResult;
import com.caltanix.sommelier.ui.base.BasePayViewModel;

import rx.functions.Action1;

public final class BasePayResultAction implements Action1 {
    private final BasePayViewModel model;
    /**
     * Comes from the caller of create and is only handed on to handleAlipayResult; this class
     * never invokes it itself.
     */
    private final BasePayViewModel.PaySuccessCallback callback;

    private BasePayResultAction(BasePayViewModel basePayViewModel, BasePayViewModel.PaySuccessCallback paySuccessCallback) {
        this.model = basePayViewModel;
        this.callback = paySuccessCallback;
    }

    public static Action1 create(BasePayViewModel basePayViewModel, BasePayViewModel.PaySuccessCallback paySuccessCallback) {
        return new BasePayResultAction(basePayViewModel, paySuccessCallback);
    }

    private static Action1 newInstance(BasePayViewModel basePayViewModel, BasePayViewModel.PaySuccessCallback paySuccessCallback) {
        return new BasePayResultAction(basePayViewModel, paySuccessCallback);
    }

    @Override
    public void call(Object obj) {
        // The emission must be a PayResult; any other type fails the cast with ClassCastException.
        BasePayViewModel.handleAlipayResult(this.model, this.callback, (PayResult) obj);
    }
}
