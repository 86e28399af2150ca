/*
 * Lets an RxJava subscription call back into the food list adapter for one specific order. create
 * captures the adapter and the order, and each call forwards that order plus the raw emission.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.ui.order.adapter.OrderFoodListAdapter;

import rx.functions.Action1;

/**
 * Action bound to one adapter and order. Each emitted value is passed uncast to
 * OrderFoodListAdapter.handleCancelAction.
 */
public final class OrderFoodActionB implements Action1 {
  private final OrderFoodListAdapter adapter;

  /**
   * The order fixed at creation, reused on every call.
   */
  private final OrderInfo          info;

  private OrderFoodActionB(OrderFoodListAdapter adapter, OrderInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  public static Action1 create(OrderFoodListAdapter adapter, OrderInfo info) {
    return new OrderFoodActionB(adapter, info);
  }

  private static Action1 createAlt(OrderFoodListAdapter adapter, OrderInfo info) {
    return new OrderFoodActionB(adapter, info);
  }

  @Override
  public void call(Object p1) {
    adapter.handleCancelAction(info, p1);
  }
}
