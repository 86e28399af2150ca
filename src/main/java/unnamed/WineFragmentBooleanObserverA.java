/*
 * Observer adapter that hands every emitted Boolean to the instance method
 * WineRecyclerViewFragment.onRefreshFinished on the fragment captured here.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewFragment;

public final class WineFragmentBooleanObserverA implements ObserverAdapter {
  private final WineRecyclerViewFragment fragment;

  private WineFragmentBooleanObserverA(WineRecyclerViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructor is private; this returns a new adapter typed as ObserverAdapter.
   */
  public static ObserverAdapter create(WineRecyclerViewFragment fragment) {
    return new WineFragmentBooleanObserverA(fragment);
  }

  private static ObserverAdapter createInstance(WineRecyclerViewFragment fragment) {
    return new WineFragmentBooleanObserverA(fragment);
  }

  /**
   * The value is cast to Boolean first; a wrong type throws ClassCastException before the fragment
   * is called.
   */
  @Override public void onNext(Object o) {
    fragment.onRefreshFinished((java.lang.Boolean) o);
  }
}
