/*
 * Rx Action1 holding a BuyFoodViewModel; each item is cast to Throwable and handed with that model
 * to the static BuyFoodViewModel.showError, and non-Throwable items throw ClassCastException.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.model.BuyFoodViewModel;

import rx.functions.Action1;

public final class BuyFoodModelErrorHandler implements Action1 {
  private final BuyFoodViewModel model;

  private BuyFoodModelErrorHandler(BuyFoodViewModel model) {
    this.model = model;
  }

  public static Action1 create(BuyFoodViewModel model) {
    return new BuyFoodModelErrorHandler(model);
  }

  @Override public void call(Object throwable) {
    BuyFoodViewModel.showError(model, (Throwable) throwable);
  }
}
