package unnamed;

import android.widget.TextView;

import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action1;

/**
 * Passes each Integer to ProductDetailViewModel.updateFavoriteText with the captured model and
 * TextView. The item must be an Integer.
 */
public final class ProductDetailTextHandler implements Action1 {
  private final ProductDetailViewModel model;
  private final TextView view;

  private ProductDetailTextHandler(ProductDetailViewModel model, TextView view) {
    this.model = model;
    this.view = view;
  }

  public static Action1 create(ProductDetailViewModel model, TextView view) {
    return new ProductDetailTextHandler(model, view);
  }

  @Override public void call(Object value) {
    model.updateFavoriteText(view, (Integer) value);
  }
}
