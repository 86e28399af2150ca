package unnamed;

import com.caltanix.sommelier.ui.product.BuyWineActivity;

import rx.functions.Action1;

public final class BuyWineObjectFifthAction implements Action1 {
  private final BuyWineActivity activity;

  private BuyWineObjectFifthAction(BuyWineActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyWineActivity activity) {
    return new BuyWineObjectFifthAction(activity);
  }

  private static Action1 newInstance(BuyWineActivity activity) {
    return new BuyWineObjectFifthAction(activity);
  }

  @Override
  public void call(Object obj) {
    // No cast here, so goToPayment receives the item with whatever type the source emits,
    // including null.
    this.activity.goToPayment(obj);
  }
}
