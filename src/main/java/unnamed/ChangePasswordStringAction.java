/*
 * Binds one ChangePasswordViewModel at creation so that an untyped Action1 can feed emitted values
 * into that model's password setter.
 */
package unnamed;

import com.caltanix.sommelier.ui.setting.model.ChangePasswordViewModel;

import rx.functions.Action1;

/**
 * Hands each String emitted to it on to ChangePasswordViewModel.callSetPassword for the bound
 * model.
 */
public final class ChangePasswordStringAction implements Action1 {

  private final ChangePasswordViewModel model;

  private ChangePasswordStringAction(ChangePasswordViewModel model) {
    this.model = model;
  }

  public static Action1 create(ChangePasswordViewModel model) {
    return new ChangePasswordStringAction(model);
  }

  private static Action1 newInstance(ChangePasswordViewModel model) {
    return new ChangePasswordStringAction(model);
  }

  @Override
  public void call(Object value) {
    // Any value that is not a String fails the cast with ClassCastException before the model is
    // called. A null value passes the cast and is handed on as null.
    ChangePasswordViewModel.callSetPassword(model, (String) value);
  }
}
