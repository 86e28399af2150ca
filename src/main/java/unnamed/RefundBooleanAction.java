/*
 * Forwards Boolean results from an RxJava stream to the static
 * RefundFragment.dispatchRefundResult. The fragment captured by create goes in as the first
 * argument, because the static method takes the fragment explicitly rather than being called on
 * it.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.refund.RefundFragment;

import rx.functions.Action1;

public final class RefundBooleanAction implements Action1 {
  private final RefundFragment fragment;

  private RefundBooleanAction(RefundFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(RefundFragment fragment) {
    return new RefundBooleanAction(fragment);
  }

  private static Action1 newInstance(RefundFragment fragment) {
    return new RefundBooleanAction(fragment);
  }

  @Override
  public void call(Object obj) {
    // A non-Boolean item throws ClassCastException here. A null item reaches
    // dispatchRefundResult as null.
    RefundFragment.dispatchRefundResult(this.fragment, (Boolean) obj);
  }
}
