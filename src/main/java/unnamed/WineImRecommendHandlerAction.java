/*
 * Success callback bound to one WineImRecommendViewModel.RecommendItem. Each emitted ResponseJson
 * is passed, with the action captured by create, to onRemoveFavoriteResult on that item.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.WineImRecommendViewModel;

import rx.functions.Action1;

public final class WineImRecommendHandlerAction implements Action1 {
  private final WineImRecommendViewModel.RecommendItem handler;

  /**
   * The action is handed on untouched; this class never invokes it.
   */
  private final Action1 action;

  private WineImRecommendHandlerAction(WineImRecommendViewModel.RecommendItem handler,
      Action1 action) {
    this.handler = handler;
    this.action = action;
  }

  @Override
  public void call(Object arg) {
    // The call goes to the item, not the view model. A value that is not a ResponseJson throws
    // ClassCastException.
    handler.onRemoveFavoriteResult(action, (ResponseJson) arg);
  }

  public static Action1 create(WineImRecommendViewModel.RecommendItem handler, Action1 action) {
    return new WineImRecommendHandlerAction(handler, action);
  }

  private static Action1 createInstance(WineImRecommendViewModel.RecommendItem handler, Action1 action) {
    return new WineImRecommendHandlerAction(handler, action);
  }
}
