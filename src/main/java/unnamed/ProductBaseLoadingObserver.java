/*
 * Rx observer that passes each emission to the static ProductBaseFragment.notifyLoadFinished,
 * together with the fragment captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.fragment.ProductBaseFragment;

public final class ProductBaseLoadingObserver implements ObserverAdapter {
  private final ProductBaseFragment fragment;

  private ProductBaseLoadingObserver(ProductBaseFragment fragment) {
    this.fragment = fragment;
  }

  public static ObserverAdapter create(ProductBaseFragment fragment) {
    return new ProductBaseLoadingObserver(fragment);
  }

  private static ObserverAdapter createDefault(ProductBaseFragment fragment) {
    return new ProductBaseLoadingObserver(fragment);
  }

  @Override
  public void onNext(Object value) {
    // Any non-Boolean emission throws ClassCastException here. A null value passes the cast
    // unchanged.
    ProductBaseFragment.notifyLoadFinished(fragment, (Boolean) value);
  }
}
