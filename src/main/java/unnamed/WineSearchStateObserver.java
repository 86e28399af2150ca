package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.WineSearchActivity;

public final class WineSearchStateObserver implements ObserverAdapter {
  private final WineSearchActivity activity;

  private WineSearchStateObserver(WineSearchActivity activity) {
    this.activity = activity;
  }

  public static ObserverAdapter create(WineSearchActivity activity) {
    return new WineSearchStateObserver(activity);
  }

  private static ObserverAdapter createDefault(WineSearchActivity activity) {
    return new WineSearchStateObserver(activity);
  }

  /**
   * Only Boolean emissions are accepted; any other type throws ClassCastException here, before
   * WineSearchActivity.updateLoadCount is reached for the captured activity.
   */
  @Override
  public void onNext(Object value) {
    activity.updateLoadCount((Boolean) value);
  }
}
