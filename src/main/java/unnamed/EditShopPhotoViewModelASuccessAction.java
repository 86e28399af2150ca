/*
 * Binds a model and a second Action1 at creation, then passes that action and each emitted
 * response to the model's commit-response handler.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.register.model.EditShopPhotoViewModel;

import rx.functions.Action1;

/**
 * Success callback that passes each ResponseJson to onCommitResponse, together with the model
 * and action fixed at creation.
 */
public final class EditShopPhotoViewModelASuccessAction implements Action1 {

  private final EditShopPhotoViewModel model;

  /**
   * Stored as given and handed back on every response. This class never calls it itself, so
   * whether it runs is decided inside onCommitResponse.
   */
  private final Action1 action;

  private EditShopPhotoViewModelASuccessAction(EditShopPhotoViewModel model, Action1 action) {
    this.model = model;
    this.action = action;
  }

  public static Action1 create(EditShopPhotoViewModel model, Action1 action) {
    return new EditShopPhotoViewModelASuccessAction(model, action);
  }

  private static Action1 newInstance(EditShopPhotoViewModel model, Action1 action) {
    return new EditShopPhotoViewModelASuccessAction(model, action);
  }

  @Override
  public void call(Object value) {
    // A value that is not a ResponseJson fails the cast with ClassCastException before the model
    // is called.
    model.onCommitResponse(action, (ResponseJson) value);
  }
}
