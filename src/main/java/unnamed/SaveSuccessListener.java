/*
 * Adapts the address-save success path to an rx Action1. create captures the model, the address
 * that was sent and the save callback. call passes all three to onSaveResponse together with the
 * server's answer, so the model can match the response to the address it saved.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressViewModel;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes the answer to an address save to ConsigneeAddressViewModel.onSaveResponse with the saved
 * address and the callback given to create.
 */
public final class SaveSuccessListener implements Action1<ResponseJson<List<ConsigneeAddressInfo>>> {
  private final ConsigneeAddressViewModel model;

  /**
   * The address as it was sent, kept so that the model receives it back alongside the response.
   */
  private final ConsigneeAddressInfo address;

  /**
   * Not invoked here; it is handed to the model with each response.
   */
  private final ConsigneeAddressViewModel.SaveCallback callback;

  private SaveSuccessListener(ConsigneeAddressViewModel model, ConsigneeAddressInfo address,
      ConsigneeAddressViewModel.SaveCallback callback) {
    this.model = model;
    this.address = address;
    this.callback = callback;
  }

  public static Action1<ResponseJson<List<ConsigneeAddressInfo>>> create(ConsigneeAddressViewModel model,
      ConsigneeAddressInfo address, ConsigneeAddressViewModel.SaveCallback callback) {
    return new SaveSuccessListener(model, address, callback);
  }

  @Override
  public void call(ResponseJson<List<ConsigneeAddressInfo>> json) {
    model.onSaveResponse(address, callback, json);
  }
}
