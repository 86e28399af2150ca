package unnamed;

import com.caltanix.sommelier.ui.product.BuyFoodActivity;

import rx.functions.Action1;

public final class BuyFoodObjectThirdAction implements Action1 {
  private final BuyFoodActivity activity;

  private BuyFoodObjectThirdAction(BuyFoodActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyFoodActivity activity) {
    return new BuyFoodObjectThirdAction(activity);
  }

  private static Action1 newInstance(BuyFoodActivity activity) {
    return new BuyFoodObjectThirdAction(activity);
  }

  @Override
  public void call(Object obj) {
    // No cast here, so forwardShopStorePayment receives the item with whatever type the source emits,
    // including null.
    BuyFoodActivity.forwardShopStorePayment(this.activity, obj);
  }
}
