/*
 * Delivers a comment response from an Rx stream to the view model: each emission is cast to
 * ResponseJson and passed, with the model and the second action captured at create, to the static
 * handleCommentsFor.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.sommelier.model.SommelierDetailCommentViewModel;

import rx.functions.Action1;

public final class CommentResponseAction implements Action1 {
  private final SommelierDetailCommentViewModel model;

  /**
   * Passed through untouched on every call; this class never invokes it itself.
   */
  private final Action1 action;

  private CommentResponseAction(SommelierDetailCommentViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(SommelierDetailCommentViewModel model, Action1 action) {
    return new CommentResponseAction(model, action);
  }

  @Override public void call(Object value) {
    SommelierDetailCommentViewModel.handleCommentsFor(model, action, (ResponseJson)value);
  }
}
