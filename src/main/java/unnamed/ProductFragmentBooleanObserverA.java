/*
 * Adapts an observer callback into a call on a ProductRecyclerViewFragment, so each Boolean a
 * stream emits reaches the fragment's static dispatchLoadFinished along with the fragment captured
 * here.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewFragment;

public final class ProductFragmentBooleanObserverA implements ObserverAdapter {
  private final ProductRecyclerViewFragment fragment;

  private ProductFragmentBooleanObserverA(ProductRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  public static ObserverAdapter create(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentBooleanObserverA(fragment);
  }

  private static ObserverAdapter createInstance(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentBooleanObserverA(fragment);
  }

  /**
   * Each emitted value is cast to Boolean; any other type throws ClassCastException here, while
   * null passes the cast and is forwarded as is.
   */
  @Override public void onNext(Object o) {
    ProductRecyclerViewFragment.dispatchLoadFinished(fragment, (java.lang.Boolean) o);
  }
}
