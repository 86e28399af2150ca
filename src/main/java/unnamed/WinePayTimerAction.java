package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.pay.fragment.WinePayMentFragment$2;

import rx.functions.Action1;

/**
 * Binds the WinePayMentFragment$2 callback and an id at creation. Each emitted OrderDetailInfo is
 * passed with both to shareOrderFrom.
 */
public final class WinePayTimerAction implements Action1 {
  private final WinePayMentFragment$2 callback;
  private final Long id;

  private WinePayTimerAction(WinePayMentFragment$2 callback, Long id) {
    this.callback = callback;
    this.id = id;
  }

  public static Action1 create(WinePayMentFragment$2 callback, Long id) {
    return new WinePayTimerAction(callback, id);
  }

  private static Action1 createPrivate(WinePayMentFragment$2 callback, Long id) {
    return new WinePayTimerAction(callback, id);
  }

  @Override
  public void call(Object value) {
    WinePayMentFragment$2.shareOrderFrom(this.callback, this.id, (OrderDetailInfo)value);
  }
}
