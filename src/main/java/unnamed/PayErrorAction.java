package unnamed;

import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Error callback that passes the emitted Throwable, with the bound view model, to
 * handleOrderError.
 */
public final class PayErrorAction implements Action1 {
  private final PayViewModel viewModel;

  private PayErrorAction(PayViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static Action1 create(PayViewModel viewModel) {
    return new PayErrorAction(viewModel);
  }

  private static Action1 createPrivate(PayViewModel viewModel) {
    return new PayErrorAction(viewModel);
  }

  @Override
  public void call(Object value) {
    this.viewModel.handleOrderError((Throwable)value);
  }
}
