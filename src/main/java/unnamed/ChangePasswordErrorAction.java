/*
 * Binds one ChangePasswordViewModel at creation so that an untyped Action1 error callback can
 * deliver failures to that model.
 */
package unnamed;

import com.caltanix.sommelier.ui.setting.model.ChangePasswordViewModel;

import rx.functions.Action1;

/**
 * Error callback that routes a failure to ChangePasswordViewModel.callOnRegisterError for the bound
 * model.
 */
public final class ChangePasswordErrorAction implements Action1 {

  private final ChangePasswordViewModel model;

  private ChangePasswordErrorAction(ChangePasswordViewModel model) {
    this.model = model;
  }

  public static Action1 create(ChangePasswordViewModel model) {
    return new ChangePasswordErrorAction(model);
  }

  private static Action1 newInstance(ChangePasswordViewModel model) {
    return new ChangePasswordErrorAction(model);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable fails the cast with ClassCastException before the model is
    // reached. A null value passes the cast and is handed on unchanged.
    ChangePasswordViewModel.callOnRegisterError(model, (Throwable) value);
  }
}
