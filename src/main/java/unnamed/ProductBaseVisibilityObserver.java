/*
 * Rx observer that passes each emission to the static ProductBaseFragment.notifyRefreshFinished,
 * together with the fragment captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.fragment.ProductBaseFragment;

public final class ProductBaseVisibilityObserver implements ObserverAdapter {
  private final ProductBaseFragment fragment;

  private ProductBaseVisibilityObserver(ProductBaseFragment fragment) {
    this.fragment = fragment;
  }

  public static ObserverAdapter create(ProductBaseFragment fragment) {
    return new ProductBaseVisibilityObserver(fragment);
  }

  private static ObserverAdapter createDefault(ProductBaseFragment fragment) {
    return new ProductBaseVisibilityObserver(fragment);
  }

  @Override
  public void onNext(Object value) {
    // Any non-Boolean emission throws ClassCastException here. A null value passes the cast
    // unchanged.
    ProductBaseFragment.notifyRefreshFinished(fragment, (Boolean) value);
  }
}
