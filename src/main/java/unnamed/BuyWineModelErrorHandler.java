/*
 * Rx Action1 holding a BuyWineViewModel; each item is cast to Throwable and handed with that model
 * to the static BuyWineViewModel.showError, and non-Throwable items throw ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.BuyWineViewModel;

import rx.functions.Action1;

public final class BuyWineModelErrorHandler implements Action1 {
  private final BuyWineViewModel model;

  private BuyWineModelErrorHandler(BuyWineViewModel model) {
    this.model = model;
  }

  public static Action1 create(BuyWineViewModel model) {
    return new BuyWineModelErrorHandler(model);
  }

  @Override public void call(Object throwable) {
    BuyWineViewModel.showError(model, (Throwable) throwable);
  }
}
