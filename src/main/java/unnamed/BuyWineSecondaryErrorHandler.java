/*
 * Rx Action1 that casts each item to Throwable and forwards it with the captured action to
 * BuyWineViewModel.onDeliveryPayError; a non-Throwable item throws ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.BuyWineViewModel;

import rx.functions.Action1;

public final class BuyWineSecondaryErrorHandler implements Action1 {
  private final Action1 action;

  private BuyWineSecondaryErrorHandler(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new BuyWineSecondaryErrorHandler(action);
  }

  @Override public void call(Object throwable) {
    BuyWineViewModel.onDeliveryPayError(action, (Throwable) throwable);
  }
}
