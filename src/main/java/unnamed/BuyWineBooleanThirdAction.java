package unnamed;

import com.caltanix.sommelier.ui.product.BuyWineActivity;

import rx.functions.Action1;

public final class BuyWineBooleanThirdAction implements Action1 {
  private final BuyWineActivity activity;

  private BuyWineBooleanThirdAction(BuyWineActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BuyWineActivity activity) {
    return new BuyWineBooleanThirdAction(activity);
  }

  private static Action1 newInstance(BuyWineActivity activity) {
    return new BuyWineBooleanThirdAction(activity);
  }

  @Override
  public void call(Object obj) {
    // A non-Boolean item throws ClassCastException at this cast. A null item passes through to
    // handlePayResult unchanged.
    this.activity.handlePayResult((Boolean) obj);
  }
}
