package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.WineSearchActivity;

public final class WineSearchResultObserver implements ObserverAdapter {
  private final WineSearchActivity activity;

  private WineSearchResultObserver(WineSearchActivity activity) {
    this.activity = activity;
  }

  public static ObserverAdapter create(WineSearchActivity activity) {
    return new WineSearchResultObserver(activity);
  }

  private static ObserverAdapter createDefault(WineSearchActivity activity) {
    return new WineSearchResultObserver(activity);
  }

  /**
   * Only Boolean emissions are accepted; any other type throws ClassCastException here, before
   * WineSearchActivity.onSearchResult is reached for the captured activity.
   */
  @Override
  public void onNext(Object value) {
    activity.onSearchResult((Boolean) value);
  }
}
