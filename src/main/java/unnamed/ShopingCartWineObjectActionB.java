/*
 * Exposes ShopingCartWineFragment.deleteSelected as a raw RxJava Action1 tied to the fragment
 * captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.fragment.ShopingCartWineFragment;

import rx.functions.Action1;

public final class ShopingCartWineObjectActionB implements Action1 {
  private final ShopingCartWineFragment fragment;

  private ShopingCartWineObjectActionB(ShopingCartWineFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new action per call; the constructor is private.
   */
  public static Action1 create(ShopingCartWineFragment fragment) {
    return new ShopingCartWineObjectActionB(fragment);
  }

  private static Action1 createInstance(ShopingCartWineFragment fragment) {
    return new ShopingCartWineObjectActionB(fragment);
  }

  /**
   * No cast: deleteSelected receives the emitted value as a plain Object.
   */
  @Override public void call(Object o) {
    fragment.deleteSelected(o);
  }
}
