package unnamed;

import com.caltanix.sommelier.ui.product.BuyFoodActivity;

import rx.functions.Action1;

public final class BuyFoodStringAction implements Action1 {
  private final BuyFoodActivity activity;

  private BuyFoodStringAction(BuyFoodActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyFoodActivity activity) {
    return new BuyFoodStringAction(activity);
  }

  private static Action1 newInstance(BuyFoodActivity activity) {
    return new BuyFoodStringAction(activity);
  }

  @Override
  public void call(Object obj) {
    // A non-String item throws ClassCastException at this cast. A null item reaches forwardOpenPaymentPage
    // as null.
    BuyFoodActivity.forwardOpenPaymentPage(this.activity, (String) obj);
  }
}
