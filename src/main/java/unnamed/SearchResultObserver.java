/*
 * Rx observer that passes each Boolean emission to ProductSearchActivity.showResult on the
 * activity captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.ProductSearchActivity;

public final class SearchResultObserver implements ObserverAdapter {
  private final ProductSearchActivity activity;

  private SearchResultObserver(ProductSearchActivity activity) {
    this.activity = activity;
  }

  public static ObserverAdapter create(ProductSearchActivity activity) {
    return new SearchResultObserver(activity);
  }

  private static ObserverAdapter createDefault(ProductSearchActivity activity) {
    return new SearchResultObserver(activity);
  }

  @Override
  public void onNext(Object value) {
    // A non-Boolean emission throws ClassCastException at this cast. A null passes the cast
    // unchanged.
    activity.showResult((Boolean) value);
  }
}
