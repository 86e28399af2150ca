/*
 * Wraps the static WineRecyclerViewNewFragment.showResultWithLoadCount as a raw Action1, giving it
 * the fragment stored here plus each emitted Boolean.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewNewFragment;

import rx.functions.Action1;

public final class WineNewFragmentBooleanActionC implements Action1 {
  private final WineRecyclerViewNewFragment fragment;

  private WineNewFragmentBooleanActionC(WineRecyclerViewNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The private constructor leaves this factory as the entry point.
   */
  public static Action1 create(WineRecyclerViewNewFragment fragment) {
    return new WineNewFragmentBooleanActionC(fragment);
  }

  private static Action1 createInstance(WineRecyclerViewNewFragment fragment) {
    return new WineNewFragmentBooleanActionC(fragment);
  }

  /**
   * Cast to Boolean happens here; anything else throws ClassCastException before the fragment is
   * reached.
   */
  @Override public void call(Object o) {
    WineRecyclerViewNewFragment.showResultWithLoadCount(fragment, (java.lang.Boolean) o);
  }
}
