package unnamed;

import com.caltanix.sommelier.ui.product.BuyFoodActivity;

import rx.functions.Action1;

public final class BuyFoodObjectAltAction implements Action1 {
  private final BuyFoodActivity activity;

  private BuyFoodObjectAltAction(BuyFoodActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyFoodActivity activity) {
    return new BuyFoodObjectAltAction(activity);
  }

  private static Action1 newInstance(BuyFoodActivity activity) {
    return new BuyFoodObjectAltAction(activity);
  }

  @Override
  public void call(Object obj) {
    // No cast here, so forwardPaymentTypes receives the item with whatever type the source emits,
    // including null.
    BuyFoodActivity.forwardPaymentTypes(this.activity, obj);
  }
}
