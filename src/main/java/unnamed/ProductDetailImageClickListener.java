package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.product.model.ProductDetailViewModel;

public final class ProductDetailImageClickListener implements View.OnClickListener {
  /**
   * This listener holds no state, so one shared instance serves every clicked image view.
   */
  private static final ProductDetailImageClickListener instance = new ProductDetailImageClickListener();

  private ProductDetailImageClickListener() {
  }

  @Override
  public void onClick(View v) {
    ProductDetailViewModel.ImageHolderView.resetViewForward(v);
  }

  public static View.OnClickListener getInstance() {
    return instance;
  }
}
