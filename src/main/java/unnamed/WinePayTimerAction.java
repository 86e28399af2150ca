package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Binds a share callback and an id at creation. Each emitted OrderDetailInfo is passed with the id
 * to that callback. (WinePayMentFragment's contact picker is an anonymous class, so its share
 * method cannot be named here.)
 */
public final class WinePayTimerAction implements Action1 {
  private final Action2 callback;
  private final Long id;

  private WinePayTimerAction(Action2 callback, Long id) {
    this.callback = callback;
    this.id = id;
  }

  public static Action1 create(Action2 callback, Long id) {
    return new WinePayTimerAction(callback, id);
  }

  private static Action1 createPrivate(Action2 callback, Long id) {
    return new WinePayTimerAction(callback, id);
  }

  @Override
  public void call(Object value) {
    this.callback.call(this.id, (OrderDetailInfo)value);
  }
}
