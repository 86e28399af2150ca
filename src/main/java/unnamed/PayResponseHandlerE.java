/*
 * Lets an Rx stream of ResponseJson values feed the instance method onAlipayOrderResult of one
 * fixed view model. Every emission produces one call, always with the callback captured in create.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Response action that passes each ResponseJson to PayViewModel.onAlipayOrderResult, with the view model
 * and callback given at creation.
 */
public final class PayResponseHandlerE implements Action1 {
  private final PayViewModel viewModel;
  private final Action1 callback;

  private PayResponseHandlerE(PayViewModel viewModel, Action1 callback) {
    this.viewModel = viewModel;
    this.callback = callback;
  }

  public static Action1 create(PayViewModel viewModel, Action1 callback) {
    return new PayResponseHandlerE(viewModel, callback);
  }

  private static Action1 newInstance(PayViewModel viewModel, Action1 callback) {
    return new PayResponseHandlerE(viewModel, callback);
  }

  @Override
  public void call(Object response) {
    // The callback goes first and the response second, matching onAlipayOrderResult. A value that
    // is not a ResponseJson throws ClassCastException.
    this.viewModel.onAlipayOrderResult(this.callback, (ResponseJson)response);
  }
}
