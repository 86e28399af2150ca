/*
 * Binds a RegisterViewModel and a second Action1 at creation, then gives that action and each
 * emitted response to the model's register response handler.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.register.model.RegisterViewModel;

import rx.functions.Action1;

/**
 * Success callback that passes each ResponseJson to handleRegisterResponse, together with the bound
 * model and action.
 */
public final class RegisterViewModelCSuccessAction implements Action1 {

  private final RegisterViewModel model;

  /**
   * Stored as given and handed back on every response. This class never calls it, so whether it
   * runs is up to handleRegisterResponse.
   */
  private final Action1 action;

  private RegisterViewModelCSuccessAction(RegisterViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(RegisterViewModel model, Action1 action) {
    return new RegisterViewModelCSuccessAction(model, action);
  }

  private static Action1 newInstance(RegisterViewModel model, Action1 action) {
    return new RegisterViewModelCSuccessAction(model, action);
  }

  @Override
  public void call(Object value) {
    // A value that is not a ResponseJson fails the cast with ClassCastException before the model
    // is called.
    model.handleRegisterResponse(action, (ResponseJson) value);
  }
}
