package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.CommentListViewModel;

import rx.functions.Action1;

/**
 * Forwards each ResponseJson to CommentListViewModel.handleComments with the model and action. The
 * page is an int copied at creation, so later changes by the caller are not seen.
 */
public final class CommentListPageResponseHandler implements Action1 {
  private final CommentListViewModel model;

  private final int page;

  private final Action1 action;

  private CommentListPageResponseHandler(CommentListViewModel model, int page,
      Action1 action) {
    this.model = model;
    this.page = page;
    this.action = action;
  }

  public static Action1 create(CommentListViewModel model, int page, Action1 action) {
    return new CommentListPageResponseHandler(model, page, action);
  }

  @Override public void call(Object response) {
    CommentListViewModel.handleComments(model, page, action, (ResponseJson) response);
  }
}
