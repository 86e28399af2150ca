/*
 * Keeps only a callback, since notifyPayResult is static on PayViewModel, and passes it along with
 * every PayResult an Rx stream emits.
 */
package unnamed;

import com.biz.app.entity.PayResult;
import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Result action that hands each PayResult and the stored callback to PayViewModel.notifyPayResult.
 */
public final class PayResultHandlerA implements Action1 {
  private final Action1 callback;

  private PayResultHandlerA(Action1 callback) {
    this.callback = callback;
  }

  public static Action1 create(Action1 callback) {
    return new PayResultHandlerA(callback);
  }

  private static Action1 newInstance(Action1 callback) {
    return new PayResultHandlerA(callback);
  }

  @Override
  public void call(Object result) {
    // Any value that is not a PayResult throws ClassCastException; null reaches notifyPayResult as
    // null.
    PayViewModel.notifyPayResult(this.callback, (PayResult)result);
  }
}
