package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.pay.fragment.FoodPayMentFramgent;

import rx.functions.Action1;

/**
 * Passes each emitted OrderDetailInfo, with the bound fragment, to onOrderDetailLoaded. Any
 * other value type throws ClassCastException.
 */
public final class FoodPayOrderAction implements Action1 {
  private final FoodPayMentFramgent fragment;

  private FoodPayOrderAction(FoodPayMentFramgent fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(FoodPayMentFramgent fragment) {
    return new FoodPayOrderAction(fragment);
  }

  private static Action1 createPrivate(FoodPayMentFramgent fragment) {
    return new FoodPayOrderAction(fragment);
  }

  @Override
  public void call(Object value) {
    this.fragment.onOrderDetailLoaded((OrderDetailInfo)value);
  }
}
