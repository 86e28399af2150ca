package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Response action that forwards each ResponseJson to PayViewModel.onBalancePayResult, along with the view
 * model and both callbacks.
 */
public final class PayResponseHandlerA implements Action1 {
    private final PayViewModel   viewModel;
    private final Action1        firstCallback;
    private final Action1        secondCallback;

    private PayResponseHandlerA(PayViewModel viewModel, Action1 firstCallback, Action1 secondCallback) {
        this.viewModel = viewModel;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
    }

    public static Action1 create(PayViewModel viewModel, Action1 firstCallback, Action1 secondCallback) {
        return new PayResponseHandlerA(viewModel, firstCallback, secondCallback);
    }

    private static Action1 newInstance(PayViewModel viewModel, Action1 firstCallback, Action1 secondCallback) {
        return new PayResponseHandlerA(viewModel, firstCallback, secondCallback);
    }

    @Override
    public void call(Object response) {
        // Argument order must match onBalancePayResult: view model, first callback, second callback, then
        // response. A value that is not a ResponseJson throws ClassCastException.
        this.viewModel.onBalancePayResult(this.firstCallback, this.secondCallback, (ResponseJson)response);
    }
}
