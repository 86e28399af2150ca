/*
 * Connects an observed Boolean stream to ProductRecyclerViewFragment's static
 * dispatchRefreshFinished, giving that method the fragment this adapter was built around.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewFragment;

public final class ProductFragmentBooleanObserverD implements ObserverAdapter {
  private final ProductRecyclerViewFragment fragment;

  private ProductFragmentBooleanObserverD(ProductRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new adapter on every call; two calls for one fragment give two separate objects.
   */
  public static ObserverAdapter create(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentBooleanObserverD(fragment);
  }

  private static ObserverAdapter createInstance(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentBooleanObserverD(fragment);
  }

  /**
   * The cast throws ClassCastException for a non-Boolean value; null goes through the cast and on
   * to the fragment.
   */
  @Override public void onNext(Object o) {
    ProductRecyclerViewFragment.dispatchRefreshFinished(fragment, (java.lang.Boolean) o);
  }
}
