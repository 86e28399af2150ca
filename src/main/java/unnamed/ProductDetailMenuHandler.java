package unnamed;

import android.view.MenuItem;

import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action1;

/**
 * Passes each Integer to ProductDetailViewModel.updateFavoriteMenuItem with the captured
 * MenuItem. No model reference is held.
 */
public final class ProductDetailMenuHandler implements Action1 {
  private final MenuItem menuItem;

  private ProductDetailMenuHandler(MenuItem menuItem) {
    this.menuItem = menuItem;
  }

  public static Action1 create(MenuItem menuItem) {
    return new ProductDetailMenuHandler(menuItem);
  }

  @Override public void call(Object value) {
    ProductDetailViewModel.updateFavoriteMenuItem(menuItem, (Integer) value);
  }
}
