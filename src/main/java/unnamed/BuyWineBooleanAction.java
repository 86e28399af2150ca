package unnamed;

import com.caltanix.sommelier.ui.product.BuyWineActivity;

import rx.functions.Action1;

public final class BuyWineBooleanAction implements Action1 {
  private final BuyWineActivity activity;

  private BuyWineBooleanAction(BuyWineActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyWineActivity activity) {
    return new BuyWineBooleanAction(activity);
  }

  private static Action1 newInstance(BuyWineActivity activity) {
    return new BuyWineBooleanAction(activity);
  }

  @Override
  public void call(Object obj) {
    // A non-Boolean item throws ClassCastException at this cast. A null item passes through to
    // bindOrderInfo as null.
    this.activity.bindOrderInfo((Boolean) obj);
  }
}
