/*
 * Adapts the address-list error path to Action1<Throwable>. create captures the model and the
 * Boolean listener, and call hands both to the model together with the throwable.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.address.ConsigneeAddressViewModel;

import rx.functions.Action1;

/**
 * Passes a failed address list load to ConsigneeAddressViewModel.onLoadError with the listener
 * given to create.
 */
public final class LoadErrorListener implements Action1<Throwable> {
  private final ConsigneeAddressViewModel model;

  /**
   * Not called here; it only travels with the error to the model.
   */
  private final Action1<Boolean> listener;

  private LoadErrorListener(ConsigneeAddressViewModel model, Action1<Boolean> listener) {
    this.model = model;
    this.listener = listener;
  }

  public static Action1<Throwable> create(ConsigneeAddressViewModel model, Action1<Boolean> listener) {
    return new LoadErrorListener(model, listener);
  }

  @Override
  public void call(Throwable throwable) {
    model.onLoadError(listener, throwable);
  }
}
