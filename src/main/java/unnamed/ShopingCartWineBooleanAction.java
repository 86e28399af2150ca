/*
 * Exposes ShopingCartWineFragment.showData as a raw RxJava Action1, so each Boolean a subscription
 * emits is passed to the fragment held here.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartWineFragment;

import rx.functions.Action1;

public final class ShopingCartWineBooleanAction implements Action1 {
  private final ShopingCartWineFragment fragment;

  private ShopingCartWineBooleanAction(ShopingCartWineFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The private constructor makes this the way in; callers see only Action1.
   */
  public static Action1 create(ShopingCartWineFragment fragment) {
    return new ShopingCartWineBooleanAction(fragment);
  }

  private static Action1 createInstance(ShopingCartWineFragment fragment) {
    return new ShopingCartWineBooleanAction(fragment);
  }

  /**
   * A non-Boolean value throws ClassCastException at this cast; null passes through.
   */
  @Override public void call(Object o) {
    fragment.showData((java.lang.Boolean) o);
  }
}
