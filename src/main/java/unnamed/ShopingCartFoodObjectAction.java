/*
 * Exposes ShopingCartFoodFragment.confirmDelete as a raw RxJava Action1 bound to one fragment
 * instance.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartFoodFragment;

import rx.functions.Action1;

public final class ShopingCartFoodObjectAction implements Action1 {
  private final ShopingCartFoodFragment fragment;

  private ShopingCartFoodObjectAction(ShopingCartFoodFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action each call; the constructor is private.
   */
  public static Action1 create(ShopingCartFoodFragment fragment) {
    return new ShopingCartFoodObjectAction(fragment);
  }

  private static Action1 createInstance(ShopingCartFoodFragment fragment) {
    return new ShopingCartFoodObjectAction(fragment);
  }

  /**
   * No cast here: the emitted value reaches confirmDelete as a plain Object, whatever its type.
   */
  @Override public void call(Object o) {
    fragment.confirmDelete(o);
  }
}
