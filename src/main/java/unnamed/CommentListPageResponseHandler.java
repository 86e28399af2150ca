package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.CommentListViewModel;

import rx.functions.Action1;

/**
 * Forwards each ResponseJson to CommentListViewModel.handleComments with the model and action. The
 * position is an int copied at creation, so later changes by the caller are not seen.
 */
public final class CommentListPageResponseHandler implements Action1 {
  private final CommentListViewModel model;

  private final int position;

  private final Action1 action;

  private CommentListPageResponseHandler(CommentListViewModel model, int position,
      Action1 action) {
    this.model = model;
    this.position = position;
    this.action = action;
  }

  public static Action1 create(CommentListViewModel model, int position, Action1 action) {
    return new CommentListPageResponseHandler(model, position, action);
  }

  @Override public void call(Object response) {
    CommentListViewModel.handleComments(model, position, action, (ResponseJson) response);
  }
}
