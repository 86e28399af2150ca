package unnamed;

import com.caltanix.sommelier.ui.product.BuyFoodActivity;

import rx.functions.Action1;

public final class BuyFoodBooleanAction implements Action1 {
  private final BuyFoodActivity activity;

  private BuyFoodBooleanAction(BuyFoodActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyFoodActivity activity) {
    return new BuyFoodBooleanAction(activity);
  }

  private static Action1 newInstance(BuyFoodActivity activity) {
    return new BuyFoodBooleanAction(activity);
  }

  @Override
  public void call(Object obj) {
    // A non-Boolean item throws ClassCastException at this cast. A null item passes through to
    // forwardInfoLoaded as null.
    BuyFoodActivity.forwardInfoLoaded(this.activity, (Boolean) obj);
  }
}
