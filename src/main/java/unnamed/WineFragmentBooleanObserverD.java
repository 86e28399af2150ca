/*
 * Passes each Boolean an observed stream emits to WineRecyclerViewFragment.showRefreshResult on
 * the fragment stored at construction.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewFragment;

public final class WineFragmentBooleanObserverD implements ObserverAdapter {
  private final WineRecyclerViewFragment fragment;

  private WineFragmentBooleanObserverD(WineRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new adapter every call; the constructor is private.
   */
  public static ObserverAdapter create(WineRecyclerViewFragment fragment) {
    return new WineFragmentBooleanObserverD(fragment);
  }

  private static ObserverAdapter createInstance(WineRecyclerViewFragment fragment) {
    return new WineFragmentBooleanObserverD(fragment);
  }

  /**
   * The value is cast to Boolean; a wrong type throws ClassCastException, while null is forwarded
   * as is.
   */
  @Override public void onNext(Object o) {
    fragment.showRefreshResult((java.lang.Boolean) o);
  }
}
