package unnamed;

import com.biz.app.base.BaseActivity;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Response action holding the view model, two callbacks and an activity. All of them go to
 * PayViewModel.onOrderPayResult with each ResponseJson.
 */
public final class PayActivityResponseHandlerA implements Action1 {
  private final PayViewModel viewModel;
  private final Action1 firstCallback;
  /**
   * The activity stays strongly referenced for as long as this action is.
   */
  private final BaseActivity activity;
  private final Action1 secondCallback;

  private PayActivityResponseHandlerA(PayViewModel viewModel, Action1 firstCallback, BaseActivity activity,
      Action1 secondCallback) {
    this.viewModel = viewModel;
    this.firstCallback = firstCallback;
    this.activity = activity;
    this.secondCallback = secondCallback;
  }

  public static Action1 create(PayViewModel viewModel, Action1 firstCallback, BaseActivity activity, Action1 secondCallback) {
    return new PayActivityResponseHandlerA(viewModel, firstCallback, activity, secondCallback);
  }

  private static Action1 newInstance(PayViewModel viewModel, Action1 firstCallback, BaseActivity activity, Action1 secondCallback) {
    return new PayActivityResponseHandlerA(viewModel, firstCallback, activity, secondCallback);
  }

  @Override
  public void call(Object response) {
    // The activity sits between the two callbacks, and the order must stay in step with
    // onOrderPayResult. Values that are not a ResponseJson throw ClassCastException.
    this.viewModel.onOrderPayResult(this.firstCallback, this.activity, this.secondCallback, (ResponseJson)response);
  }
}
