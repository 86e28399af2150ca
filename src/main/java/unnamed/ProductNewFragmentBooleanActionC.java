/*
 * Exposes ProductRecyclerViewNewFragment.showProducts as a raw RxJava Action1, so each Boolean a
 * subscription delivers is shown through the captured fragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewNewFragment;

import rx.functions.Action1;

public final class ProductNewFragmentBooleanActionC implements Action1 {
  private final ProductRecyclerViewNewFragment fragment;

  private ProductNewFragmentBooleanActionC(ProductRecyclerViewNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call, bound to the fragment given; the constructor is private.
   */
  public static Action1 create(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentBooleanActionC(fragment);
  }

  private static Action1 createInstance(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentBooleanActionC(fragment);
  }

  /**
   * Cast to Boolean happens here; a non-Boolean value throws ClassCastException, null passes
   * through.
   */
  @Override public void call(Object o) {
    fragment.showProducts((java.lang.Boolean) o);
  }
}
