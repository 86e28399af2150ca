/*
 * Turns a list item click into an order request. create captures the activity and five order
 * values once. Each later click hands those values, along with the clicked adapter view, row view,
 * position and id, to the static BuyBaseActivity.dispatchSendOrder.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caltanix.sommelier.ui.product.BuyBaseActivity;

public final class BuyBaseItemClickListener implements AdapterView.OnItemClickListener {
  /**
   * All six fields are final, so a listener keeps sending the title, price and order type it was
   * created with; new values need a new listener from create.
   */
  private final BuyBaseActivity activity;
  private final String productTitle;
  private final long productId;
  private final float price;
  private final String logoUrl;
  private final String orderType;

  private BuyBaseItemClickListener(BuyBaseActivity activity, String productTitle, long productId, float price, String logoUrl, String orderType) {
    this.activity = activity;
    this.productTitle = productTitle;
    this.productId = productId;
    this.price = price;
    this.logoUrl = logoUrl;
    this.orderType = orderType;
  }

  public static AdapterView.OnItemClickListener create(BuyBaseActivity activity, String productTitle, long productId, float price, String logoUrl, String orderType) {
    return new BuyBaseItemClickListener(activity, productTitle, productId, price, logoUrl, orderType);
  }

  private static AdapterView.OnItemClickListener newInstance(BuyBaseActivity activity, String productTitle, long productId, float price, String logoUrl, String orderType) {
    return new BuyBaseItemClickListener(activity, productTitle, productId, price, logoUrl, orderType);
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    // Every row sends the same captured values, and only position, id and the two views tell rows
    // apart.
    BuyBaseActivity.dispatchSendOrder(this.activity, this.productTitle, this.productId, this.price, this.logoUrl, this.orderType, adapterView, view, position, id);
  }
}
