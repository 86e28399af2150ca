package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltanix.sommelier.ui.product.BuyBaseActivity;

/**
 * The product values are captured once, at creation. Every row click sends these same values
 * together with the clicked position and row id.
 */
public final class BuyBaseItemClickListener implements AdapterView.OnItemClickListener {
  private final BuyBaseActivity activity;
  private final String name;
  private final long productId;
  private final float price;
  private final String productSet;
  private final String product;

  private BuyBaseItemClickListener(BuyBaseActivity activity, String name, long productId, float price, String productSet, String product) {
    this.activity = activity;
    this.name = name;
    this.productId = productId;
    this.price = price;
    this.productSet = productSet;
    this.product = product;
  }

  public static AdapterView.OnItemClickListener create(BuyBaseActivity activity, String name, long productId, float price, String productSet, String product) {
    return new BuyBaseItemClickListener(activity, name, productId, price, productSet, product);
  }

  private static AdapterView.OnItemClickListener newInstance(BuyBaseActivity activity, String name, long productId, float price, String productSet, String product) {
    return new BuyBaseItemClickListener(activity, name, productId, price, productSet, product);
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int i, long j) {
    // The fields are final, so showing a different product means creating a new listener; this one
    // cannot be updated.
    BuyBaseActivity.dispatchSendOrder(this.activity, this.name, this.productId, this.price, this.productSet, this.product, adapterView, view, i, j);
  }
}
