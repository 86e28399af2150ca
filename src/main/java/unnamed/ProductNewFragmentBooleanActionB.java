/*
 * Lets an RxJava subscription feed Boolean values into
 * ProductRecyclerViewNewFragment.updateLoadCount by exposing that call as a raw Action1 bound to
 * one fragment.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewNewFragment;

import rx.functions.Action1;

public final class ProductNewFragmentBooleanActionB implements Action1 {
  private final ProductRecyclerViewNewFragment fragment;

  private ProductNewFragmentBooleanActionB(ProductRecyclerViewNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The private constructor makes this the entry point; the caller sees only the Action1
   * interface.
   */
  public static Action1 create(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentBooleanActionB(fragment);
  }

  private static Action1 createInstance(ProductRecyclerViewNewFragment fragment) {
    return new ProductNewFragmentBooleanActionB(fragment);
  }

  /**
   * The raw Object argument is cast to Boolean; a wrong type throws ClassCastException here.
   */
  @Override public void call(Object o) {
    fragment.updateLoadCount((java.lang.Boolean) o);
  }
}
