package unnamed;

import com.caltanix.sommelier.ui.product.BuyFoodActivity;

import rx.functions.Action1;

public final class BuyFoodBooleanAltAction implements Action1 {
  private final BuyFoodActivity activity;

  private BuyFoodBooleanAltAction(BuyFoodActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyFoodActivity activity) {
    return new BuyFoodBooleanAltAction(activity);
  }

  private static Action1 newInstance(BuyFoodActivity activity) {
    return new BuyFoodBooleanAltAction(activity);
  }

  @Override
  public void call(Object obj) {
    // A non-Boolean item throws ClassCastException at this cast. A null item passes through to
    // forwardPayResult unchanged.
    BuyFoodActivity.forwardPayResult(this.activity, (Boolean) obj);
  }
}
