/*
 * Hands each List emitted by an RxJava stream to the static RefundFragment.dispatchVouchers,
 * together with the fragment captured by create.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.refund.RefundFragment;

import java.util.List;

import rx.functions.Action1;

public final class RefundListAction implements Action1 {
  private final RefundFragment fragment;

  private RefundListAction(RefundFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RefundFragment fragment) {
    return new RefundListAction(fragment);
  }

  private static Action1 newInstance(RefundFragment fragment) {
    return new RefundListAction(fragment);
  }

  @Override
  public void call(Object obj) {
    // The raw List cast checks only that the item is a List, not what its elements are; null
    // passes through as null.
    RefundFragment.dispatchVouchers(this.fragment, (List) obj);
  }
}
