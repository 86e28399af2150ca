/*
 * Observer adapter that routes every emitted Boolean into ProductRecyclerViewFragment's static
 * dispatchLoadCount, with the fragment captured at creation passed in explicitly.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.fragment.ProductRecyclerViewFragment;

public final class ProductFragmentBooleanObserverC implements ObserverAdapter {
  private final ProductRecyclerViewFragment fragment;

  private ProductFragmentBooleanObserverC(ProductRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this is how callers get an instance, typed only as
   * ObserverAdapter.
   */
  public static ObserverAdapter create(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentBooleanObserverC(fragment);
  }

  private static ObserverAdapter createInstance(ProductRecyclerViewFragment fragment) {
    return new ProductFragmentBooleanObserverC(fragment);
  }

  /**
   * The value arrives as Object and is cast to Boolean; a wrong type throws ClassCastException
   * before the fragment is reached.
   */
  @Override public void onNext(Object o) {
    ProductRecyclerViewFragment.dispatchLoadCount(fragment, (java.lang.Boolean) o);
  }
}
