/*
 * Wraps ProductRecyclerViewNewFragment.onDataLoaded as an RxJava Action1, so a subscription
 * emitting Boolean values can call that instance method directly.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewNewFragment;

import rx.functions.Action1;

public final class ProductNewFragmentBooleanActionA implements Action1 {
  private final ProductRecyclerViewNewFragment fragment;

  private ProductNewFragmentBooleanActionA(ProductRecyclerViewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentBooleanActionA(fragment);
  }

  private static Action1 createInstance(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentBooleanActionA(fragment);
  }

  /**
   * Action1 is used raw, so the argument comes in as Object; anything other than a Boolean or null
   * fails the cast with ClassCastException.
   */
  @Override public void call(Object o) {
    fragment.onDataLoaded((java.lang.Boolean) o);
  }
}
