package unnamed;

import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Error action bound to one PayViewModel. Each Throwable goes to PayViewModel.emitWineError
 * together with that view model.
 */
public final class PayModelErrorHandlerB implements Action1 {
  private final PayViewModel viewModel;

  private PayModelErrorHandlerB(PayViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static Action1 create(PayViewModel viewModel) {
    return new PayModelErrorHandlerB(viewModel);
  }

  private static Action1 newInstance(PayViewModel viewModel) {
    return new PayModelErrorHandlerB(viewModel);
  }

  @Override
  public void call(Object error) {
    // A value that is not a Throwable fails this cast.
    this.viewModel.emitWineError((Throwable)error);
  }
}
