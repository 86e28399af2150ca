/*
 * Forwards each Boolean an observed stream emits to ProductRecyclerViewFragment's static
 * dispatchRefreshFinished2, passing the fragment held since construction as its first argument.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewFragment;

public final class ProductFragmentBooleanObserverB implements ObserverAdapter {
  /**
   * Set once in the private constructor and never reassigned, so one instance always targets the
   * same fragment.
   */
  private final ProductRecyclerViewFragment fragment;

  private ProductFragmentBooleanObserverB(ProductRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  public static ObserverAdapter create(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentBooleanObserverB(fragment);
  }

  private static ObserverAdapter createInstance(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentBooleanObserverB(fragment);
  }

  /**
   * The cast fails with ClassCastException for any non-Boolean value; null passes the cast and is
   * handed on unchanged.
   */
  @Override public void onNext(Object o) {
    ProductRecyclerViewFragment.dispatchRefreshFinished2(fragment, (java.lang.Boolean) o);
  }
}
