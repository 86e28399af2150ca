package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.pay.fragment.WinePayMentFragment;

import rx.functions.Action1;

/**
 * Passes each emitted OrderDetailInfo, with the bound fragment, to applyOrderDetail. Any other
 * value type throws ClassCastException.
 */
public final class WinePayOrderAction implements Action1 {
  private final WinePayMentFragment fragment;

  private WinePayOrderAction(WinePayMentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(WinePayMentFragment fragment) {
    return new WinePayOrderAction(fragment);
  }

  private static Action1 createPrivate(WinePayMentFragment fragment) {
    return new WinePayOrderAction(fragment);
  }

  @Override
  public void call(Object value) {
    this.fragment.applyOrderDetail((OrderDetailInfo)value);
  }
}
