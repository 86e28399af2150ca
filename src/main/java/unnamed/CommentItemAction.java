package unnamed;

import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.fragment.ProductCommentFragment;

import rx.functions.Action1;

/**
 * Binds a comment entity and the product type at creation, and passes both on with every emitted
 * value.
 */
public final class CommentItemAction implements Action1 {
  private final ProductCommentFragment fragment;

  private final ProductInfo.ItemsEntity entity;

  private final int type;

  private CommentItemAction(ProductCommentFragment fragment, ProductInfo.ItemsEntity entity,
      int type) {
    this.fragment = fragment;
    this.entity = entity;
    this.type = type;
  }

  public static Action1 create(ProductCommentFragment fragment, ProductInfo.ItemsEntity entity,
      int type) {
    return new CommentItemAction(fragment, entity, type);
  }

  private static Action1 createDefault(ProductCommentFragment fragment, ProductInfo.ItemsEntity entity,
      int type) {
    return new CommentItemAction(fragment, entity, type);
  }

  @Override
  public void call(Object value) {
    // The emitted value is passed uncast, alongside the captured entity and type.
    ProductCommentFragment.onAllCommentsClicked(fragment, entity, type, value);
  }
}
