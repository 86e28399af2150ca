package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Passes each emitted ResponseJson, with the bound view model and wrapped action, to
 * handleOrderResult. Other value types throw ClassCastException.
 */
public final class PayLoadAction implements Action1 {
  private final PayViewModel viewModel;
  private final Action1 action;

  private PayLoadAction(PayViewModel viewModel, Action1 action) {
    this.viewModel = viewModel;
    this.action = action;
  }

  public static Action1 create(PayViewModel viewModel, Action1 action) {
    return new PayLoadAction(viewModel, action);
  }

  private static Action1 createPrivate(PayViewModel viewModel, Action1 action) {
    return new PayLoadAction(viewModel, action);
  }

  @Override
  public void call(Object value) {
    this.viewModel.handleOrderResult(this.action, (ResponseJson)value);
  }
}
