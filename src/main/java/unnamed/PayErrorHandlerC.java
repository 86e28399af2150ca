/*
 * Binds one callback so an Rx error slot can reach the static PayViewModel.onWechatError; no view
 * model instance is kept.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Error action that hands each Throwable, with the stored callback, to
 * PayViewModel.onWechatError.
 */
public final class PayErrorHandlerC implements Action1 {
  private final Action1 callback;

  private PayErrorHandlerC(Action1 callback) {
    this.callback = callback;
  }

  public static Action1 create(Action1 callback) {
    return new PayErrorHandlerC(callback);
  }

  private static Action1 newInstance(Action1 callback) {
    return new PayErrorHandlerC(callback);
  }

  @Override
  public void call(Object error) {
    // A null error casts to null; any value that is not a Throwable throws ClassCastException
    // before the call.
    PayViewModel.onWechatError(this.callback, (Throwable)error);
  }
}
