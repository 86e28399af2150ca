/*
 * Rx Func1 that maps each ResponseJson to whatever BuyWineViewModel.createAlipayObservable returns
 * for it and the captured model, returning that value unchanged as Object.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.product.model.BuyWineViewModel;

import rx.functions.Func1;

public final class BuyWineResponseMapper implements Func1 {
  private final BuyWineViewModel model;

  private BuyWineResponseMapper(BuyWineViewModel model) {
    this.model = model;
  }

  public static Func1 create(BuyWineViewModel model) {
    return new BuyWineResponseMapper(model);
  }

  @Override public Object call(Object response) {
    return BuyWineViewModel.createAlipayObservable(model, (ResponseJson) response);
  }
}
