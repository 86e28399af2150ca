package unnamed;

import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Error action bound to one PayViewModel. Each Throwable goes to PayViewModel.emitFoodError
 * together with that view model.
 */
public final class PayModelErrorHandlerA implements Action1 {
  private final PayViewModel viewModel;

  private PayModelErrorHandlerA(PayViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static Action1 create(PayViewModel viewModel) {
    return new PayModelErrorHandlerA(viewModel);
  }

  private static Action1 newInstance(PayViewModel viewModel) {
    return new PayModelErrorHandlerA(viewModel);
  }

  @Override
  public void call(Object error) {
    // A value that is not a Throwable fails this cast.
    this.viewModel.emitFoodError((Throwable)error);
  }
}
