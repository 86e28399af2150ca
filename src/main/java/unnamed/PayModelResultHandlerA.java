/*
 * Closes over a view model and a callback so an Rx stream of PayResult values can call the
 * instance method onAlipayResult on that model. Each emission triggers one call with the same
 * callback.
 */
package unnamed;

import com.biz.app.entity.PayResult;
import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Result action that passes each PayResult to PayViewModel.onAlipayResult, with the view model
 * and callback fixed at creation.
 */
public final class PayModelResultHandlerA implements Action1 {
  private final PayViewModel viewModel;
  private final Action1 callback;

  private PayModelResultHandlerA(PayViewModel viewModel, Action1 callback) {
    this.viewModel = viewModel;
    this.callback = callback;
  }

  public static Action1 create(PayViewModel viewModel, Action1 callback) {
    return new PayModelResultHandlerA(viewModel, callback);
  }

  private static Action1 newInstance(PayViewModel viewModel, Action1 callback) {
    return new PayModelResultHandlerA(viewModel, callback);
  }

  @Override
  public void call(Object result) {
    // A value that is not a PayResult throws ClassCastException; null passes the cast and reaches
    // onAlipayResult as null.
    this.viewModel.onAlipayResult(this.callback, (PayResult)result);
  }
}
