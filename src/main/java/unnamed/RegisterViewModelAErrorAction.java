/*
 * Binds one RegisterViewModel at creation so that an untyped Action1 error callback can deliver
 * send-SMS failures to that model.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.model.RegisterViewModel;

import rx.functions.Action1;

/**
 * Error callback that routes a failure to RegisterViewModel.handleSendSmsError for the bound
 * model.
 */
public final class RegisterViewModelAErrorAction implements Action1 {

  private final RegisterViewModel model;

  private RegisterViewModelAErrorAction(RegisterViewModel model) {
    this.model = model;
  }

  public static Action1 create(RegisterViewModel model) {
    return new RegisterViewModelAErrorAction(model);
  }

  private static Action1 newInstance(RegisterViewModel model) {
    return new RegisterViewModelAErrorAction(model);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable fails the cast with ClassCastException before the model is
    // reached. A null value passes the cast and is handed on unchanged.
    model.handleSendSmsError((Throwable) value);
  }
}
