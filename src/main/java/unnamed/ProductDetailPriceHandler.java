package unnamed;

import android.widget.TextView;

import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

import rx.functions.Action1;

/**
 * Despite the name, this passes each Long to ProductDetailViewModel.showCouponCountFromLong with the
 * captured model and TextView. The item must be a Long.
 */
public final class ProductDetailPriceHandler implements Action1 {
  private final ProductDetailViewModel model;
  private final TextView view;

  private ProductDetailPriceHandler(ProductDetailViewModel model, TextView view) {
    this.model = model;
    this.view = view;
  }

  public static Action1 create(ProductDetailViewModel model, TextView view) {
    return new ProductDetailPriceHandler(model, view);
  }

  @Override public void call(Object value) {
    model.showCouponCountFromLong(view, (Long) value);
  }
}
