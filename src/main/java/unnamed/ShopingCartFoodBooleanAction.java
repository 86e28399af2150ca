/*
 * Exposes ShopingCartFoodFragment.onCartLoaded as a raw RxJava Action1, so each Boolean a
 * subscription emits reaches the fragment stored here.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartFoodFragment;

import rx.functions.Action1;

public final class ShopingCartFoodBooleanAction implements Action1 {
  private final ShopingCartFoodFragment fragment;

  private ShopingCartFoodBooleanAction(ShopingCartFoodFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructor is private; this returns a new action bound to the given fragment.
   */
  public static Action1 create(ShopingCartFoodFragment fragment) {
    return new ShopingCartFoodBooleanAction(fragment);
  }

  private static Action1 createInstance(ShopingCartFoodFragment fragment) {
    return new ShopingCartFoodBooleanAction(fragment);
  }

  /**
   * The Object argument is cast to Boolean; a wrong type throws ClassCastException.
   */
  @Override public void call(Object o) {
    fragment.onCartLoaded((java.lang.Boolean) o);
  }
}
