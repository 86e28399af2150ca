/*
 * Passes the Boolean result of a favorite-adding stream to the wrapped listener. The subscriber
 * does not need to know which adapter row or screen owns that listener.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.adapter.ProductBaseRecyclerViewAdapter;

/**
 * Observer that wraps a FavoriteClickListener rather than an activity; each emission goes to
 * onFavoriteResult on that listener.
 */
public final class ProductBaseSelectObserver implements ObserverAdapter {
  private final ProductBaseRecyclerViewAdapter.FavoriteClickListener listener;

  private ProductBaseSelectObserver(ProductBaseRecyclerViewAdapter.FavoriteClickListener listener) {
    this.listener = listener;
  }

  public static ObserverAdapter create(ProductBaseRecyclerViewAdapter.FavoriteClickListener listener) {
    return new ProductBaseSelectObserver(listener);
  }

  private static ObserverAdapter createDefault(
      ProductBaseRecyclerViewAdapter.FavoriteClickListener listener) {
    return new ProductBaseSelectObserver(listener);
  }

  @Override
  public void onNext(Object value) {
    // A non-Boolean emission throws ClassCastException at this cast. A null emission passes the
    // cast and reaches onFavoriteResult as null.
    listener.onFavoriteResult((Boolean) value);
  }
}
