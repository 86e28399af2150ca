package unnamed;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.WineImRecommendViewModel;

import rx.functions.Action1;

/**
 * Turns each ResponseJson emission into a call to WineImRecommendViewModel.onPageLoaded. The call
 * supplies the recycler adapter, item position and follow-up action fixed by create. All four
 * values are final, so one instance always reports against the same adapter and row.
 */
public final class WineImRecommendLoadAction implements Action1 {
  private final WineImRecommendViewModel model;

  private final BaseRecyclerViewAdapter adapter;

  /**
   * The position is kept exactly as given, and no check against the adapter's size is made here.
   */
  private final int position;

  private final Action1 action;

  private WineImRecommendLoadAction(WineImRecommendViewModel model,
      BaseRecyclerViewAdapter adapter, int position, Action1 action) {
    this.model = model;
    this.adapter = adapter;
    this.position = position;
    this.action = action;
  }

  @Override
  public void call(Object arg) {
    // A null emission reaches onPageLoaded as null. An object that is not a ResponseJson throws
    // ClassCastException.
    model.onPageLoaded(adapter, position, action, (ResponseJson) arg);
  }

  public static Action1 create(WineImRecommendViewModel model, BaseRecyclerViewAdapter adapter,
      int position, Action1 action) {
    return new WineImRecommendLoadAction(model, adapter, position, action);
  }

  private static Action1 createInstance(WineImRecommendViewModel model, BaseRecyclerViewAdapter adapter,
      int position, Action1 action) {
    return new WineImRecommendLoadAction(model, adapter, position, action);
  }
}
