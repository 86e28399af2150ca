package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Passes each emitted ResponseJson, with the bound view model, to onWechatPayResult. Other value
 * types throw ClassCastException.
 */
public final class PayResponseAction implements Action1 {
  private final PayViewModel viewModel;

  private PayResponseAction(PayViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static Action1 create(PayViewModel viewModel) {
    return new PayResponseAction(viewModel);
  }

  private static Action1 createPrivate(PayViewModel viewModel) {
    return new PayResponseAction(viewModel);
  }

  @Override
  public void call(Object value) {
    this.viewModel.onWechatPayResult((ResponseJson)value);
  }
}
