/*
 * Adapts the address-save error path to Action1<Throwable>. create captures the model, and call
 * forwards each throwable to it unchanged.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.address.ConsigneeAddressViewModel;

import rx.functions.Action1;

/**
 * Passes a failed address save to ConsigneeAddressViewModel.onSaveError.
 */
public final class SaveErrorListener implements Action1<Throwable> {
  private final ConsigneeAddressViewModel model;

  private SaveErrorListener(ConsigneeAddressViewModel model) {
    this.model = model;
  }

  public static Action1<Throwable> create(ConsigneeAddressViewModel model) {
    return new SaveErrorListener(model);
  }

  @Override
  public void call(Throwable throwable) {
    model.onSaveError(throwable);
  }
}
