/*
 * Adapts the address-list success path to the Action1 an rx subscribe takes. create captures the
 * model and a Boolean listener, and each emitted response goes to onLoadResponse paired with that
 * same listener.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressViewModel;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes the loaded address list to ConsigneeAddressViewModel.onLoadResponse with the listener
 * given to create.
 */
public final class LoadSuccessListener implements Action1<ResponseJson<List<ConsigneeAddressInfo>>> {
  private final ConsigneeAddressViewModel model;

  /**
   * Captured once at create and handed back with every response; this class never calls it itself.
   */
  private final Action1<Boolean> listener;

  private LoadSuccessListener(ConsigneeAddressViewModel model, Action1<Boolean> listener) {
    this.model = model;
    this.listener = listener;
  }

  public static Action1<ResponseJson<List<ConsigneeAddressInfo>>> create(ConsigneeAddressViewModel model, Action1<Boolean> listener) {
    return new LoadSuccessListener(model, listener);
  }

  @Override
  public void call(ResponseJson<List<ConsigneeAddressInfo>> json) {
    model.onLoadResponse(listener, json);
  }
}
