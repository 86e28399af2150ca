/*
 * Routes a view click to ProductActivity.onBackClicked and forwards the clicked View unchanged.
 * The listener holds only the activity reference given to create.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.product.ProductActivity;

public final class ProductViewClickAction implements View.OnClickListener {
  private final ProductActivity activity;

  private ProductViewClickAction(ProductActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductActivity activity) {
    return new ProductViewClickAction(activity);
  }

  private static View.OnClickListener newInstance(ProductActivity activity) {
    return new ProductViewClickAction(activity);
  }

  @Override
  public void onClick(View v) {
    this.activity.onBackClicked(v);
  }
}
