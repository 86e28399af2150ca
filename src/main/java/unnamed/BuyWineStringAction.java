package unnamed;

import com.caltanix.sommelier.ui.product.BuyWineActivity;

import rx.functions.Action1;

public final class BuyWineStringAction implements Action1 {
  private final BuyWineActivity activity;

  private BuyWineStringAction(BuyWineActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyWineActivity activity) {
    return new BuyWineStringAction(activity);
  }

  private static Action1 newInstance(BuyWineActivity activity) {
    return new BuyWineStringAction(activity);
  }

  @Override
  public void call(Object obj) {
    // A non-String item throws ClassCastException at this cast. A null item reaches goPaymentPage
    // as null.
    this.activity.goPaymentPage((String) obj);
  }
}
