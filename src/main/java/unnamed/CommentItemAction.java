package unnamed;

import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.fragment.ProductCommentFragment;

import rx.functions.Action1;

/**
 * Binds a comment entity and its position at creation; the position is fixed then and does not
 * follow later list changes.
 */
public final class CommentItemAction implements Action1 {
  private final ProductCommentFragment fragment;

  private final ProductInfo.ItemsEntity entity;

  private final int position;

  private CommentItemAction(ProductCommentFragment fragment, ProductInfo.ItemsEntity entity,
      int position) {
    this.fragment = fragment;
    this.entity = entity;
    this.position = position;
  }

  public static Action1 create(ProductCommentFragment fragment, ProductInfo.ItemsEntity entity,
      int position) {
    return new CommentItemAction(fragment, entity, position);
  }

  private static Action1 createDefault(ProductCommentFragment fragment, ProductInfo.ItemsEntity entity,
      int position) {
    return new CommentItemAction(fragment, entity, position);
  }

  @Override
  public void call(Object value) {
    // The emitted value is passed uncast, alongside the captured entity and position.
    ProductCommentFragment.onAllCommentsClicked(fragment, entity, position, value);
  }
}
