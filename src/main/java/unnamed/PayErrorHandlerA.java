/*
 * Binds one callback so an Rx error slot can reach the static PayViewModel.onDeliveryPayError; no
 * view model instance is kept.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;

import rx.functions.Action1;

/**
 * Error action that hands each Throwable, with the stored callback, to
 * PayViewModel.onDeliveryPayError.
 */
public final class PayErrorHandlerA implements Action1 {
  private final Action1 callback;

  private PayErrorHandlerA(Action1 callback) {
    this.callback = callback;
  }

  public static Action1 create(Action1 callback) {
    return new PayErrorHandlerA(callback);
  }

  private static Action1 newInstance(Action1 callback) {
    return new PayErrorHandlerA(callback);
  }

  @Override
  public void call(Object error) {
    // A null error passes the cast as null; any value that is not a Throwable throws
    // ClassCastException here.
    PayViewModel.onDeliveryPayError(this.callback, (Throwable)error);
  }
}
