/*
 * Lets an Rx stream of ResponseJson values feed the instance method handleFoodList of one fixed
 * view model. Every emission produces one call, always with the callback captured in create.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Response action that passes each ResponseJson to PayViewModel.handleFoodList, with the view model
 * and callback given at creation.
 */
public final class PayResponseHandlerB implements Action1 {
  private final PayViewModel viewModel;
  private final Action1 callback;

  private PayResponseHandlerB(PayViewModel viewModel, Action1 callback) {
    this.viewModel = viewModel;
    this.callback = callback;
  }

  public static Action1 create(PayViewModel viewModel, Action1 callback) {
    return new PayResponseHandlerB(viewModel, callback);
  }

  private static Action1 newInstance(PayViewModel viewModel, Action1 callback) {
    return new PayResponseHandlerB(viewModel, callback);
  }

  @Override
  public void call(Object response) {
    // The callback goes first and the response second, matching handleFoodList. A value that is
    // not a ResponseJson throws ClassCastException.
    this.viewModel.handleFoodList(this.callback, (ResponseJson)response);
  }
}
