/*
 * Rx observer that passes each Boolean emission to ProductSearchActivity.updateLoadCount on the
 * activity captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.ProductSearchActivity;

public final class SearchStateObserver implements ObserverAdapter {
  private final ProductSearchActivity activity;

  private SearchStateObserver(ProductSearchActivity activity) {
    this.activity = activity;
  }

  public static ObserverAdapter create(ProductSearchActivity activity) {
    return new SearchStateObserver(activity);
  }

  private static ObserverAdapter createDefault(ProductSearchActivity activity) {
    return new SearchStateObserver(activity);
  }

  @Override
  public void onNext(Object value) {
    // A non-Boolean emission throws ClassCastException at this cast. A null passes the cast
    // unchanged.
    activity.updateLoadCount((Boolean) value);
  }
}
