package unnamed;

import com.caltanix.sommelier.ui.product.BuyWineActivity;

import rx.functions.Action1;

/**
 * Holds the activity strongly for as long as the subscription keeps this action alive.
 */
public final class BuyWineObjectAction implements Action1 {
  private final BuyWineActivity activity;

  private BuyWineObjectAction(BuyWineActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyWineActivity activity) {
    return new BuyWineObjectAction(activity);
  }

  private static Action1 newInstance(BuyWineActivity activity) {
    return new BuyWineObjectAction(activity);
  }

  @Override
  public void call(Object obj) {
    // No cast here, so the item reaches showCouponPopup with whatever type the source emits.
    this.activity.showCouponPopup(obj);
  }
}
