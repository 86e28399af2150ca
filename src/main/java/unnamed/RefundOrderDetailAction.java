/*
 * Delivers OrderDetailInfo items from an RxJava stream to the static
 * RefundFragment.dispatchOrderDetail, pairing each one with the fragment given to create.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.order.refund.RefundFragment;

import rx.functions.Action1;

public final class RefundOrderDetailAction implements Action1 {
  private final RefundFragment fragment;

  private RefundOrderDetailAction(RefundFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RefundFragment fragment) {
    return new RefundOrderDetailAction(fragment);
  }

  private static Action1 newInstance(RefundFragment fragment) {
    return new RefundOrderDetailAction(fragment);
  }

  @Override
  public void call(Object obj) {
    // An item of any other type throws ClassCastException here; null reaches dispatchOrderDetail
    // as null.
    RefundFragment.dispatchOrderDetail(this.fragment, (OrderDetailInfo) obj);
  }
}
