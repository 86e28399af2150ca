/*
 * Wraps ConsigneeAddressViewModel as an Action1 that an rx subscription can take. create captures
 * the model, and each call forwards the delete response to it unchanged.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressViewModel;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes the answer to an address delete to ConsigneeAddressViewModel.onDeleteResponse.
 */
public final class DeleteSuccessListener implements Action1<ResponseJson<List<ConsigneeAddressInfo>>> {
  private final ConsigneeAddressViewModel model;

  /**
   * Private, so create is the only way to build one, and it returns the plain Action1 type.
   */
  private DeleteSuccessListener(ConsigneeAddressViewModel model) {
    this.model = model;
  }

  public static Action1<ResponseJson<List<ConsigneeAddressInfo>>> create(ConsigneeAddressViewModel model) {
    return new DeleteSuccessListener(model);
  }

  @Override
  public void call(ResponseJson<List<ConsigneeAddressInfo>> json) {
    model.onDeleteResponse(json);
  }
}
