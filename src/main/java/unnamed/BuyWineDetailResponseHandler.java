/*
 * Rx Action1 that feeds each ResponseJson, with the model and action captured by create, to the
 * static BuyWineViewModel.handleWechatResult.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.BuyWineViewModel;

import rx.functions.Action1;

public final class BuyWineDetailResponseHandler implements Action1 {
  private final BuyWineViewModel model;
  private final Action1 action;

  private BuyWineDetailResponseHandler(BuyWineViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(BuyWineViewModel model, Action1 action) {
    return new BuyWineDetailResponseHandler(model, action);
  }

  @Override public void call(Object response) {
    // The model goes in as an argument, not as the receiver; an item that is not a ResponseJson
    // throws ClassCastException.
    BuyWineViewModel.handleWechatResult(model, action, (ResponseJson) response);
  }
}
