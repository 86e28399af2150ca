/*
 * Binds one RegisterViewModel at creation so that an untyped Action1 can feed emitted values into
 * that model's password setter.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.model.RegisterViewModel;

import rx.functions.Action1;

/**
 * Hands each String emitted to it on to RegisterViewModel.setPassword for the bound model.
 */
public final class RegisterViewModelCStringAction implements Action1 {

  private final RegisterViewModel model;

  private RegisterViewModelCStringAction(RegisterViewModel model) {
    this.model = model;
  }

  public static Action1 create(RegisterViewModel model) {
    return new RegisterViewModelCStringAction(model);
  }

  private static Action1 newInstance(RegisterViewModel model) {
    return new RegisterViewModelCStringAction(model);
  }

  @Override
  public void call(Object value) {
    // Any value that is not a String fails the cast with ClassCastException before setPassword
    // runs. A null value passes the cast and is handed on as null.
    model.setPassword((String) value);
  }
}
