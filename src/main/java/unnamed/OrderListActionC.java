/*
 * Lets an RxJava subscription call back into the order list adapter for one fixed order. create
 * captures the adapter and the order, and each call forwards that order plus the raw emission.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.ui.order.adapter.OrderListAdapter;

import rx.functions.Action1;

/**
 * Action bound to one adapter and order. Each emitted value is passed uncast to
 * OrderListAdapter.chatItem.
 */
public final class OrderListActionC implements Action1 {
  private final OrderListAdapter adapter;

  /**
   * The order fixed at creation, reused on every call.
   */
  private final OrderInfo        info;

  private OrderListActionC(OrderListAdapter adapter, OrderInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  public static Action1 create(OrderListAdapter adapter, OrderInfo info) {
    return new OrderListActionC(adapter, info);
  }

  private static Action1 createAlt(OrderListAdapter adapter, OrderInfo info) {
    return new OrderListActionC(adapter, info);
  }

  @Override
  public void call(Object p1) {
    adapter.chatItem(info, p1);
  }
}
