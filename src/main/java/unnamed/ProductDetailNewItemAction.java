/*
 * Feeds ProductInfo.ItemsEntity items from an RxJava stream into
 * ProductDetailNewActivity.updateCommentItem, with one call per emitted item.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;

import rx.functions.Action1;

public final class ProductDetailNewItemAction implements Action1 {
  private final ProductDetailNewActivity activity;

  private ProductDetailNewItemAction(ProductDetailNewActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ProductDetailNewActivity activity) {
    return new ProductDetailNewItemAction(activity);
  }

  private static Action1 newInstance(ProductDetailNewActivity activity) {
    return new ProductDetailNewItemAction(activity);
  }

  @Override
  public void call(Object obj) {
    // An item of any other type throws ClassCastException before updateCommentItem runs; a null
    // item is passed on as null.
    this.activity.updateCommentItem((ProductInfo.ItemsEntity) obj);
  }
}
