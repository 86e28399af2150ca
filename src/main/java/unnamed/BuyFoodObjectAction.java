package unnamed;

import com.caltanix.sommelier.ui.product.BuyFoodActivity;

import rx.functions.Action1;

/**
 * Holds the activity strongly for as long as the subscription keeps this action alive.
 */
public final class BuyFoodObjectAction implements Action1 {
  private final BuyFoodActivity activity;

  private BuyFoodObjectAction(BuyFoodActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyFoodActivity activity) {
    return new BuyFoodObjectAction(activity);
  }

  private static Action1 newInstance(BuyFoodActivity activity) {
    return new BuyFoodObjectAction(activity);
  }

  @Override
  public void call(Object obj) {
    // No cast here, so the item reaches forwardCouponPopup with whatever type the source emits.
    BuyFoodActivity.forwardCouponPopup(this.activity, obj);
  }
}
