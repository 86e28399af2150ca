/*
 * Lets an RxJava subscription drive the static WineRecyclerViewNewFragment.updateLoadCount,
 * passing the captured fragment explicitly with each Boolean.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.fragment.WineRecyclerViewNewFragment;

import rx.functions.Action1;

public final class WineNewFragmentBooleanActionB implements Action1 {
  private final WineRecyclerViewNewFragment fragment;

  private WineNewFragmentBooleanActionB(WineRecyclerViewNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call, typed only as Action1.
   */
  public static Action1 create(WineRecyclerViewNewFragment fragment) {
    return new WineNewFragmentBooleanActionB(fragment);
  }

  private static Action1 createInstance(WineRecyclerViewNewFragment fragment) {
    return new WineNewFragmentBooleanActionB(fragment);
  }

  /**
   * A non-Boolean value throws ClassCastException at this cast; null passes through unchanged.
   */
  @Override public void call(Object o) {
    WineRecyclerViewNewFragment.updateLoadCount(fragment, (java.lang.Boolean) o);
  }
}
