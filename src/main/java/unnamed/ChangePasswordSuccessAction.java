/*
 * Binds a model and a second Action1 at creation, then hands both to the static result handler
 * with each emitted response.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.setting.model.ChangePasswordViewModel;

import rx.functions.Action1;

/**
 * Success callback that passes each ResponseJson to callOnRegisterResult, together with the
 * ChangePasswordViewModel and action bound at creation.
 */
public final class ChangePasswordSuccessAction implements Action1 {

  private final ChangePasswordViewModel model;

  /**
   * Stored as given and passed back on every response. This class never calls it itself, so
   * whether and when it runs is decided inside callOnRegisterResult.
   */
  private final Action1 action;

  private ChangePasswordSuccessAction(ChangePasswordViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(ChangePasswordViewModel model, Action1 action) {
    return new ChangePasswordSuccessAction(model, action);
  }

  private static Action1 newInstance(ChangePasswordViewModel model, Action1 action) {
    return new ChangePasswordSuccessAction(model, action);
  }

  @Override
  public void call(Object value) {
    // A value that is not a ResponseJson fails the cast with ClassCastException before the model
    // is called.
    ChangePasswordViewModel.callOnRegisterResult(model, action, (ResponseJson) value);
  }
}
