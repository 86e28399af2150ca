package unnamed;

import com.caltanix.sommelier.ui.product.BuyWineActivity;

import rx.functions.Action1;

public final class BuyWineObjectThirdAction implements Action1 {
  private final BuyWineActivity activity;

  private BuyWineObjectThirdAction(BuyWineActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyWineActivity activity) {
    return new BuyWineObjectThirdAction(activity);
  }

  private static Action1 newInstance(BuyWineActivity activity) {
    return new BuyWineObjectThirdAction(activity);
  }

  @Override
  public void call(Object obj) {
    // No cast here, so openEditAddress receives the item with whatever type the source emits,
    // including null.
    this.activity.openEditAddress(obj);
  }
}
